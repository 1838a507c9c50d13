/*
 * Base for the two strips: it keeps its own copy of the items, the selected position and one click
 * listener. setItems replaces the copy and sets the selection without notifying anyone; select
 * changes the selection, redraws everything and, if asked, passes the position and the attached
 * RecyclerView to the listener.
 */
package com.quatatro.common.transition;

import androidx.recyclerview.widget.RecyclerView;

import com.quatatro.common.RecyclerItemListener;

import java.util.ArrayList;
import java.util.List;

public abstract class TransitionListAdapter<T extends RecyclerView.ViewHolder, K> extends RecyclerView.Adapter<T> {

    int selectedIndex = -1;
    List<K> items = new ArrayList<>();
    private RecyclerItemListener listener;
    private RecyclerView recyclerView;

    public void setItems(List<K> items, int position) {
        this.items.clear();
        if (items != null && !items.isEmpty()) {
            this.items.addAll(items);
        }
        selectedIndex = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    public void setItemSelectedListener(RecyclerItemListener listener) {
        this.listener = listener;
    }

    public void select(int p, boolean callListener) {
        // Selecting the current position again does nothing, so the listener never sees a repeat
        // tap.
        if (p != selectedIndex) {
            selectedIndex = p;
            notifyDataSetChanged();

            if (callListener && listener != null) {
                // recyclerView stays null if the adapter was never attached to a RecyclerView.
                listener.onItemClick(recyclerView, p);
            }
        }
    }

}
