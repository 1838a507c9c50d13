/*
 * Holds one int per view id, each copied from R.id under the same name, so code finds views
 * through ViewIds rather than R. An R.id value belongs to the name, not to one layout, so an id
 * used in several layouts gives one shared value.
 */
package com.prirovik.music;

/**
 * Re-exports R.id values of this package's R, so callers reference ViewIds instead of R.
 */
public final class ViewIds {
    /**
     * Each value is read from R.id when the class initialises. Deleting an id from every layout
     * breaks compilation here until its line is removed.
     */
    public static final int back = R.id.back;
    public static final int cancel_button = R.id.cancel_button;
    public static final int del_layout = R.id.del_layout;
    public static final int discover_header_all = R.id.discover_header_all;
    public static final int discover_header_title = R.id.discover_header_title;
    public static final int header_divider = R.id.header_divider;
    public static final int holder = R.id.holder;
    /**
     * Short names such as image, holder and title may appear in several layouts, so findViewById
     * must be called on the right root view to get the intended one.
     */
    public static final int image = R.id.image;
    public static final int iv_back = R.id.iv_back;
    public static final int main_title_bar = R.id.main_title_bar;
    public static final int music_content_layout = R.id.music_content_layout;
    public static final int music_copy_btn = R.id.music_copy_btn;
    public static final int music_copyright_layout = R.id.music_copyright_layout;
    public static final int music_cr_author = R.id.music_cr_author;
    public static final int music_cr_name = R.id.music_cr_name;
    public static final int music_cr_url = R.id.music_cr_url;
    public static final int music_discover = R.id.music_discover;
    public static final int music_download = R.id.music_download;
    /**
     * This shares its name with LayoutIds.music_empty but is a separate R.id value. Passing one
     * where the other is expected finds a different resource or none.
     */
    public static final int music_empty = R.id.music_empty;
    public static final int music_icon = R.id.music_icon;
    public static final int music_load = R.id.music_load;
    public static final int music_name = R.id.music_name;
    public static final int music_play = R.id.music_play;
    public static final int music_tab_layout = R.id.music_tab_layout;
    public static final int music_time = R.id.music_time;
    public static final int music_use = R.id.music_use;
    public static final int music_view_pager = R.id.music_view_pager;
    public static final int network_error = R.id.network_error;
    public static final int network_reload = R.id.network_reload;
    public static final int play_progress_bar = R.id.play_progress_bar;
    public static final int progress_bar = R.id.progress_bar;
    public static final int recycler_view = R.id.recycler_view;
    public static final int search_clear_iv = R.id.search_clear_iv;
    public static final int search_et = R.id.search_et;
    public static final int search_tv = R.id.search_tv;
    public static final int submit_button = R.id.submit_button;
    public static final int swipe_recycler_view = R.id.swipe_recycler_view;
    public static final int title = R.id.title;
    public static final int tv_clear_all = R.id.tv_clear_all;
}
