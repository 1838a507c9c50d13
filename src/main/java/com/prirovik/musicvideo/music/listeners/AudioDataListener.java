package com.prirovik.musicvideo.music.listeners;

import com.prirovik.musicvideo.http.LoadError;
import com.prirovik.musicvideo.music.loader.AudioLoader;

/**
 * 音频数据的加载监听器
 */
public interface AudioDataListener {

    // 数据加载中
    void onAudioLoading();

    // 加载数据完成
    void onAudioLoaded(AudioLoader loader);

    // 数据刷新加载完成
    void onAudioRefreshed(AudioLoader loader);

    // 数据加载出错
    void onAudioLoadFailed(AudioLoader loader, LoadError error);

}
