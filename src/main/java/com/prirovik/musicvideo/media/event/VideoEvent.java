/*
 * Event carrying a MyVideo to listeners; the video is set once in the constructor and exposed
 * read-only.
 */
package com.prirovik.musicvideo.media.event;

import com.prirovik.musicvideo.api.beans.MyVideo;
import com.prirovik.musicvideo.events.SimpleEvent;

public class VideoEvent extends SimpleEvent {

    private MyVideo video;

    public VideoEvent(MyVideo video) {
        this.video = video;
    }

    public MyVideo getVideo() {
        return video;
    }
}
