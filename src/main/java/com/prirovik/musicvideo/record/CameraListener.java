/*
 * A callback contract that reports camera open and preview state changes, and errors.
 */
package com.prirovik.musicvideo.record;

public interface CameraListener {

    void onStateChanged(boolean opened, boolean previewCreated);

    void onError(Exception error);
}
