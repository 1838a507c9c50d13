/*
 * Event posted for a tap on an already chosen photo; SelectedPhotosFragment receives it and
 * removes that photo from the selection.
 */
package com.prirovik.musicvideo.photo.pickphoto;

import com.prirovik.musicvideo.events.SimpleEvent;
import com.prirovik.zenutilis.Photo;

public class PhotoSelectEvent extends SimpleEvent {
    private Photo photo;
    private String source;

    public PhotoSelectEvent(Photo photo, String source) {
        this.photo = photo;
        this.source = source;
    }

    public Photo getPhoto() {
        return photo;
    }

}
