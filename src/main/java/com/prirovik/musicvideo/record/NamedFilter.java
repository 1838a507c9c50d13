/*
 * An immutable pairing of a display name with a FilterOption; both fields are public and final.
 */
package com.prirovik.musicvideo.record;

import camera.image.filter.FilterOption;

public class NamedFilter {
    public final String name;
    public final FilterOption filter;

    public NamedFilter(String name, FilterOption filter) {
        this.name = name;
        this.filter = filter;
    }
}
