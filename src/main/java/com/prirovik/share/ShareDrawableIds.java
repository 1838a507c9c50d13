/*
 * Holds integer drawable resource IDs for the share screen as static finals. The six share_* icons
 * are blank finals assigned in the static initializer, so they are not compile-time constants,
 * while the header and widget IDs are set inline.
 */
package com.prirovik.share;

public final class ShareDrawableIds {

    public static final int share_facebook;

    public static final int share_instagram;

    public static final int share_messenger;

    public static final int share_others;

    public static final int share_whatsapp;

    public static final int share_youtube;

    public static final int app_header_icon = 2131689473;


    public static final int other_header_icon = 2131689511;


    public static final int widget_data_empty = 2131689543;


    public static final int widget_tab_indicator_arrow = 2131689546;


    public static final int widget_title_bar_back = 2131689547;


    public static final int widget_title_bar_video_logo = 2131689550;

    static {
        // Java requires each blank final to be assigned exactly once here, or the class will not
        // compile.
        share_facebook = 2131689537;

        share_instagram = 2131689538;

        share_messenger = 2131689539;

        share_others = 2131689540;

        share_whatsapp = 2131689541;

        share_youtube = 2131689542;

    }
}
