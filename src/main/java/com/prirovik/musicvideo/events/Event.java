/*
 * Marker type that narrows BusEvent; it declares no methods of its own.
 */
package com.prirovik.musicvideo.events;

public interface Event extends BusEvent {

}
