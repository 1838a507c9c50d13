/*
 * Event type with no payload, built on SimpleEvent.
 */
package com.prirovik.musicvideo.music.event;

import com.prirovik.musicvideo.events.SimpleEvent;

public class AudioDismissedEvent extends SimpleEvent {
}
