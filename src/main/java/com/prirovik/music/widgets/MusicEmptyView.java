/*
 * Empty-state panel, a vertical, centered LinearLayout built from an inflated layout. Its discover
 * view forwards taps to an OnDiscoverListener read at tap time, and setDiscoverVisible shows or
 * hides that view while resizing the holder view to match.
 */
package com.prirovik.music.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.prirovik.music.LayoutIds;
import com.prirovik.music.ViewIds;

public class MusicEmptyView extends LinearLayout {
    private View holderView;
    private View discoverView;

    OnDiscoverListener discoverListener;

    public MusicEmptyView(Context context) {
        this(context, null);
    }

    public MusicEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Init view
     */
    private void initView() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(getContext()).inflate(
                LayoutIds.music_empty, this, true);
        discoverView = findViewById(ViewIds.music_discover);
        holderView = findViewById(ViewIds.holder);
        discoverView.setOnClickListener(new DiscoverClickListener(this));
    }

    /**
     * Convert dp to pix unit.
     *
     * @return value of px;
     */
    public int dpToPx(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics()
                .density;
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 75 dp at density
        // 1.5 gives 112.5 + 0.5 = 113.
        return (int) (dpValue * scale + 0.5);
    }

    public void setDiscoverVisible(int discoverVisible) {
        // Repeating the current visibility returns early, leaving the holder height unchanged.
        if (discoverView.getVisibility() == discoverVisible) {
            return;
        }
        discoverView.setVisibility(discoverVisible);
        // The cast needs holderView to carry LinearLayout params, as it does when its parent is a
        // LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LayoutParams) holderView.getLayoutParams();
        // The holder is 75 dp tall when discover is GONE and 108 dp for any other value, including
        // INVISIBLE.
        if (discoverVisible == View.GONE) {
            layoutParams.height = dpToPx(75);
        } else {
            layoutParams.height = dpToPx(108);
        }
        holderView.setLayoutParams(layoutParams);
    }

    public void setOnDiscoverListener(OnDiscoverListener discoverListener) {
        this.discoverListener = discoverListener;
    }

    public interface OnDiscoverListener {
        void onDiscoverClick();
    }
}
