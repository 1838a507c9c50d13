/*
 * Preview-screen presenter operations: mark the guide shown, build a preview from audio and video,
 * release running work.
 */
package com.prirovik.musicvideo.preview.presenter;

import com.prirovik.musicvideo.api.beans.Audio;
import com.prirovik.musicvideo.api.beans.MyVideo;

/**
 * Operations of the preview presenter.
 */
public interface PresenterContract {

    void markGuideShown();

    void loadPreview(Audio audio, MyVideo video);

    void release();
}
