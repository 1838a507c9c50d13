/*
 * Runs on the data source's handler after data arrives; it clears the loading flag and tells each
 * listener that loading finished.
 */
package com.prirovik.musicvideo.paging;

class LoadEndRunnable implements Runnable {
    final PagedDataSource<?> owner;

    LoadEndRunnable(PagedDataSource owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loading = false;
        for (PagedDataSource.Listener listener : owner.listeners) {
            listener.onLoadFinished(owner);
        }
    }
}
