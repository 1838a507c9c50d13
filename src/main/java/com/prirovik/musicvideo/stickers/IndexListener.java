/*
 * Callback that receives the position of the item that has just become selected in an adapter.
 */
package com.prirovik.musicvideo.stickers;

public interface IndexListener {

    void onIndexChanged(int index);
}
