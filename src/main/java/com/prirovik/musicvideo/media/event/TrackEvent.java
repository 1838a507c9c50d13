/*
 * Event carrying an ApiRequest in a public final field for SimpleEvent listeners.
 */
package com.prirovik.musicvideo.media.event;

import com.prirovik.musicvideo.events.SimpleEvent;
import com.prirovik.musicvideo.http.ApiRequest;

public class TrackEvent extends SimpleEvent {
    public final ApiRequest track;

    public TrackEvent(ApiRequest track) {
        this.track = track;
    }
}
