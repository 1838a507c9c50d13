/*
 * Copies layout resource ids from the app's generated R class under the same names, so the shared
 * code can inflate these layouts through LayoutIds without naming the app's R class. The values
 * are the ids R assigned, and nothing here changes at run time.
 */
package com.quatatro.common;

import com.zentertain.videoflip.R;

/**
 * Resource ids of the app's layouts, as the shared code names them.
 */
public final class LayoutIds {
    /**
     * Each line reads the R.layout field named after a layout file, so a field's name must match
     * the file name exactly; removing or renaming a layout file makes its line fail to compile.
     */
    public static final int activity_crop = R.layout.activity_crop;
    public static final int activity_custom_transition = R.layout.activity_custom_transition;
    public static final int activity_edit_main_photo = R.layout.activity_edit_main_photo;
    public static final int activity_web = R.layout.activity_web;
    public static final int adapter_color = R.layout.adapter_color;
    public static final int adapter_edit_main = R.layout.adapter_edit_main;
    public static final int adapter_transition = R.layout.adapter_transition;
    public static final int adapter_transition_photo = R.layout.adapter_transition_photo;
    public static final int custom_access = R.layout.custom_access;
    public static final int dialog_settings = R.layout.dialog_settings;
    public static final int dialog_show_quality = R.layout.dialog_show_quality;
    public static final int dialog_transition_customize = R.layout.dialog_transition_customize;
    public static final int dialog_transition_effect = R.layout.dialog_transition_effect;
    public static final int view_size_options = R.layout.view_size_options;
    public static final int adapter_color_customize = R.layout.adapter_color_customize;
    public static final int background_color_item_view = R.layout.background_color_item_view;
    public static final int include_color_picker = R.layout.include_color_picker;
    public static final int view_sticker_trim = R.layout.view_sticker_trim;
}
