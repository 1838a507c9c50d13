/*
 * Copies Android id resources from R.id into named int constants that the shared views look up.
 * The ids come in sets, one per size name (3_2, 3_4, origin, rectangle, square, story, tiktok,
 * youtube), each with a _layout, an _iv and a _tv id. The story set also has a _fill_iv id. The
 * class holds only constants and cannot be instantiated.
 */
package com.prirovik.zenutilis;

/**
 * Id resources that the shared views read.
 */
public final class IdRes {

    /**
     * Each field takes the value of the R.id field of the same name when IdRes is first
     * initialised.
     */
    public static final int size_3_2_iv = R.id.size_3_2_iv;
    public static final int size_3_2_layout = R.id.size_3_2_layout;
    public static final int size_3_2_tv = R.id.size_3_2_tv;
    public static final int size_3_4_iv = R.id.size_3_4_iv;
    public static final int size_3_4_layout = R.id.size_3_4_layout;
    public static final int size_3_4_tv = R.id.size_3_4_tv;
    public static final int size_origin_iv = R.id.size_origin_iv;
    public static final int size_origin_layout = R.id.size_origin_layout;
    public static final int size_origin_tv = R.id.size_origin_tv;
    public static final int size_rectangle_iv = R.id.size_rectangle_iv;
    public static final int size_rectangle_layout = R.id.size_rectangle_layout;
    public static final int size_rectangle_tv = R.id.size_rectangle_tv;
    public static final int size_square_iv = R.id.size_square_iv;
    public static final int size_square_layout = R.id.size_square_layout;
    public static final int size_square_tv = R.id.size_square_tv;
    public static final int size_story_fill_iv = R.id.size_story_fill_iv;
    public static final int size_story_iv = R.id.size_story_iv;
    public static final int size_story_layout = R.id.size_story_layout;
    public static final int size_story_tv = R.id.size_story_tv;
    public static final int size_tiktok_iv = R.id.size_tiktok_iv;
    public static final int size_tiktok_layout = R.id.size_tiktok_layout;
    public static final int size_tiktok_tv = R.id.size_tiktok_tv;
    public static final int size_youtube_iv = R.id.size_youtube_iv;
    public static final int size_youtube_layout = R.id.size_youtube_layout;
    public static final int size_youtube_tv = R.id.size_youtube_tv;

    /**
     * Private so the class is never instantiated; only its static fields are used.
     */
    private IdRes() {
    }
}
