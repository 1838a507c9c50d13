package com.prirovik.musicvideo.api.beans;

import java.io.Serializable;
import java.util.List;

/**
 * A list answer of the music API: {"items": [...]}.
 */
public class ListResponse2<T> implements Serializable {
    private List<T> items;

    public List<T> getItems() {
        return items;
    }
}
