/*
 * Re-exposes the app's generated R.mipmap ids as DrawableIds constants, each holding the same int
 * as the mipmap field of the same name.
 */
package com.prirovik.videos;

/**
 * Removing or renaming any listed mipmap resource breaks compilation here until the matching line
 * is changed.
 */
public final class DrawableIds {
    public static final int app_header_icon = R.mipmap.app_header_icon;
    public static final int other_header_icon = R.mipmap.other_header_icon;
    public static final int share_instagram = R.mipmap.share_instagram;
    public static final int share_whatsapp = R.mipmap.share_whatsapp;
    public static final int widget_data_empty = R.mipmap.widget_data_empty;
    public static final int widget_tab_indicator_arrow = R.mipmap.widget_tab_indicator_arrow;
    public static final int widget_title_bar_back = R.mipmap.widget_title_bar_back;
    public static final int widget_title_bar_video_logo = R.mipmap.widget_title_bar_video_logo;
}
