/*
 * Music-picking screen that runs in effect or slideshow mode, as set by the launching intent, and
 * logs different event keys on entry, exit and discover for each mode. A tabbed pager shows the
 * music lists, and a pick arrives through onMusicSelected or as a search result with request code
 * 100. The chosen Music goes back as the MUSIC extra with RESULT_OK, and then the screen finishes.
 * The static musicChanged flag, read from the changed extra, decides whether a confirmation dialog
 * comes first.
 */
package com.prirovik.music;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prirovik.music.adapter.MusicPagerAdapter;
import com.prirovik.music.beans.Music;
import com.prirovik.music.player.AppState;
import com.prirovik.music.player.LogUtils;
import com.prirovik.music.widgets.MusicBackColorTitleBar;

public class MusicActivity extends BaseMusicActivity {

    /**
     * Because this field is static, every instance shares it and each new screen overwrites it;
     * when it is true, a pick must first be confirmed in the dialog.
     */
    public static boolean musicChanged;

    /**
     * True when the MusicActivity extra is set. It selects effect or slideshow log keys here and
     * in the click handlers, and it is passed on to search.
     */
    public boolean effectMode;
    ViewPager viewPager;
    protected MusicBackColorTitleBar titleBar;
    private TabLayout tabLayout;

    /**
     * Finishes with RESULT_OK and the picked music under the MUSIC extra; direct picks, confirmed
     * dialog picks and search results all end here.
     */
    void returnResult(Music music) {
        Intent data = new Intent();
        data.putExtra("MUSIC", music);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void goToDiscover() {
        // Pager page 0 is used as the discover tab.
        viewPager.setCurrentItem(0);
        if (effectMode) {
            LogUtils.log("homepage_effect_music_nonet_discover");
        } else {
            LogUtils.log("homepage_slideshow_music_nonet_discover");
        }
    }

    private void initialize() {
        setupViews();
        readChangedFlag();
    }

    private void readChangedFlag() {
        musicChanged = getIntent().getBooleanExtra("changed", false);
    }

    private void setupViews() {
        setContentView(LayoutIds.activity_music);
        titleBar = findViewById(ViewIds.main_title_bar);
        titleBar.setBackClickListener(new MusicBackClickHandler(this));
        titleBar.setImageClickListener(new MusicSearchClickHandler(this));
        // In debug mode the title is drawn in colors from AppState's ids instead of as a plain
        // title.
        if (AppState.isDebugMode()) {
            titleBar.resetTitleColors();
            titleBar.setTitleColors(getString(StringIds.main_pick_up_music_title), AppState.getIds());
        } else {
            titleBar.setTitle(getString(StringIds.main_pick_up_music_title));
        }

        tabLayout = findViewById(ViewIds.music_tab_layout);

        viewPager = findViewById(ViewIds.music_view_pager);
        MusicPagerAdapter adapter = new MusicPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        // This runs after the adapter is set, so the tabs are built from the adapter's pages.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with RESULT_OK is passed on; any other result, such as a cancelled
        // one, leaves this screen open.
        if(requestCode == 100 && resultCode == RESULT_OK){
            Music music = data.getParcelableExtra("MUSIC");
            returnResult(music);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the visit is logged, because that log key depends on the mode.
        effectMode=getIntent().getBooleanExtra("MusicActivity",false);
        if (!effectMode) {
            logClick("homepage_slideshow_music_visit");
        } else {
            logClick("homepage_effect_music_visit");
        }
        initialize();
        setStatusBarColor(ColorIds.white_color);
    }

    @Override
    protected void onDestroy() {
        if (effectMode) {
            logClick("effect_music_return");
        } else {
            logClick("slideshow_music_return");
        }
        super.onDestroy();
        // Clears Glide's in-memory image cache when the screen is destroyed.
        com.bumptech.glide.Glide.get(this).clearMemory();
    }

    @Override
    public void onMusicSelected(Music entry) {
        // when the music was already chosen before, confirm the change first
        if (musicChanged) {
            // Submit returns this entry through MusicPickClickListener, and cancel leaves the user
            // on this screen to choose again.
            Dialog dialog = ChangeMusicDialog.createDialog(this, new MusicPickClickListener(this, entry));
            if (dialog != null) {
                dialog.show();
            }
        } else {
            returnResult(entry);
        }
    }

}
