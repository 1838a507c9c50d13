/*
 * Marker interface with no methods; MusicVideoActionBarActivity implements it.
 */
package com.prirovik.musicvideo.base;

public interface ActionBarHost {
}
