/*
 * Presenter contract for the downloaded music list: load every stored entry, and delete the entry
 * at a list position.
 */
package com.prirovik.music.fragments.music.dowload;

import android.content.Context;

import com.prirovik.music.fragments.music.base.LoadMorePresenter;

public interface DownloadPresenter extends LoadMorePresenter {
    void loadMusic(Context context);
    void deleteMusic(int position);
}
