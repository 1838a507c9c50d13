/*
 * Hosts the videos screen: a title bar whose back button closes the activity, and a tab view
 * holding the my-videos and local-videos fragments. The layout is inflated and the views are bound
 * before the tabs are handed to the tab view.
 */
package com.prirovik.musicvideo.videos;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quatatro.common.BaseAppCompatActivity;
import com.prirovik.musicvideo.widgets.tab.TabFragment;
import com.prirovik.musicvideo.widgets.tab.TabView;
import com.prirovik.musicvideo.widgets.titlebar.BackTextTitleBar;
import com.zentertain.videoflip.R;

public class VideosActivity extends BaseAppCompatActivity {

    private BackTextTitleBar titleBar;

    private TabView tabView;

    public static void start(Context context) {
        // Uses a plain explicit intent with no extras.
        context.startActivity(new Intent(context, VideosActivity.class));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }


    private void init() {
        // Views come first because initTabs needs tabView to be bound.
        initViews();
        initTabs();
    }

    private void initTabs() {
        // Array order fixes the tab order: my videos first, then local videos.
        TabFragment[] fragments = {MyVideosFragment.newInstance(),
                LocalVideosFragment.newInstance()};
        tabView.setFragments(this, fragments, 0);
    }

    private void initViews() {
        setContentView(R.layout.activity_videos);
        titleBar = findViewById(R.id.title_bar);
        titleBar.setText(getResources().getString(R.string.main_videos_title));
        titleBar.setBackClickListener(new VideosActivityBackListener(this));

        tabView = findViewById(R.id.tab_view);
    }

}
