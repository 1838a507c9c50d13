/*
 * Lays out every row of an AudioListAdapter vertically in a plain LinearLayout rather than a
 * scrolling list. Setting an adapter registers a HeaderDataObserver, which calls populateViews on
 * each data change. populateViews rebuilds all rows and gives each one its index as view id plus a
 * HeaderItemClickListener that reports taps through the stored item click listener.
 */
package com.prirovik.musicvideo.music.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.DataSetObserver;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.prirovik.musicvideo.music.adapter.AudioListAdapter;

public class HeaderListView extends LinearLayout {

    AudioListAdapter adapter;

    AdapterView.OnItemClickListener itemClickListener;
    private DataSetObserver dataObserver;

    public HeaderListView(Context context) {
        super(context);
        init();
    }

    public HeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressWarnings("unused")
    public HeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HeaderListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void setAdapter(AudioListAdapter adapter) {
        // Setting the same adapter again returns early, so the observer is never registered twice
        // on it.
        if (this.adapter == adapter) {
            return;
        }

        // Unregistering from the previous adapter stops its changes from rebuilding this list.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }

        this.adapter = adapter;
        this.adapter.registerDataSetObserver(dataObserver);
        populateViews();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
        itemClickListener = l;
    }

    private void init() {
        setOrientation(VERTICAL);
        dataObserver = new HeaderDataObserver(this);
    }

    final void populateViews() {
        // Every call discards all rows and inflates each anew with a null convertView; the adapter
        // must already be set.
        removeAllViews();
        int num = adapter.getCount();
        for (int i = 0; i < num; i++) {
            View v = adapter.getView(i, null, this);
            // The id doubles as the position HeaderItemClickListener reports, e.g. the third row
            // gets id 2.
            v.setId(i);
            addView(v);
            v.setOnClickListener(new HeaderItemClickListener(this));
        }
    }
}
