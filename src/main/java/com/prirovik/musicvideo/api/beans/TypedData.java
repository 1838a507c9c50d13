package com.prirovik.musicvideo.api.beans;

import java.io.Serializable;

/**
 * A resource of the music API: its id, its type and where it is (a URL or a local path).
 */
public class TypedData implements Serializable {
    private String id;
    private String type;
    private String uri;

    public TypedData() {
    }

    public TypedData(String type, String uri) {
        this.type = type;
        this.uri = uri;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getUri() {
        return uri;
    }

    public void setId(String id) {
        this.id = id;
    }
}
