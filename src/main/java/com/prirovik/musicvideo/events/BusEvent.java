/*
 * Marker type for events sent over the shared bus; it adds nothing beyond Serializable.
 */
package com.prirovik.musicvideo.events;

import java.io.Serializable;

public interface BusEvent extends Serializable {

}
