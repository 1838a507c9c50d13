/*
 * Event posted when a photo is picked, carrying the photo and its source URI string;
 * SelectedPhotosFragment receives it and adds the photo.
 */
package com.prirovik.musicvideo.photo.pickphoto;

import com.prirovik.musicvideo.events.SimpleEvent;
import com.prirovik.zenutilis.Photo;

public class PhotoPickEvent extends SimpleEvent {
    private Photo photo;
    private String source;

    public PhotoPickEvent(Photo photo, String source) {
        this.photo = photo;
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    public Photo getPhoto() {
        return photo;
    }

}
