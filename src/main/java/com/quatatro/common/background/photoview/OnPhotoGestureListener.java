package com.quatatro.common.background.photoview;

/**
 * Hears the user's gestures on a PhotoView: a drag starting, a pinch starting, and the end of the
 * touch that made either.
 */
public interface OnPhotoGestureListener {
    void onGestureEnd();

    void onMove();

    void onPinch();
}
