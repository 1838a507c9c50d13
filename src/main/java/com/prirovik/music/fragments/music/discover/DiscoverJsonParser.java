/*
 * Second step of the discover chain: parses the asset's JSON text with Gson into a list of
 * Discover groups.
 */
package com.prirovik.music.fragments.music.discover;

import com.google.gson.Gson;

import com.prirovik.music.beans.Discover;

import java.util.List;

class DiscoverJsonParser implements io.reactivex.functions.Function<String, List<Discover>> {
    final DiscoverPresenterImpl presenter;

    DiscoverJsonParser(DiscoverPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public List<Discover> apply(String json) throws Exception {
        Gson parser = new Gson();
        // A TypeToken subclass carries the generic List<Discover> type that Gson needs, because a
        // plain class literal would lose the element type.
        return parser.fromJson(json, new DiscoverListType(this).getType());
    }
}
