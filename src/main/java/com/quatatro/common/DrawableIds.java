/*
 * Copies drawable resource ids from the app's generated R class under the same names, so the
 * shared code can use DrawableIds instead of naming the app's R class. Each field only holds the
 * id that R assigned, and nothing here changes at run time.
 */
package com.quatatro.common;

import com.zentertain.videoflip.R;

/**
 * Resource ids of the app's drawables, as the shared code names them.
 */
public final class DrawableIds {
    /**
     * Each field reads the R.drawable entry of exactly its own name, so renaming or deleting a
     * drawable makes the matching line here fail to compile until both are changed together.
     */
    public static final int edit_main_bg = R.drawable.edit_main_bg;
    /**
     * From here to the youtube entries the size-option icons come in selected and unselected
     * pairs; a new size option needs both ids added here.
     */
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
     * Icons for the sticker controls; mirror has a second drawable for its clicked state.
     */
    public static final int ic_sticker_del = R.drawable.ic_sticker_del;
    public static final int ic_sticker_edit = R.drawable.ic_sticker_edit;
    public static final int ic_sticker_mirror = R.drawable.ic_sticker_mirror;
    public static final int ic_sticker_mirror_clicked = R.drawable.ic_sticker_mirror_clicked;
    public static final int ic_sticker_slide = R.drawable.ic_sticker_slide;
    /**
     * The two states of a quality choice, again as a selected and unselected pair.
     */
    public static final int quality_selected = R.drawable.quality_selected;
    public static final int quality_unselected = R.drawable.quality_unselected;
    public static final int widget_transparent_toast_bg = R.drawable.widget_transparent_toast_bg;
    public static final int color_pick = R.drawable.color_pick;
    public static final int ic_locate = R.drawable.ic_locate;
    /**
     * Preview drawables for the video transitions, one per transition style listed below.
     */
    public static final int photo_edit_video_transition_circle_in = R.drawable.photo_edit_video_transition_circle_in;
    public static final int photo_edit_video_transition_default = R.drawable.photo_edit_video_transition_default;
    public static final int photo_edit_video_transition_dynamic = R.drawable.photo_edit_video_transition_dynamic;
    public static final int photo_edit_video_transition_empty = R.drawable.photo_edit_video_transition_empty;
    public static final int photo_edit_video_transition_fence = R.drawable.photo_edit_video_transition_fence;
    public static final int photo_edit_video_transition_shuffle = R.drawable.photo_edit_video_transition_shuffle;
    public static final int photo_edit_video_transition_slide = R.drawable.photo_edit_video_transition_slide;
    public static final int photo_edit_video_transition_x_fade = R.drawable.photo_edit_video_transition_x_fade;
}
