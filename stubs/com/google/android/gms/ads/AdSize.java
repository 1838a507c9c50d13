/*
 * Stand-in for the Google Mobile Ads SDK (play-services-ads 19.x API), which is not served: a
 * banner size in dp.
 */
package com.google.android.gms.ads;

public final class AdSize {
    public static final int FULL_WIDTH = -1;

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
