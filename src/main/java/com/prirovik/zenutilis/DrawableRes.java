/*
 * Gives the shared views the icons of ten canvas size options taken from R.drawable, with one
 * constant for the selected state and one for the unselected state of each option.
 */
package com.prirovik.zenutilis;

/**
 * Drawable resources that the shared views read.
 */
public final class DrawableRes {

    /**
     * Each option has two fields, the selected icon and then the unselected icon; a new option
     * needs both fields so that either state can be shown.
     */
    public static final int ic_size_3_2_selected = R.drawable.ic_size_3_2_selected;
    public static final int ic_size_3_2_unseleted = R.drawable.ic_size_3_2_unseleted;
    public static final int ic_size_3_4_selected = R.drawable.ic_size_3_4_selected;
    public static final int ic_size_3_4_unseleted = R.drawable.ic_size_3_4_unseleted;
    public static final int ic_size_bg_selected = R.drawable.ic_size_bg_selected;
    public static final int ic_size_bg_unselected = R.drawable.ic_size_bg_unselected;
    public static final int ic_size_origin_selected = R.drawable.ic_size_origin_selected;
    public static final int ic_size_original_unselected = R.drawable.ic_size_original_unselected;
    public static final int ic_size_rectangle_selected = R.drawable.ic_size_rectangle_selected;
    public static final int ic_size_rectangle_unselected = R.drawable.ic_size_rectangle_unselected;
    public static final int ic_size_square_selected = R.drawable.ic_size_square_selected;
    public static final int ic_size_square_unselected = R.drawable.ic_size_square_unselected;
    public static final int ic_size_story_fill_selected = R.drawable.ic_size_story_fill_selected;
    public static final int ic_size_story_fill_unselected = R.drawable.ic_size_story_fill_unselected;
    public static final int ic_size_story_selected = R.drawable.ic_size_story_selected;
    public static final int ic_size_story_unselected = R.drawable.ic_size_story_unselected;
    public static final int ic_size_tiktok_selected = R.drawable.ic_size_tiktok_selected;
    public static final int ic_size_tiktok_unseleted = R.drawable.ic_size_tiktok_unseleted;
    public static final int ic_size_youtube_selected = R.drawable.ic_size_youtube_selected;
    public static final int ic_size_youtube_unselected = R.drawable.ic_size_youtube_unselected;

    /**
     * The private constructor keeps the class as a holder of constants only, with no instances.
     */
    private DrawableRes() {
    }
}
