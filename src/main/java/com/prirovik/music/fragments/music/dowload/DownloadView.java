/*
 * View contract the download presenter calls from a worker thread, with a non-empty music list or
 * with onLoadComplete when nothing is stored.
 */
package com.prirovik.music.fragments.music.dowload;

import com.prirovik.music.beans.Music;
import com.prirovik.music.fragments.music.base.Bindable;

import java.util.List;

public interface DownloadView extends Bindable<DownloadPresenter> {
    void showMusic(List<Music> music);
    void onLoadComplete();
}
