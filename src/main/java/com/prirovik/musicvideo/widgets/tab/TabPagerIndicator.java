/*
 * Horizontal strip of tabs that mirrors a ViewPager. Binding a pager builds one TabItemView per
 * adapter page from its titles, and page changes from the pager select the matching tab. Every
 * selection goes through setCurrentItem, which moves the pager, marks the chosen tab and posts a
 * runnable that scrolls it into view; the pending runnable is reposted on attach and cancelled on
 * detach. onMeasure computes a shared tabMaxWidth that each TabItemView reads when measuring
 * itself. A pager must be bound with setViewPager or bindViewPager before setCurrentItem or
 * populateTabs is called.
 */
package com.prirovik.musicvideo.widgets.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.IconPagerAdapter;
import com.viewpagerindicator.IcsLinearLayout;
import com.viewpagerindicator.PageIndicator;
import com.zentertain.videoflip.R;

public class TabPagerIndicator extends HorizontalScrollView implements PageIndicator {
    /**
     * Used in place of a null page title so every tab gets some text.
     */
    private static final CharSequence EMPTY_TITLE = "";

    private ViewPager viewPager;
    /**
     * Single outside listener that receives each pager event after the indicator has handled it;
     * setting a new one replaces the old.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    private final IcsLinearLayout tabLayout;
    /**
     * Index last passed to setCurrentItem, kept so a relayout or a rebuild of the tabs can select
     * it again.
     */
    private int selectedIndex;
    OnTabReselectedListener tabReselectedListener;
    /**
     * Width cap in pixels for each tab, set in onMeasure; -1 or the initial 0 means no cap.
     */
    private int tabMaxWidth;

    /**
     * Most recently posted scroll runnable, kept so it can be cancelled or posted again.
     */
    Runnable tabSelector;

    /**
     * One shared click handler attached to every tab; it is given this indicator.
     */
    private final View.OnClickListener tabClickListener = new TabClickListener(this);

    public TabPagerIndicator(Context context) {
        this(context, null);
    }

    public TabPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        setHorizontalScrollBarEnabled(false);

        // All tabs live in this single child, which wraps its content width, so the scroll view
        // can scroll when the tabs overflow.
        tabLayout = new IcsLinearLayout(getContext(), R.attr.vpiTabPageIndicatorStyle);
        addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (tabSelector != null) {
            // Posts the last scroll again so the selected tab is brought into view once the view
            // is attached again.
            post(tabSelector);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (tabSelector != null) {
            // Cancels the pending scroll so it does not run while the view is detached.
            removeCallbacks(tabSelector);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An exact width lets the tab row stretch to fill the viewport; otherwise it keeps its
        // content width and may scroll.
        boolean lockedExpanded = widthMode == MeasureSpec.EXACTLY;
        setFillViewport(lockedExpanded);

        final int childCount = tabLayout.getChildCount();
        // Example: an exact width of 1000 px caps each tab at 400 px when there are three or more
        // tabs and at 500 px when there are two; one tab or an unspecified width gives -1, which
        // means no cap.
        if (childCount > 1 &&
                (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)) {
            if (childCount > 2) {
                tabMaxWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.4f);
            } else {
                tabMaxWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
            }
        } else {
            tabMaxWidth = -1;
        }

        final int oldWidth = getMeasuredWidth();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int newWidth = getMeasuredWidth();

        // need to measure again, could change the width of the view
        if (lockedExpanded && oldWidth != newWidth && viewPager != null) {
            // Recenter the tab display if we're at a new (scrolled) position
            setCurrentItem(selectedIndex);
        }
    }

