/*
 * Builds a centered vertical column of a progress wheel above a text label, configured from XML
 * attributes with resource defaults when an attribute is absent. The constructor reads the
 * attributes, creates and adds both children, then hides the whole view, so callers must make it
 * visible when loading starts. After inflation, the public setters act directly on the two
 * children, not on the stored fields. The setVisibility override keeps the wheel's visibility in
 * step with the container.
 */
package com.prirovik.widgets.prompt;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.zentertain.videoflip.R;

/**
 * A view showing a progress wheel with a text below it
 */
public class LoadProgressView extends LinearLayout {

    /**
     * The wheel's width and height in pixels, used for its layout params; an XML value wins over
     * the dimen resource default.
     */
    private int progressWidth;

    private int progressHeight;

    private int progressColor;

    /**
     * Defaults to true, so the wheel starts spinning unless the attribute is set to false;
     * setProgressIndeterminate does not update this field.
     */
    private boolean progressIndeterminate;

    private int progressBackgroundColor;

    private CharSequence progressText;

    private float progressTextSize;

    private int progressTextColor;

    private int progressTextMarginLeft;

    private int progressTextMarginRight;

    private ProgressWheel progressWheel;

    private TextView textView;

    public LoadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    @SuppressWarnings("deprecation")
    private void initAttributes(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LoadProgressView);
        progressWidth = a.getDimensionPixelSize(R.styleable.LoadProgressView_progressWidth, getResources().getDimensionPixelSize(R.dimen.loading_progress_view_default_progress_width));
        progressHeight = a.getDimensionPixelSize(R.styleable.LoadProgressView_progressHeight, getResources().getDimensionPixelSize(R.dimen.loading_progress_view_default_progress_height));
        progressColor = a.getColor(R.styleable.LoadProgressView_progressColor, getResources().getColor(R.color.primary_color));
        progressIndeterminate = a.getBoolean(R.styleable.LoadProgressView_progressIndeterminate, true);
        // The wheel is handed this view's own attribute set and gets a fixed id before it is added
        // as the first child.
        progressWheel = new ProgressWheel(context, attrs);
        progressWheel.setId(R.id.widget_progress_wheel);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(progressWidth, progressHeight);
        progressWheel.setLayoutParams(params);
        progressWheel.setBarColor(progressColor);
        if (progressIndeterminate) {
            progressWheel.spin();
        }
        addView(progressWheel);

        progressBackgroundColor = a.getColor(R.styleable.LoadProgressView_progressBackgroundColor, getResources().getColor(R.color.white_color));
        progressText = a.getText(R.styleable.LoadProgressView_progressText);
        // Holds a pixel size from getDimensionPixelSize and is later applied with COMPLEX_UNIT_PX,
        // so the XML value is not scaled a second time.
        progressTextSize = a.getDimensionPixelSize(R.styleable.LoadProgressView_progressTextSize, getResources().getDimensionPixelSize(R.dimen.prompt_default_text_size));
        progressTextColor = a.getColor(R.styleable.LoadProgressView_progressTextColor, getResources().getColor(R.color.primary_color));
        progressTextMarginLeft = a.getDimensionPixelSize(R.styleable.LoadProgressView_progressTextMarginLeft, getResources().getDimensionPixelSize(R.dimen.prompt_default_text_margin_left));
        progressTextMarginRight = a.getDimensionPixelSize(R.styleable.LoadProgressView_progressTextMarginRight, getResources().getDimensionPixelSize(R.dimen.prompt_default_text_margin_right));
        a.recycle();

        // Init child views
        setBackgroundColor(progressBackgroundColor);
        textView = new TextView(context);
        textView.setText(progressText);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, progressTextSize);
        textView.setTextColor(progressTextColor);
        textView.setGravity(Gravity.CENTER);
        // The text view is added before its params are read because addView fills in LinearLayout
        // defaults (match_parent width and wrap_content height for this vertical layout). That
        // makes the cast below succeed; before addView, getLayoutParams would return null.
        addView(textView);
        LinearLayout.LayoutParams textLayoutParams = (LayoutParams) textView.getLayoutParams();
        textLayoutParams.leftMargin = progressTextMarginLeft;
        textLayoutParams.rightMargin = progressTextMarginRight;
        textView.setLayoutParams(textLayoutParams);

        // Hidden until shown by the caller
        setVisibility(View.GONE);
    }

    public void setProgressBackgroundColor(int progressBackgroundColor) {
        setBackgroundColor(progressBackgroundColor);
    }

    /**
     * Always stops the wheel first and restarts it only for true, so false leaves it stopped and a
     * repeated true restarts the spin.
     */
    public void setProgressIndeterminate(boolean progressIndeterminate) {
        progressWheel.stopSpinning();
        if (progressIndeterminate) {
            progressWheel.spin();
        }
    }

    public void setProgressText(int resId) {
        textView.setText(resId);
    }

    public void setProgressText(String text) {
        textView.setText(text);
    }

    public void setProgressTextColor(int progressTextColor) {
        textView.setTextColor(progressTextColor);
    }

    /**
     * Changes one margin in the label's existing params and sets them back so the next layout pass
     * uses it; the other margins keep their values.
     */
    public void setProgressTextMarginLeft(int progressTextMarginLeft) {
        LinearLayout.LayoutParams textLayoutParams = (LayoutParams) textView.getLayoutParams();
        textLayoutParams.leftMargin = progressTextMarginLeft;
        textView.setLayoutParams(textLayoutParams);
    }

    public void setProgressTextMarginRight(int progressTextMarginRight) {
        LinearLayout.LayoutParams textLayoutParams = (LayoutParams) textView.getLayoutParams();
        textLayoutParams.rightMargin = progressTextMarginRight;
        textView.setLayoutParams(textLayoutParams);
    }

    /**
     * TextView.setTextSize(float) reads the value as scaled pixels (sp), while the constructor
     * applies the XML value as raw pixels.
     */
    public void setProgressTextSize(float progressTextSize) {
        textView.setTextSize(progressTextSize);
    }

    /**
     * Passes the same visibility to the wheel. Because this reads progressWheel, the constructor
     * must hide the view only after creating the wheel.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        progressWheel.setVisibility(visibility);
    }
}
