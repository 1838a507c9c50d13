/*
 * Holds one int per layout resource, each copied from R.layout under the same name, so code
 * inflates those layouts through LayoutIds without touching R.
 */
package com.prirovik.music;

/**
 * Re-exports R.layout values of this package's R, so callers reference LayoutIds instead of R.
 */
public final class LayoutIds {
    /**
     * Each value is read from R.layout when the class initialises, so it always matches the
     * resource of that name. Renaming or deleting a layout file breaks compilation here until the
     * matching line is changed.
     */
    public static final int activity_download_search = R.layout.activity_download_search;
    public static final int activity_music = R.layout.activity_music;
    public static final int adapter_discover = R.layout.adapter_discover;
    public static final int adapter_discover_header = R.layout.adapter_discover_header;
    public static final int adapter_music_search = R.layout.adapter_music_search;
    public static final int dialog_change_music = R.layout.dialog_change_music;
    public static final int fragment_recycler = R.layout.fragment_recycler;
    public static final int music_activity_search = R.layout.music_activity_search;
    public static final int music_adapter_loading = R.layout.music_adapter_loading;
    public static final int music_adapter_locale = R.layout.music_adapter_locale;
    public static final int music_empty = R.layout.music_empty;
    public static final int music_fragment_download = R.layout.music_fragment_download;
    public static final int music_fragment_locale = R.layout.music_fragment_locale;
    public static final int music_loading = R.layout.music_loading;
    public static final int music_net_error = R.layout.music_net_error;
    public static final int widget_back_color_title_bar = R.layout.widget_back_color_title_bar;
}
