/*
 * Pairs a total count with a list of Track objects; nothing here ties total to the list's size,
 * and the list stays null until set.
 */
package com.prirovik.music.beans;

import java.util.List;

public class Tracks {

    private int total;
    private List<Track> tracks;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<Track> getTracks() {
        return tracks;
    }

    public void setTracks(List<Track> tracks) {
        this.tracks = tracks;
    }

}
