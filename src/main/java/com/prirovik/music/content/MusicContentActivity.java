/*
 * Lists the tracks for one mood, lets the user preview them, and returns a chosen track to the
 * screen that started it. start launches it with a title and a mood id as extras. onCreate binds
 * the views and listeners, then creates a ContentPresenterImpl and searches that id. The presenter
 * answers through the ContentView methods, which post ShowLoadingTask, ShowMusicsTask or
 * ShowErrorTask to the UI thread to switch between the loading, list and error views.
 */
package com.prirovik.music.content;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.prirovik.music.ChangeMusicDialog;
import com.prirovik.music.MusicActivity;
import com.prirovik.music.R;
import com.prirovik.music.adapter.MixedMusicAdapter;
import com.prirovik.music.beans.Music;
import com.prirovik.music.widgets.MusicLoadView;
import com.prirovik.music.widgets.NetworkErrorView;

import java.util.List;

public class MusicContentActivity extends AppCompatActivity implements ContentView {

    private static final String EXTRA_NAME = "_name";
    private static final String EXTRA_ID = "_id";

    RecyclerView recyclerView;

    MusicLoadView loadingView;

    NetworkErrorView errorView;

    private TextView titleView;


    MixedMusicAdapter adapter;
    ContentPresenter presenter;

    /**
     * Set by LoadMoreScrollListener before it asks for a page and cleared by ShowMusicsTask,
     * ShowErrorTask and showEmpty, so only one load-more request runs at a time.
     */
    boolean loadingMore;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView(R.layout.activity_music_content);
        // initViews must run before initData, because initData writes the title view and the
        // presenter's first callbacks touch the list and loading views.
        initViews();
        initData();
        com.githang.statusbar.StatusBarCompat.setStatusBarColor(this , androidx.core.content.res.ResourcesCompat.getColor( getResources() ,R.color.white_color , getTheme()) );
    }

    private void initData() {
        Intent intent = getIntent();
        String name = intent.getStringExtra( EXTRA_NAME );
        titleView.setText(name);
        String id = intent.getStringExtra( EXTRA_ID );
        presenter = new ContentPresenterImpl(this);
        presenter.search(id);
    }

    private void initViews() {
        titleView = findViewById( R.id.music_title );
        View back = findViewById(R.id.music_back);
        back.setOnClickListener( new BackClickListener( this ) );

        recyclerView = findViewById( R.id.recycler_view );
        errorView = findViewById( R.id.network_error );
        errorView.setVisibility( View.GONE );
        loadingView = findViewById( R.id.music_load );
        adapter = new MixedMusicAdapter();
        adapter.setPlayerListener(new PlayListener( this ));
        adapter.setMusicUseListener(new MusicItemClickListener(this));
        recyclerView.setAdapter( adapter );
        errorView.setOnReloadListener( new ReloadListener( this ) );
        recyclerView.addOnScrollListener( new LoadMoreScrollListener( this ) );
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops preview playback when the screen leaves the foreground.
        if (presenter!=null)presenter.pause();
    }

    @Override
    public void showLoading() {
        runOnUiThread( new ShowLoadingTask( this ) );
    }

    @Override
    public void showMusics( List<Music> musics , boolean isReachEnd) {
        runOnUiThread( new ShowMusicsTask( this, musics, isReachEnd ) );
    }

    @Override
    public void showEmpty() {
        // Only releases the load-more guard and leaves the views as they are, so an empty or
        // failed later page keeps the current list visible.
        loadingMore=false ;
    }

    @Override
    public void showError() {
        runOnUiThread( new ShowErrorTask( this ) );
    }

    public static void start( Activity activity, String name , String id) {
        Intent intent = new Intent( activity, MusicContentActivity.class );
        intent.putExtra( EXTRA_NAME, name );
        intent.putExtra(EXTRA_ID , id);
        // The caller gets the chosen track in onActivityResult under request code 100.
        activity.startActivityForResult(intent, 100);
    }

    final void onMusicClick(Music music) {
        // When MusicActivity.musicChanged is set, the choice is first confirmed in a dialog whose
        // click handler selects the track, and if no dialog is created nothing happens.
        if (MusicActivity.musicChanged) {
            Dialog dialog = ChangeMusicDialog.createDialog( this, new SelectMusicClickListener( this, music ) );
            if (dialog != null) {
                dialog.show();
            }
        } else {
            selectMusic(music);
        }
    }

    final void selectMusic(Music music) {
        Intent intent = new Intent();
        intent.putExtra("MUSIC", music);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
