/*
 * Hosts the video picker screen. onCreate binds the title bar and tab view from the
 * activity_videos layout, then installs a single LocalVideosFragment tab at index 0. Title styling
 * depends on AppFolder.useCustomTitleBar(), and the back control finishes the activity through
 * BackClickListener.
 */
package com.prirovik.videos;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.prirovik.videos.util.AppFolder;
import com.prirovik.videos.widgets.VideosBackColorTextTitleBar;
import com.prirovik.widgets.tab.TabFragment;
import com.prirovik.widgets.tab.TabView;

public class VideosActivity extends AppCompatActivity {

    private VideosBackColorTextTitleBar titleBar;
    private TabView tabView;

    private void initialize() {

        // bindViews must run first, because setupTabs uses tabView and titleBar.
        bindViews();
        setupTabs();
    }

    private void setupTabs() {
        TabFragment tabFragments[] = {
                LocalVideosFragment.newInstance()
        };

        tabView.setFragments(this, tabFragments, 0);

        Intent intent = getIntent();
        if (intent != null) {
            // The extra defaults to true, so the title bar shows unless the caller passes false;
            // with no intent at all, its visibility stays as the layout set it.
            boolean showTitleBar = intent.getBooleanExtra("SHOW_TITLE_BAR", true);
            if (showTitleBar) {
                titleBar.setVisibility(View.VISIBLE);
            } else {
                titleBar.setVisibility(View.GONE);
            }

        }

    }

    private void bindViews() {
        setContentView(LayoutIds.activity_videos);
        titleBar = (VideosBackColorTextTitleBar) findViewById(ViewIds.title_bar);
        // The custom style is applied before the custom title so the title is set on an already
        // restyled bar.
        if (AppFolder.useCustomTitleBar()) {
            titleBar.useCustomStyle();
            titleBar.setCustomTitle(getString(StringIds.main_videos_title), AppFolder.getTitleBarStyle());
        } else {
            titleBar.setTitle(getString(StringIds.main_videos_title));
        }
        titleBar.setDividerVisibility(View.GONE);
        titleBar.setBackClickListener(new BackClickListener(this));

        tabView = (TabView) findViewById(ViewIds.tab_view);
        // The tab indicator is hidden since only one tab is ever installed.
        tabView.setIndicatorVisibility(View.GONE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        c.b.a.c_2.a(this).a();
    }
}
