/*
 * Presenter for downloaded music that keeps the loaded list and creates the MusicDao store on
 * first use. Loading and deletion each run on a new thread through LoadMusicTask and
 * DeleteMusicTask.
 */
package com.prirovik.music.fragments.music.dowload;

import android.content.Context;
import android.text.TextUtils;

import com.prirovik.music.BaseMusicActivity;
import com.prirovik.music.beans.Music;
import com.prirovik.music.database.music.MusicDao;
import com.prirovik.music.fragments.music.base.BaseMusicPresenter;
import com.prirovik.zenutilis.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadPresenterImpl extends BaseMusicPresenter implements DownloadPresenter {
    DownloadView view;
    MusicDao localStore;
    /**
     * A copy-on-write list, because worker threads fill it while the adapter may hold and read the
     * same list instance.
     */
    List<Music> musicList = new CopyOnWriteArrayList<>();
    /**
     * Static and shared across instances; each accepted delete request adds its URL here before
     * the delete thread starts.
     */
    public static List<String> deletingUrls = new ArrayList<>();

    public DownloadPresenterImpl(DownloadView view) {
        this.view = view;
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void loadMusic(Context context) {
        // The store is created on the first call, so the first load needs a usable context.
        if (localStore == null) {
            localStore = new MusicDao(context);
        }
        // The list is emptied before the task refills it, so repeated loads do not duplicate
        // entries.
        if (!musicList.isEmpty()) {
            musicList.clear();
        }

        new Thread(new LoadMusicTask(this)).start();
    }

    @Override
    public void deleteMusic(int adapterPosition) {
        // Positions index musicList, so a negative position, an out-of-range position or a call
        // with no store is ignored.
        if (localStore == null || musicList.isEmpty() || adapterPosition < 0 || adapterPosition >= musicList.size()) {
            return;
        }

        final Music music = musicList.get(adapterPosition);
        if (music == null) {
            return;
        }
        // The music whose URL equals BaseMusicActivity.usedMusicUrl is in use and cannot be
        // deleted.
        if (TextUtils.equals(BaseMusicActivity.usedMusicUrl, music.getDownloadUrl())) {
            ToastUtils.showText("Unable to delete the music currently being used.");
            return;
        }

        deletingUrls.add(music.getDownloadUrl());

        new Thread(new DeleteMusicTask(this, music)).start();
    }
}
