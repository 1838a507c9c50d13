/*
 * Captures List<Discover> as a reflective type for Gson; the owner reference is only stored.
 */
package com.prirovik.music.fragments.music.discover;

import com.prirovik.music.beans.Discover;

import java.util.List;

class DiscoverListType extends com.google.gson.reflect.TypeToken<List<Discover>> {
    final DiscoverJsonParser owner;

    DiscoverListType(DiscoverJsonParser owner) {
        this.owner = owner;
    }
}
