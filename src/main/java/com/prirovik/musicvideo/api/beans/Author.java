package com.prirovik.musicvideo.api.beans;

import java.io.Serializable;

/**
 * The artist of an audio, as the music API sends it.
 */
public class Author implements Serializable {
    private String displayName;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
