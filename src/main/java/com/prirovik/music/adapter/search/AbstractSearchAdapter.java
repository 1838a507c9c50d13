package com.prirovik.music.adapter.search;

import androidx.recyclerview.widget.RecyclerView;

import com.prirovik.music.adapter.BaseMusicAdapter;

/**
 * Base for search adapters whose items mix keyword Strings with other rows. It holds the keyword
 * listener of the delete clicks; a row click goes to the category listener.
 */
public abstract class AbstractSearchAdapter<VH extends RecyclerView.ViewHolder> extends BaseMusicAdapter<VH> {
    protected OnKeywordClickListener listener;

    public void setKeywordDeleteListener(OnKeywordClickListener listener) {
        this.listener = listener;
    }

    /**
     * Reports every String item to the listener in list order. Items that are not Strings are
     * skipped.
     */
    public void dispatchKeywords() {
        for (Object obj : items) {
            if (obj instanceof String) {
                listener.onKeywordClick((String) obj);
            }
        }
    }

    public interface OnKeywordClickListener {
        void onKeywordClick(String keyword);
    }

}
