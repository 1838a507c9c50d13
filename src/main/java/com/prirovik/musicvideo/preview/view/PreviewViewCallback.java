package com.prirovik.musicvideo.preview.view;

import com.prirovik.musicvideo.api.beans.MyVideo;

/**
 * Provide callback function to ui
 */
public interface PreviewViewCallback {
    /**
     * ProcessCallback passes a null video whenever isSuccess is false.
     */
    void onResult(boolean isSuccess, MyVideo video);

    void onProcessingStart();
}