    public void setViewPager(ViewPager view) {
        // Rebinding the same pager returns here, so its tabs are not rebuilt.
        if (viewPager == view) {
            return;
        }
        if (viewPager != null) {
            // The old pager stops reporting to this indicator before the new pager's adapter is
            // checked.
            viewPager.setOnPageChangeListener(null);
        }
        final androidx.viewpager.widget.PagerAdapter adapter = view.getAdapter();
        if (adapter == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        viewPager = view;
        // From here on, page changes reach onPageSelected and the other callbacks below; the tabs
        // are then rebuilt from this adapter.
        view.setOnPageChangeListener(this);

        // Bind
        populateTabs();
    }

    public void setCurrentItem(int item) {
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        // An index with no matching tab is still stored and passed to the pager, but then no tab
        // is selected and nothing scrolls.
        selectedIndex = item;
        viewPager.setCurrentItem(item);

        final int tabCount = tabLayout.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            final View child = tabLayout.getChildAt(i);
            // At most one tab ends up selected, and every call clears the selection on all the
            // other tabs.
            final boolean isSelected = (i == item);
            child.setSelected(isSelected);
            if (isSelected) {
                scrollToTab(item);
            }
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void setOnTabReselectedListener(OnTabReselectedListener listener) {
        this.tabReselectedListener = listener;
    }

    /**
     * Cancels any scroll still pending and posts a new one, so only the latest selection gets
     * scrolled to.
     */
    private void scrollToTab(int tabIndex) {
        final View tabView = tabLayout.getChildAt(tabIndex);
        if (tabSelector != null) {
            removeCallbacks(tabSelector);
        }
        tabSelector = new TabSelectorRunnable(this, tabView);
        post(tabSelector);
    }

    @Override
    public void onPageSelected(int i) {
        // The tabs are updated before the outside listener hears of the page, so that listener
        // already sees the new selection.
        setCurrentItem(i);
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(i);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
        // Scroll and state events pass straight through without touching the tabs.
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(i, v, i2);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(i);
        }
    }

    /**
     * Rebuilds every tab from the bound pager's current adapter; call it again after the page
     * count or the titles change.
     */
    public void populateTabs() {
        tabLayout.removeAllViews();
        final androidx.viewpager.widget.PagerAdapter adapter = viewPager.getAdapter();
        final IconPagerAdapter iconAdapter =
                adapter instanceof IconPagerAdapter ? (IconPagerAdapter) adapter : null;
        final int count = adapter.getCount();
        CharSequence title;
        for (int i = 0; i < count; i++) {
            title = adapter.getPageTitle(i);
            if (title == null) {
                title = EMPTY_TITLE;
            }
            addTab(i, title, iconAdapter != null ? iconAdapter.getIconResId(i) : 0);
        }
        // Clamps the stored selection into range: with index 5 and 3 pages it becomes 2, and with
        // 0 pages it becomes 0.
        if (selectedIndex >= count) {
            selectedIndex = Math.max(count - 1, 0);
        }
        setCurrentItem(selectedIndex);
        // Asks for a new layout so onMeasure recomputes tabMaxWidth for the new tab count.
        requestLayout();
    }


    private void addTab(int index, CharSequence text, int iconResId) {
        final TabItemView tabView = new TabItemView(getContext());
        tabView.index = index;
        tabView.setFocusable(true);
        tabView.setOnClickListener(tabClickListener);
        tabView.setText(text);
        // Width 0 with weight 1 splits the row's space evenly among the tabs when the row fills
        // the viewport.
        tabLayout.addView(tabView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }


    /**
     * One tab, holding two copies of the title and an arrow; selection swaps which of them are
     * visible.
     */
    class TabItemView extends FrameLayout {

        /**
         * Position of this tab in the adapter, set by addTab.
         */
        private int index;

        private final TextView normalText;
        private final TextView selectedText;
        private final View arrowView;

        public TabItemView(Context context) {
            super(context);

            inflate(context, R.layout.widget_tab_indicator_item, this);

            // The two text ids come from com.velsavan.ad.R and the arrow id from the app's R, so
            // the tab layout must define both sets.
            normalText = findViewById(com.velsavan.ad.R.id.normal);
            selectedText = findViewById(com.velsavan.ad.R.id.selected);
            arrowView = findViewById(R.id.arrow);
        }

        public void setText(CharSequence text) {
            normalText.setText(text);
            selectedText.setText(text);
        }

        public int getIndex() {
            return index;
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // A tab wider than the cap is measured again at exactly the cap, so a 600 px tab under
            // a 400 px cap ends up 400 px wide.
            if (tabMaxWidth > 0 && getMeasuredWidth() > tabMaxWidth) {
                super.onMeasure(MeasureSpec.makeMeasureSpec(tabMaxWidth, MeasureSpec.EXACTLY),
                        heightMeasureSpec);
            }
        }

        @Override
        public void setSelected(boolean selected) {
            super.setSelected(selected);

            // The hidden views are set INVISIBLE, not GONE, so they keep their space and the tab's
            // size does not change when it is selected.
            if (selected) {
                selectedText.setVisibility(VISIBLE);
                normalText.setVisibility(INVISIBLE);
                arrowView.setVisibility(VISIBLE);
            } else {
                selectedText.setVisibility(INVISIBLE);
                normalText.setVisibility(VISIBLE);
                arrowView.setVisibility(INVISIBLE);
            }
        }
    }



    public interface OnTabReselectedListener {
        void onTabReselected(int position);
    }

    /**
     * Binds the pager, then selects the page; with a pager that is already bound, only the
     * selection changes.
     */
    public void bindViewPager(ViewPager viewPager, int index){
        setViewPager(viewPager);
        setCurrentItem(index);
    }

}
