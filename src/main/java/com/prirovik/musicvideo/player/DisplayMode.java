package com.prirovik.musicvideo.player;

import android.view.View;

/**
 * How a player view sizes itself to its video.
 */
public enum DisplayMode {
    /**
     * The largest size inside the space given that keeps the video's aspect ratio, e.g. a 1280x720
     * video in 1080x1080 measures 1080x607. An unknown video size takes the whole space.
     */
    BEST_FIT {
        @Override
        public int[] measure(int widthMeasureSpec, int heightMeasureSpec, int videoWidth, int videoHeight) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            int height = View.MeasureSpec.getSize(heightMeasureSpec);
            if (videoWidth > 0 && videoHeight > 0) {
                if ((long) videoWidth * height > (long) width * videoHeight) {
                    height = width * videoHeight / videoWidth;
                } else {
                    width = height * videoWidth / videoHeight;
                }
            }
            return new int[]{width, height};
        }
    };

    /**
     * Returns the measured width and height.
     */
    public abstract int[] measure(int widthMeasureSpec, int heightMeasureSpec, int videoWidth, int videoHeight);
}
