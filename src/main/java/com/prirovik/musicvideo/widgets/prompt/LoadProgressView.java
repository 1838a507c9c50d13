/*
 * Builds a vertical, centered loading panel with a ProgressWheel on top and a TextView below, both
 * styled from the LoadProgressView XML attributes, with resource defaults for anything unset. The
 * constructor reads every attribute once in init, creates and adds both children in that order,
 * then hides the whole panel. The public setters change the children directly and do not update
 * the fields read in init. The setVisibility override keeps the wheel's visibility matching the
 * panel's.
 */
package com.prirovik.musicvideo.widgets.prompt;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.zentertain.videoflip.R;

/**
 * LoadProgressView, 进度加载查看
 */
public class LoadProgressView extends LinearLayout {
    /**
     * Values read from the XML attributes in init; after init they are not read again.
     */
    private int progressWidth;
    private int progressHeight;
    private int progressColor;
    private boolean spinning;
    private int backgroundColor;
    private CharSequence text;
    private float textSize;
    private int textColor;
    private int textMarginLeft;
    private int textMarginRight;

    private ProgressWheel progressWheel;
    private TextView textView;

    public LoadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadProgressView);

        progressWidth = typedArray.getDimensionPixelSize(9, getResources()
                .getDimensionPixelSize(R.dimen.loading_progress_view_default_progress_width));
        progressHeight = typedArray.getDimensionPixelSize(2, getResources()
                .getDimensionPixelSize(R.dimen.loading_progress_view_default_progress_height));
        progressColor = typedArray.getColor(1,
                getResources().getColor(R.color.primary_color));
        spinning = typedArray.getBoolean(3, true);
        // The wheel is built from the same AttributeSet as this layout, then its size and bar
        // color are overridden with the values read above.
        progressWheel = new ProgressWheel(context, attrs);
        progressWheel.setId(R.id.widget_progress_wheel);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(progressWidth, progressHeight);
        progressWheel.setLayoutParams(params);
        progressWheel.setBarColor(progressColor);
        // spin() runs only when spinning is true, the same as in setProgressIndeterminate.
        if (spinning) {
            progressWheel.spin();
        }
        addView(progressWheel);

        backgroundColor = typedArray.getColor(0, getResources().getColor(R.color.white_color));
        text = typedArray.getText(4);
        // getDimensionPixelSize returns whole pixels, so textSize holds a pixel count and is
        // applied with COMPLEX_UNIT_PX below.
        textSize = typedArray.getDimensionPixelSize(8, getResources()
                .getDimensionPixelSize(R.dimen.prompt_default_text_size));
        textColor = typedArray.getColor(5, getResources().getColor(R.color.primary_color));
        textMarginLeft = typedArray.getDimensionPixelSize(6, getResources()
                .getDimensionPixelSize(R.dimen.prompt_default_text_margin_left));
        textMarginRight = typedArray.getDimensionPixelSize(7, getResources()
                .getDimensionPixelSize(R.dimen.prompt_default_text_margin_right));
        typedArray.recycle();

        setBackgroundColor(backgroundColor);
        textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(textColor);
        textView.setGravity(Gravity.CENTER);
        addView(textView);
        //set margin
        LinearLayout.LayoutParams textLayout = (LayoutParams) textView.getLayoutParams();
        // The TextView has params only after addView, which gives it LinearLayout's default
        // params, so the cast holds and the margins are set on that object and then reapplied.
        textLayout.leftMargin = textMarginLeft;
        textLayout.rightMargin = textMarginRight;
        textView.setLayoutParams(textLayout);
        //此View作为默认隐藏View
        setVisibility(GONE);
    }

    /**
     * 设置显示View的背景色
     *
     * @param bgColor
     */
    public void setProgressBackgroundColor(int bgColor) {
        setBackgroundColor(bgColor);
    }

    /**
     * 设置是否显示不确定进度条
     *
     * @param spinning
     */
    public void setProgressIndeterminate(boolean spinning) {
        // Stopping first means false leaves the wheel still, and true restarts the spin from a
        // stopped state.
        progressWheel.stopSpinning();
        if (spinning) {
            progressWheel.spin();
        }
    }

    public void setProgressText(int textId) {
        this.textView.setText(textId);
    }

    public void setProgressText(String textId) {
        this.textView.setText(textId);
    }

    public void setProgressTextColor(int color) {
        this.textView.setTextColor(color);
    }

    public void setProgressTextMarginLeft(int margin) {
        // Reuses the TextView's existing LinearLayout params, so only the left margin changes and
        // the right margin and size stay as they were.
        LinearLayout.LayoutParams textLayout = (LayoutParams) textView.getLayoutParams();
        textLayout.leftMargin = margin;
        this.textView.setLayoutParams(textLayout);
    }

    public void setProgressTextMarginRight(int margin) {
        LinearLayout.LayoutParams textLayout = (LayoutParams) textView.getLayoutParams();
        textLayout.rightMargin = margin;
        this.textView.setLayoutParams(textLayout);
    }

    public void setProgressTextSize(float size) {
        // TextView.setTextSize(float) takes sp, unlike the pixel size applied in init, so the same
        // number gives a different size here.
        this.textView.setTextSize(size);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Mirrors the panel's visibility onto the wheel; this dereferences progressWheel, which
        // init assigns before its own setVisibility(GONE) call.
        progressWheel.setVisibility(visibility);
    }
}
