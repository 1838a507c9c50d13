/*
 * Event that carries the Audio that was selected, fixed when the event is built.
 */
package com.prirovik.musicvideo.music.event;

import com.prirovik.musicvideo.api.beans.Audio;
import com.prirovik.musicvideo.events.SimpleEvent;

public class AudioSelectedEvent extends SimpleEvent {
    private Audio audio;

    public AudioSelectedEvent(Audio audio) {
        this.audio = audio;
    }

    public Audio getAudio() {
        return audio;
    }
}
