/*
 * Mirrors the app's generated R.string ids as StringIds constants. Each is a resource id, not
 * text, and becomes a string through Context.getString(id), as VideosActivity does for its title.
 */
package com.prirovik.videos;

/**
 * Each initializer names an R.string field, so removing or renaming a string resource breaks
 * compilation here until the matching line is changed. Constants are kept in ASCII order of name,
 * so new entries belong at their sorted position to keep the list easy to check against the
 * resources.
 */
public final class StringIds {
    /**
     * The abc_ entries are copied one to one like the rest; the text they resolve to comes from
     * the string resources for the current locale, not from this class.
     */
    public static final int abc_action_bar_home_description = R.string.abc_action_bar_home_description;
    public static final int abc_action_bar_up_description = R.string.abc_action_bar_up_description;
    public static final int abc_action_menu_overflow_description = R.string.abc_action_menu_overflow_description;
    public static final int abc_action_mode_done = R.string.abc_action_mode_done;
    public static final int abc_activity_chooser_view_see_all = R.string.abc_activity_chooser_view_see_all;
    public static final int abc_activitychooserview_choose_application = R.string.abc_activitychooserview_choose_application;
    public static final int abc_capital_off = R.string.abc_capital_off;
    public static final int abc_capital_on = R.string.abc_capital_on;
    public static final int abc_menu_alt_shortcut_label = R.string.abc_menu_alt_shortcut_label;
    public static final int abc_menu_ctrl_shortcut_label = R.string.abc_menu_ctrl_shortcut_label;
    public static final int abc_menu_delete_shortcut_label = R.string.abc_menu_delete_shortcut_label;
    public static final int abc_menu_enter_shortcut_label = R.string.abc_menu_enter_shortcut_label;
    public static final int abc_menu_function_shortcut_label = R.string.abc_menu_function_shortcut_label;
    public static final int abc_menu_meta_shortcut_label = R.string.abc_menu_meta_shortcut_label;
    public static final int abc_menu_shift_shortcut_label = R.string.abc_menu_shift_shortcut_label;
    public static final int abc_menu_space_shortcut_label = R.string.abc_menu_space_shortcut_label;
    public static final int abc_menu_sym_shortcut_label = R.string.abc_menu_sym_shortcut_label;
    public static final int abc_prepend_shortcut_label = R.string.abc_prepend_shortcut_label;
    public static final int abc_search_hint = R.string.abc_search_hint;
    public static final int abc_searchview_description_clear = R.string.abc_searchview_description_clear;
    public static final int abc_searchview_description_query = R.string.abc_searchview_description_query;
    public static final int abc_searchview_description_search = R.string.abc_searchview_description_search;
    public static final int abc_searchview_description_submit = R.string.abc_searchview_description_submit;
    public static final int abc_searchview_description_voice = R.string.abc_searchview_description_voice;
    public static final int abc_shareactionprovider_share_with = R.string.abc_shareactionprovider_share_with;
    public static final int abc_shareactionprovider_share_with_application = R.string.abc_shareactionprovider_share_with_application;
    public static final int abc_toolbar_collapse_description = R.string.abc_toolbar_collapse_description;
    /**
     * Holds only the id; the visible name is whatever the string resource defines.
     */
    public static final int app_name = R.string.app_name;
    public static final int common_google_play_services_unknown_issue = R.string.common_google_play_services_unknown_issue;
    public static final int custom = R.string.custom;
    public static final int default_progressbar = R.string.default_progressbar;
    public static final int local_videos = R.string.local_videos;
    /**
     * Resolved in VideosActivity.bindViews and passed to either setCustomTitle or setTitle,
     * depending on AppFolder.useCustomTitleBar().
     */
    public static final int main_videos_title = R.string.main_videos_title;
    public static final int network_error_reload = R.string.network_error_reload;
    public static final int s1 = R.string.s1;
    public static final int s2 = R.string.s2;
    public static final int s3 = R.string.s3;
    public static final int s4 = R.string.s4;
    public static final int s5 = R.string.s5;
    public static final int s6 = R.string.s6;
    public static final int s7 = R.string.s7;
    public static final int search_menu_title = R.string.search_menu_title;
    public static final int status_bar_notification_info_overflow = R.string.status_bar_notification_info_overflow;
    public static final int videos_empty = R.string.videos_empty;
    /**
     * Last entry; the values are assigned by resource processing, so no numeric order or spacing
     * between neighbouring constants should be relied on.
     */
    public static final int widget_load_more_text = R.string.widget_load_more_text;
}
