/*
 * Forwards a tap on a row built by HeaderListView to that list's item click listener, using the
 * row's view id as its position.
 */
package com.prirovik.musicvideo.music.widgets;

import android.view.View;

class HeaderItemClickListener implements View.OnClickListener {

    final HeaderListView headerList;

    HeaderItemClickListener(HeaderListView headerList) {
        super();
        this.headerList = headerList;
    }

    @Override
    public void onClick(View v) {
        if (headerList.itemClickListener != null) {
            // The parent AdapterView is passed as null; the id equals the row index because
            // populateViews assigns it.
            headerList.itemClickListener.onItemClick(
                    null, v, v.getId(), headerList.adapter.getItemId(v.getId()));
        }
    }
}
