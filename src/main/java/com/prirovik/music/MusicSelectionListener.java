/*
 * Callback contract for reporting a single chosen Music item.
 */
package com.prirovik.music;

import com.prirovik.music.beans.Music;

public interface MusicSelectionListener {
    void onMusicSelected(Music music);
}
