/*
 * TextureView whose measured size comes from its DisplayMode, given the parent's measure specs and
 * the video's dimensions. Changing the video size or the mode requests a new layout so the size is
 * worked out again.
 */
package com.prirovik.musicvideo.player;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.TextureView;

public class PlayerView extends TextureView {

    /**
     * Both stay -1 until setVideoSize runs, so a measure pass before the video is known hands -1
     * to the display mode.
     */
    private int videoWidth = -1;
    private int videoHeight = -1;
    private DisplayMode displayMode = DisplayMode.BEST_FIT;

    public PlayerView(Context context) {
        super(context);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument View constructor exists only from API 21.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    public void setVideoSize(int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The mode returns the width at index 0 and the height at index 1.
        int[] size = displayMode.measure(widthMeasureSpec, heightMeasureSpec, videoWidth, videoHeight);
        setMeasuredDimension(size[0], size[1]);
    }

    public void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
        requestLayout();
    }

}
