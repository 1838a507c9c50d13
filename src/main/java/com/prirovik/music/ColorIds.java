package com.prirovik.music;

/**
 * Re-exports R.color values of this package's R, so callers reference ColorIds instead of R.
 */
public final class ColorIds {
    public static final int music_red2 = R.color.music_red2;
    public static final int music_title_bar_background = R.color.music_title_bar_background;
    public static final int white_color = R.color.white_color;
}
