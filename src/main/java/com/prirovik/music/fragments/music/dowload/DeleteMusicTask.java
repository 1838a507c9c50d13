/*
 * Background job that removes one music entry from the local store and deletes its file if the
 * file is present. It then reloads the download list through the presenter.
 */
package com.prirovik.music.fragments.music.dowload;

import com.prirovik.music.beans.Music;
import com.prirovik.music.player.MusicFiles;

import java.io.File;

class DeleteMusicTask implements Runnable {
    final DownloadPresenterImpl presenter;
    final Music music;

    DeleteMusicTask(DownloadPresenterImpl presenter, Music music) {
        this.presenter = presenter;
        this.music = music;
    }

    @Override
    public void run() {
        // Nothing happens when the presenter has no store yet.
        if (presenter.localStore != null) {
            presenter.localStore.delete(music);
            File file = MusicFiles.getMusicFile(music);

            if (file != null && file.exists()) {
                file.delete();
            }
            // The reload passes a null context; the store already exists at this point, so
            // loadMusic does not build a new one.
            presenter.loadMusic(null);
        }
    }
}
