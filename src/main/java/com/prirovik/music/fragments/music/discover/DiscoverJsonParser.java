package com.prirovik.music.fragments.music.discover;

import c.e.e.q;

import com.prirovik.music.beans.Discover;

import java.util.List;

/**
 * Turns the asset JSON text into a list of Discover groups, using the list type from
 * DiscoverListType.
 */
class DiscoverJsonParser implements e.c.d.e_2<String, List<Discover>> {
    final DiscoverPresenterImpl presenter;

    DiscoverJsonParser(DiscoverPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public List<Discover> apply(String json) throws Exception {
        q parser = new q();
        List<Discover> discovers = parser.a(json, new DiscoverListType(this).getType());
        return discovers;
    }
}
