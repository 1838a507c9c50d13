package com.prirovik.music;

/**
 * Re-exports R.drawable values of this package's R, so callers reference DrawableIds instead of R.
 */
public final class DrawableIds {
    public static final int music_drawable_placeholder = R.drawable.music_drawable_placeholder;
    public static final int music_holder = R.drawable.music_holder;
    public static final int music_ic_player = R.drawable.music_ic_player;
    public static final int music_ic_stop = R.drawable.music_ic_stop;
}
