/*
 * Posted by setPagination after a failed response; it clears the loading flag and passes the
 * stored LoadError to each listener's onPageInfo.
 */
package com.prirovik.musicvideo.paging;

class PageInfoRunnable implements Runnable {
    final PagedDataSource<?> owner;

    PageInfoRunnable(PagedDataSource owner) {
        super();
        this.owner = owner;
    }


    @Override
    public void run() {
        owner.loading = false;
        for (PagedDataSource.Listener listener : owner.listeners) {
            listener.onPageInfo(owner, owner.pagination);
        }
    }
}
