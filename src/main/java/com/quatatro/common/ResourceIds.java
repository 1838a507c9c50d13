package com.quatatro.common;

import com.zentertain.videoflip.R;

/**
 * Resource ids of the app's dimensions, as the shared code names them.
 */
public final class ResourceIds {
    public static final int content_left_margin = R.dimen.content_left_margin;
    public static final int font_medium = R.dimen.font_medium;
    public static final int font_mini = R.dimen.font_mini;
    public static final int padding_large = R.dimen.padding_large;
    public static final int widget_toast_margin_left_right = R.dimen.widget_toast_margin_left_right;
    public static final int widget_toast_margin_top_bottom = R.dimen.widget_toast_margin_top_bottom;
}
