/*
 * Handles a failed search request: strips the trailing non-music entry and shows the network error
 * only when no results are held, so a failed later page leaves earlier results in place.
 */
package com.prirovik.music.search;

import io.reactivex.functions.Consumer;

class SearchErrorConsumer implements Consumer<Throwable> {
    final SearchPresenterImpl owner;

    SearchErrorConsumer(SearchPresenterImpl owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        owner.removeLoadingFooter();
        if (owner.items.isEmpty()) {
            if (owner.view != null) {
                owner.view.showNetworkError();
            }
        }
    }
}
