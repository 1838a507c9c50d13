/*
 * Turns the parsed discover groups into one mixed list for the adapter, with each group's header
 * bean followed by that group's music entries.
 */
package com.prirovik.music.fragments.music.discover;

import com.prirovik.music.beans.Discover;
import com.prirovik.music.beans.DiscoverBean;

import java.util.ArrayList;
import java.util.List;

class DiscoverFlattener implements io.reactivex.functions.Function<List<Discover>, List<Object>> {
    final DiscoverPresenterImpl presenter;

    DiscoverFlattener(DiscoverPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public List<Object> apply(List<Discover> discovers) throws Exception {
        List<Object> list = new ArrayList<>();
        // Order matters: for group A with songs A1 and A2 and group B with song B1, the result is
        // [header A, A1, A2, header B, B1].
        for (Discover discover : discovers) {
            list.add(new DiscoverBean(discover));
            list.addAll(discover.getMusics());
        }
        return list;
    }
}
