/*
 * Callback contract for being told that a position index has changed.
 */
package com.prirovik.musicvideo.photo.video.views;

public interface IndexListener {
    void onPositionChanged(int position);
}
