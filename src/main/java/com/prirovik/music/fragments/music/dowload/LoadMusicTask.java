/*
 * Worker-thread load of every stored music entry into the presenter's list. After the load, one
 * view callback runs, chosen by whether the list ended up empty.
 */
package com.prirovik.music.fragments.music.dowload;

import com.prirovik.music.beans.Music;

import java.util.List;

class LoadMusicTask implements Runnable {
    final DownloadPresenterImpl presenter;

    LoadMusicTask(DownloadPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // Reads the store directly, so loadMusic must have created localStore before starting this
        // task.
        final List<Music> list = presenter.localStore.getAll();
        if (list != null && !list.isEmpty()) {
            presenter.musicList.addAll(list);
        }
        // Checks the shared list rather than the query result, so entries already in the list
        // still count.
        if (presenter.musicList.isEmpty() ) {
            if (presenter.view != null) {
                presenter.view.onLoadComplete();
            }
        } else {
            if (presenter.view != null) {
                presenter.view.showMusic(presenter.musicList);
            }
        }
    }
}
