/*
 * Posted by load(), it sets the data source's loading flag on the handler thread and tells each
 * listener that loading started.
 */
package com.prirovik.musicvideo.paging;

class LoadStartRunnable implements Runnable {
    final PagedDataSource<?> owner;

    LoadStartRunnable(PagedDataSource owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loading = true;
        for (PagedDataSource.Listener listener : owner.listeners) {
            listener.onLoadStarted(owner);
        }
    }
}
