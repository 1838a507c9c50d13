/*
 * Deferred search posted by scheduleSearch. It reads the box text when it fires, not when it was
 * posted, and passes that text to search.
 */
package com.prirovik.musicvideo.music.fragments;

class SearchRunnable implements Runnable {
    final SearchMusicFragment fragment;

    SearchRunnable(SearchMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        final String input = fragment.searchTitleBar.getSearchViewText();
        fragment.search(input);
    }
}
