/*
 * Receives the loaded photo list; PhotoPresenter calls it on the main thread.
 */
package com.prirovik.musicvideo.photo.pickphoto.callback;

import com.prirovik.zenutilis.Photo;

import java.util.List;

public interface PhotoLoadCallback {
    void onPhotosLoaded(List<Photo> photos);
}
