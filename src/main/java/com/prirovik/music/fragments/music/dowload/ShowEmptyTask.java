/*
 * UI-thread step that shows the empty view and hides the list when no stored music was found.
 */
package com.prirovik.music.fragments.music.dowload;

import android.view.View;

class ShowEmptyTask implements Runnable {
    final DownloadFragment fragment;

    ShowEmptyTask(DownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.emptyView.setVisibility(View.VISIBLE);
        fragment.recyclerView.setVisibility(View.GONE);
    }
}
