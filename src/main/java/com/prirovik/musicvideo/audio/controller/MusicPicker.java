package com.prirovik.musicvideo.audio.controller;

import android.app.Activity;

/**
 * Picker to pick music, or try to pick any music from local storage
 */
public interface MusicPicker {

    /**
     * 打开选择音乐, 点击后，改变提示状态
     */
    void pickMusic(Activity activity);

    /**
     * 根据是否点击过音乐，刷新提示状态
     */
    void refreshVisibility(Activity activity);
}
