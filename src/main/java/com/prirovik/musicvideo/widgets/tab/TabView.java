/*
 * Vertical container that inflates a tab indicator above a ViewPager and, once it is given
 * fragments, builds their adapter and binds the indicator to the pager at a starting page.
 */
package com.prirovik.musicvideo.widgets.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.zentertain.videoflip.R;

public class TabView extends LinearLayout {

    private TabPagerIndicator indicator;
    private TabFragmentPagerAdapter adapter;
    private ViewPager pager;


    public TabView(Context context) {
        super(context);

        init();
    }

    private void init() {

        setOrientation(LinearLayout.VERTICAL);
        inflate(getContext(), R.layout.widget_tab_view, this);

        indicator = findViewById(R.id.indicator);
        pager = findViewById(R.id.pager);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
        // Adds rather than replaces, so callers' listeners pile up and do not push out the
        // indicator's own pager listener.
        pager.addOnPageChangeListener(pageChangeListener);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public void setFragments(FragmentActivity activity, TabFragment[] fragments, int currentIndex) {

        // A null or empty input returns early and leaves any earlier adapter in place.
        if (activity == null || fragments == null || fragments.length <= 0) {
            return;
        }

        adapter = new TabFragmentPagerAdapter(activity.getSupportFragmentManager(), fragments);

        pager.setAdapter(adapter);
        // A limit equal to the page count keeps every page alive while it is off screen.
        pager.setOffscreenPageLimit(fragments.length);

        indicator.bindViewPager(pager, currentIndex);
    }
}
