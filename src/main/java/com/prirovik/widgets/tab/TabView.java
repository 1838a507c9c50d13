/*
 * Inflates a header indicator and a ViewPager into a vertical container. Only setFragments wires
 * them up: it binds the pager to an adapter over the given fragments, using the activity's support
 * fragment manager, and then links the indicator to the pager. Until setFragments runs with valid
 * input, the pager has no adapter.
 */
package com.prirovik.widgets.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.prirovik.musicvideo.widgets.tab.TabPagerIndicator;
import com.zentertain.videoflip.R;


/**
 * a simple tab container with a header item bar
 */
public class TabView extends LinearLayout {

    private TabPagerAdapter adapter;

    private ViewPager pager;

    private TabPagerIndicator indicator;

    public TabView(Context context) {
        super(context);
        initViews();
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        setOrientation(VERTICAL);
        // Attaches the layout's children to this view; it must contain views with R.id.indicator and
        // R.id.pager.
        inflate(getContext(), R.layout.widget_tab_view, this);
        indicator = findViewById(R.id.indicator);
        pager = findViewById(R.id.pager);
    }

    public void setFragments(FragmentActivity activity, TabFragment[] fragments, int startPosition) {
        // A null activity, a null fragment array or an empty array leaves the view unchanged.
        if (activity == null || fragments == null || fragments.length <= 0)
            return;

        adapter = new TabPagerAdapter(activity.getSupportFragmentManager(), fragments);
        pager.setAdapter(adapter);
        // The offscreen limit equals the page count, so with three fragments the limit is 3 and
        // every page stays created while swiping.
        pager.setOffscreenPageLimit(fragments.length);
        // The indicator is linked only after the pager has its adapter, and then it moves to
        // startPosition.
        indicator.setViewPager(pager);
        indicator.setCurrentItem(startPosition);
    }

    /**
     * sets the visible of the indicator
     */
    public void setIndicatorVisibility(int visibility) {
        indicator.setVisibility(visibility);
    }
}
