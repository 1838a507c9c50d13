/*
 * Event carrying a list of photos over the bus; it keeps the caller's list reference, so later
 * changes to that list show through getPhotos.
 */
package com.prirovik.musicvideo.photo.pickphoto;

import com.prirovik.musicvideo.events.SimpleEvent;
import com.prirovik.zenutilis.Photo;

import java.util.List;

public class PhotosSelectedEvent extends SimpleEvent {
    private List<Photo> photos;

    public PhotosSelectedEvent(List<Photo> photos) {
        this.photos = photos;
    }

    public List<Photo> getPhotos() {
        return this.photos;
    }
}
