/*
 * Rebuilds the owning HeaderListView's rows whenever its adapter reports a change or an
 * invalidation, so both callbacks lead to the same full repopulation.
 */
package com.prirovik.musicvideo.music.widgets;

import android.database.DataSetObserver;

class HeaderDataObserver extends DataSetObserver {

    final HeaderListView headerList;

    HeaderDataObserver(HeaderListView headerList) {
        super();
        this.headerList = headerList;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        headerList.populateViews();
    }

    @Override
    public void onInvalidated() {
        super.onInvalidated();
        headerList.populateViews();
    }
}
