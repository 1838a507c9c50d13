/*
 * Places the record, stop, filter switch, filter panel and time-lapse children by the shape of the
 * space. onMeasure sets the gravities and onLayout sets the margins, each just before the
 * FrameLayout pass that uses them. Child views and the base margins are captured once, after
 * inflation.
 */
package com.prirovik.musicvideo.record;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.zentertain.videoflip.R;

/**
 * Container of record view. In portrait mode the record and stop buttons sit at the bottom center,
 * in landscape mode they sit at the right side, centered vertically.
 */
public class RecordLayout extends FrameLayout {
    private View recordButton;
    private View stopButton;
    private View filterSwitchView;
    private View filterSelectView;
    private View timeLapseView;
    /**
     * Bottom margin from the layout file, kept so onLayout can recompute from it rather than
     * adding to an already adjusted value.
     */
    private int timeLapseBottomMargin;
    /**
     * The same dimension is used as a bottom margin in portrait and as a right margin in
     * landscape.
     */
    private int recordMarginBottom;

    public RecordLayout(Context context) {
        super(context);
    }

    public RecordLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecordLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RecordLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void bindChildViews() {
        filterSwitchView = findViewById(R.id.filter_switch);
        recordButton = findViewById(R.id.record_button);
        stopButton = findViewById(R.id.record_stop);
        filterSelectView = findViewById(R.id.filter_select);
        timeLapseView = findViewById(R.id.time_lapse);

        LayoutParams timeLapseLp = (LayoutParams) timeLapseView.getLayoutParams();
        // Read once here, because onLayout overwrites the live margin on every pass.
        timeLapseBottomMargin = timeLapseLp.bottomMargin;

        recordMarginBottom = getContext().getResources().getDimensionPixelSize(R.dimen.record_margin_bottom);
    }

    /**
     * Portrait: filter switch top right, record and stop bottom centre, filter panel along the
     * bottom.
     */
    private void layoutPortrait(int w, int h) {
        LayoutParams lp = (LayoutParams) filterSwitchView.getLayoutParams();
        lp.gravity = Gravity.TOP | Gravity.RIGHT;

        lp = (LayoutParams) recordButton.getLayoutParams();
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        lp = (LayoutParams) stopButton.getLayoutParams();
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        lp = (LayoutParams) filterSelectView.getLayoutParams();
        lp.gravity = Gravity.BOTTOM;
    }

    /**
     * Landscape: filter switch top left, record and stop at the right edge centred vertically,
     * filter panel along the bottom.
     */
    private void layoutLandscape(int w, int h) {
        LayoutParams lp = (LayoutParams) filterSwitchView.getLayoutParams();
        lp.gravity = Gravity.TOP | Gravity.LEFT;

        lp = (LayoutParams) recordButton.getLayoutParams();
        lp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;

        lp = (LayoutParams) stopButton.getLayoutParams();
        lp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;

        lp = (LayoutParams) filterSelectView.getLayoutParams();
        lp.gravity = Gravity.BOTTOM;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation, so they are looked up here; until then onMeasure
        // falls back.
        bindChildViews();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        LayoutParams timeLapseLp = (LayoutParams) timeLapseView.getLayoutParams();
        LayoutParams recordLp = (LayoutParams) recordButton.getLayoutParams();
        LayoutParams stopLp = (LayoutParams) stopButton.getLayoutParams();
        // A square size takes the landscape branch here.
        boolean portrait = (right - left < bottom - top);
        if (portrait) {
            recordLp.rightMargin = stopLp.rightMargin = 0;
            recordLp.bottomMargin = recordMarginBottom;
            stopLp.bottomMargin = recordMarginBottom;
            // Lifts the time-lapse label above the record button. Example: base 20, margin 48, top
            // margin 0, button 160 gives 20 + 48 + 0 + 160 = 228.
            timeLapseLp.bottomMargin = timeLapseBottomMargin + recordLp.bottomMargin + recordLp.topMargin + recordButton.getMeasuredHeight();
        } else {
            // In landscape the buttons sit at the side, so the label keeps its base margin and the
            // bottom margins reset to 0.
            timeLapseLp.bottomMargin = timeLapseBottomMargin;
            recordLp.rightMargin = recordMarginBottom;
            stopLp.rightMargin = recordMarginBottom;
            recordLp.bottomMargin = 0;
            stopLp.bottomMargin = 0;
        }
        // Margins are changed before the FrameLayout layout runs so that this pass uses them.
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // recordButton is null until onFinishInflate has run, and then the plain FrameLayout
        // measure is used.
        if (recordButton == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // A square size counts as portrait here; the gravities are set before the FrameLayout pass
        // reads them.
        if (width > height) {
            layoutLandscape(width, height);
        } else {
            layoutPortrait(width, height);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
