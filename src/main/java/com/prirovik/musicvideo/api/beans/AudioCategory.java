package com.prirovik.musicvideo.api.beans;

import java.io.Serializable;

/**
 * A category of the music API: the id and name its audio list URLs are built from, the title shown
 * and a preview image.
 */
public class AudioCategory implements Serializable {
    private String id;
    private String name;
    private String displayName;
    private String preview;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPreview() {
        return preview;
    }
}
