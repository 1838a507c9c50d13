/*
 * Shows an array of past search strings as one-line rows. setHistory swaps in the array and
 * refreshes the list. A null array counts as empty, and each row reuses a holder kept in its tag.
 */
package com.prirovik.musicvideo.music.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentertain.videoflip.R;

public class SearchHistoryAdapter extends BaseAdapter {

    private final LayoutInflater inflater;

    private String[] history;

    public SearchHistoryAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * The array is kept as given, and notifyDataSetChanged makes the list ask again for its count
     * and rows.
     */
    public void setHistory(String[] history) {
        this.history = history;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return history != null ? history.length : 0;
    }

    @Override
    public Object getItem(int i) {
        // A null array or an index past the end yields null instead of an exception.
        return (history != null && i < history.length) ? history[i] : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SearchHistoryViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.music_search_history_list_item, viewGroup, false);
            holder = new SearchHistoryViewHolder();
            holder.name = view.findViewById(com.velsavan.tracking.R.id.name);
            view.setTag(holder);
        } else {
            holder = (SearchHistoryViewHolder) view.getTag();
        }

        // Positions come from getCount, so they stay inside the current array.
        holder.name.setText(history[i]);

        return view;
    }

    public static class SearchHistoryViewHolder {
        public TextView name;
    }
}
