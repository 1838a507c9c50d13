/*
 * Event announcing the selection list after renumbering; it keeps the caller's list reference
 * without copying it.
 */
package com.prirovik.musicvideo.photo.pickphoto;

import com.prirovik.musicvideo.events.SimpleEvent;
import com.prirovik.zenutilis.Photo;

import java.util.List;

public class SelectedPhotosChangedEvent extends SimpleEvent {
    private List<Photo> photos;

    public SelectedPhotosChangedEvent(List<Photo> aPhotos) {
        photos = aPhotos;
    }
}
