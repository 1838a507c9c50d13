/*
 * View that draws only a left fraction of itself, set by setProgress, by clipping the canvas
 * before the normal draw.
 */
package com.prirovik.musicvideo.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class ColorProgressView extends View {
    private float progress;

    /* draw color progress view*/
    @Override
    public void draw(Canvas canvas) {
        // For example, width 200 with padding 10 and 10 at progress 0.5 gives end 100, so the clip
        // covers x 10 to 100.
        float end = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) * progress;

        // Saving and restoring keep the clip from reaching later drawing on the same canvas.
        // Progress 0 draws nothing, and 1 fills to the right padding edge.
        canvas.save();
        canvas.clipRect(getPaddingLeft(), 0, end, getHeight());
        super.draw(canvas);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the offered sizes whatever the measure mode, so wrap_content measures like
        // match_parent.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(width, height);
    }

    /**
     * Invalidating makes the next draw use the new clip.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public ColorProgressView(Context context) {
        super(context);
    }

    public ColorProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public ColorProgressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
