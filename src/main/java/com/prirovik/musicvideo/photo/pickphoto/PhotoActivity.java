/*
 * Entry point for picking photos for a new photo video. On creation it resets the make session,
 * stickers, transition duration and used music URL, makes sure the crop directory exists, and then
 * shows the category, selected and grid fragments. The next button opens PhotoVideoActivity with
 * the selected photos, but only when at least two are chosen. onDestroy deletes the crop
 * directory, and any VideoEvents event finishes the screen.
 */
package com.prirovik.musicvideo.photo.pickphoto;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.quatatro.common.BaseAppCompatActivity;
import com.quatatro.common.transition.effect.BaseTransition;
import com.prirovik.music.BaseMusicActivity;
import com.prirovik.musicvideo.events.Bus;
import com.prirovik.musicvideo.make.VideoMakeSession;
import com.prirovik.musicvideo.video.events.VideoEvents;
import com.prirovik.musicvideo.photo.video.views.PhotoVideoActivity;
import com.prirovik.musicvideo.stickers.StickerRepository;
import com.prirovik.musicvideo.widgets.titlebar.BackTitleTextTitleBar;
import com.prirovik.musicvideo.widgets.toast.TextToast;
import com.prirovik.zenutilis.FileUtils;
import com.prirovik.zenutilis.Photo;
import com.prirovik.zenutilis.RepeatGuard;
import com.zentertain.videoflip.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The photo selector activity.
 */
public class PhotoActivity extends BaseAppCompatActivity {

    private BackTitleTextTitleBar titleBar;
    private CategoryPhotoFragment categoryFragment;
    private SelectedPhotosFragment selectedFragment;
    private PhotoListFragment listFragment;

    private void initialize() {
        initViews();

        // The visit is logged after the views and fragment transaction are set up.
        logClick("album_visit");

        Bus.registerSafely(this);
    }

    private void initViews() {
        setContentView(R.layout.activity_photo);
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.main_pick_photo_title);
        titleBar.setText(R.string.photo_pick_photo_next);

        titleBar.setBackClickListener(new PhotoBackListener(this));
        titleBar.setTextClickListener(new PhotoNextListener(this));

        // Create the category photo fragment, the selected photo fragment and the list fragment
        categoryFragment = CategoryPhotoFragment.newInstance();
        // The category and grid fragments get no arguments, so their adding flag stays false.
        selectedFragment = SelectedPhotosFragment.create();
        listFragment = PhotoListFragment.newInstance();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.category_photo_container, categoryFragment);
        transaction.replace(R.id.selected_photos_container, selectedFragment);
        transaction.replace(R.id.photo_list_container, listFragment);
        transaction.commit();
    }

    final void openVideoEditor() {
        // When RepeatGuard reports a repeat, nothing opens and no toast is shown.
        if (RepeatGuard.isRepeat()) {
            return;
        }
        ArrayList<Photo> selectedPhotos = selectedFragment.getSelectedPhotos();
        // With 0 or 1 photos, a toast explains the minimum and the screen stays open. For example,
        // one selected photo shows the toast.
        if (selectedPhotos.size() < 2) {
            TextToast.showStringRes(R.string.photo_edit_video_can_not_less_than_two);
        } else {
            PhotoVideoActivity.launch(this, selectedPhotos);
        }
    }

    @Override
    public void onBackPressed() {
        // The back press is logged after the superclass has handled it.
        super.onBackPressed();
        logClick("pve_album_return");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset the make session
        VideoMakeSession.getInstance().reset();
        // The sticker list is emptied so a new video starts with no stickers.
        StickerRepository.getInstance().getStickers().clear();
        // Reset the transition duration to the default.
        BaseTransition.defaultDuration = BaseTransition.DEFAULT_DURATION;
        // The static music URL is cleared so no earlier track counts as used.
        BaseMusicActivity.usedMusicUrl = "";

        // mkdirs also creates any missing parent directories.
        if (!new File(Photo.CROP_DIR).exists()) {
            new File(Photo.CROP_DIR).mkdirs();
        }

        initialize();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Bus.unregisterSafely(this);

        // Deleting the crop directory removes crop files from this session. The next onCreate
        // creates it again.
        FileUtils.delete(Photo.CROP_DIR);
    }

    public void onEventMainThread(VideoEvents event) {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public static void start(Context context) {
        // Started without a result, unlike AddPhotoActivity.
        Intent intent = new Intent(context, PhotoActivity.class);
        context.startActivity(intent);
    }
}
