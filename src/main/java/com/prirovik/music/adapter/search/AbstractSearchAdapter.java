package com.prirovik.music.adapter.search;

import androidx.recyclerview.widget.RecyclerView;

import com.prirovik.music.adapter.BaseMusicAdapter;

/**
 * Base for search adapters whose items mix keyword Strings with other rows. It holds the keyword
 * listener shared by row and delete clicks.
 */
public abstract class AbstractSearchAdapter<VH extends RecyclerView.ViewHolder> extends BaseMusicAdapter<VH> {
    protected OnKeywordClickListener listener;

    public void setCategoryListener(OnKeywordClickListener listener) {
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
