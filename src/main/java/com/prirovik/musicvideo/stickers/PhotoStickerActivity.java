/*
 * Lets the user pick one photo for a sticker. It starts a PhotoLoader on a pool thread, binds the
 * loaded folders on the main thread through CategoryBinder and shows the selected folder's photos
 * in a grid. It then finishes with the chosen path as its result. Selecting a folder flows through
 * CategoryAdapter's listener into showPhotos and PhotoGridAdapter. Selecting a photo flows through
 * the grid's listener into setResult.
 */
package com.prirovik.musicvideo.stickers;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.quatatro.common.BaseAppCompatActivity;
import com.quatatro.common.listener.ClickProxy;
import com.prirovik.musicvideo.photo.pickphoto.model.PhotoCategory;
import com.prirovik.musicvideo.util.BackgroundThreadHelper;
import com.prirovik.zenutilis.Photo;
import com.zentertain.videoflip.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PhotoStickerActivity extends BaseAppCompatActivity {

    private PhotoGridAdapter photoAdapter;
    /**
     * Package-visible so that CategoryBinder and PhotoLoader can reach them. PhotoLoader fills
     * folders and photosByFolder on a pool thread; CategoryBinder reads them later on the main
     * thread.
     */
    RecyclerView albumRecyclerView;
    ArrayList<PhotoCategory> folders;
    Map<String, ArrayList<Photo>> photosByFolder;
    private Runnable loadTask;

    private void initViews() {
        findViewById(R.id.back_layout).setOnClickListener(
                new ClickProxy(view -> {
                    logClick("pve_addphoto_album_close");
                    finish();
                })
        );

        // The grid adapter is created before loading starts, because binding the folder list
        // selects row 0 and immediately pushes its photos into photoAdapter.
        setupPhotoGrid();
        loadPhotos();
    }

    private void loadPhotos(){
        loadTask = new PhotoLoader(this);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(loadTask);
    }

    private void setupPhotoGrid() {
        albumRecyclerView = findViewById(R.id.album_recycler_view);
        RecyclerView recyclerView = findViewById(R.id.photo_recycler_view);
        photoAdapter = new PhotoGridAdapter();
        photoAdapter.setIndexListener(
                index -> recyclerView.postDelayed(() -> {
                    Photo photo = photoAdapter.getPhoto(index);
                    if (photo != null && !TextUtils.isEmpty(photo.getPath())) {
                        String photoPath = photo.getPath();
                        Intent intent = new Intent();
                        intent.putExtra("photo_path", photoPath);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }, 16)
        );
        recyclerView.setAdapter(photoAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logClick("pve_addphoto_album_visit");
        setContentView(R.layout.activity_photo_sticker);
        setStatusBarColor(R.color.white_color);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            logClick("pve_addphoto_album_back");
        }
        return super.onKeyDown(keyCode, event);
    }

    void showPhotos(List<Photo> photos) {
        if (photos != null && !photos.isEmpty() && photoAdapter != null) {
            photoAdapter.setPhotos(photos);
        }
    }

    final void onFoldersLoaded(List<PhotoCategory> folders) {
        // Called on the loader's thread. The binder is posted to the main thread because it sets a
        // RecyclerView adapter.
        BackgroundThreadHelper.postMain(new CategoryBinder(this, folders));
    }
}
