/*
 * Final subscriber of the discover chain. On the main thread it hands the flattened list to the
 * presenter's view, and skips delivery when that view reference is null.
 */
package com.prirovik.music.fragments.music.discover;

import java.util.List;

class DiscoverAcceptor implements io.reactivex.functions.Consumer<List<Object>> {
    final DiscoverPresenterImpl presenter;

    DiscoverAcceptor(DiscoverPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(List<Object> objects) throws Exception {
        if (presenter.view != null) {
            presenter.view.showDiscovers(objects);
        }
    }
}
