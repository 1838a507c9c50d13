/*
 * Grid variant of ShareItemAdapter: all binding is inherited, and only the row layout differs,
 * taken from ShareLayoutIds.share_grid_item.
 */
package com.prirovik.share.adapter;

import android.content.Context;

import com.prirovik.share.ShareLayoutIds;

public class GridShareItemAdapter extends ShareItemAdapter {
    public GridShareItemAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return ShareLayoutIds.share_grid_item;
    }
}
