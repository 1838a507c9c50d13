package com.prirovik.music.search;

import e.c.d.d_2;

class SearchErrorConsumer implements d_2<Throwable> {
    final SearchPresenterImpl owner;

    SearchErrorConsumer(SearchPresenterImpl owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        owner.removeLoadingFooter();
        // The error view appears only if nothing has loaded yet; earlier pages stay visible.
        if (owner.items.isEmpty()) {
            if (owner.view != null) {
                owner.view.showNetworkError();
            }
        }
    }
}
