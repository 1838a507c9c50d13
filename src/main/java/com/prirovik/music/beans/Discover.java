/*
 * Mutable holder for a discover group: identifiers, title, declared track count and the list of
 * Music in it.
 */
package com.prirovik.music.beans;

import java.util.List;

public class Discover {
    private String id;
    private String pretty_id;
    private String title;
    /**
     * Stored as given and not derived from the list, so it can differ from the size of musics.
     */
    private int tracks_count;
    private List<Music> musics;

    public String getId() {
        return id;
    }

    public List<Music> getMusics() {
        return musics;
    }

    public String getPretty_id() {
        return pretty_id;
    }

    public String getTitle() {
        return title;
    }

    public int getTracks_count() {
        return tracks_count;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPretty_id(String pretty_id) {
        this.pretty_id = pretty_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The only way to set musics; its name differs from the field.
     */
    public void setTracks(List<Music> musicList) {
        musics = musicList;
    }

    public void setTracks_count(int tracks_count) {
        this.tracks_count = tracks_count;
    }
}
