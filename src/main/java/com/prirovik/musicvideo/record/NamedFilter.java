package com.prirovik.musicvideo.record;

/**
 * Immutable pairing of a display name with a filter.
 */
public class NamedFilter {
    public final String name;
    public final c.i.a.e_2 filter;

    public NamedFilter(String name, c.i.a.e_2 filter) {
        this.name = name;
        this.filter = filter;
    }
}
