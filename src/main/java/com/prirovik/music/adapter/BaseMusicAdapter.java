/*
 * Holds a shared item list and a single selected position for music lists shown in a RecyclerView;
 * subclasses bind rows and route row taps to setSelectedPosition. Selecting a row clears the
 * loading and play flags of the previously selected Music, redraws that row and hands the newly
 * selected Music to the player listener. Items may be of any type, and only Music entries take
 * part in selection.
 */
package com.prirovik.music.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.prirovik.music.MusicSelectionListener;
import com.prirovik.music.beans.Music;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMusicAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected List<?> items = new ArrayList();

    protected MusicSelectionListener playerListener;

    protected MusicUseListener musicUseListener;

    /**
     * -1 means nothing is selected; values outside 0..size-1 are skipped by the range checks in
     * refreshSelected and setSelectedPosition.
     */
    protected int selectedPosition = -1;

    public CategoryListener categoryListener;

    /**
     * Copies into the existing list instead of replacing it, so a list earlier returned by
     * getItems sees the new contents; null or empty input leaves the list empty but still redraws.
     */
    public void setItems(List items) {
        this.items.clear();
        if (items != null && !items.isEmpty()) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public List<?> getItems() {
        return items;
    }

    public void refreshSelected() {
        if (selectedPosition >= 0 && selectedPosition < items.size()) {
            notifyItemChanged(selectedPosition);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setSelectedPosition(int position) {
        int previous = selectedPosition;
        if (previous != position) {
            selectedPosition = position;
            // the previously selected music stops loading and playing
            if (previous >= 0 && previous < items.size()) {
                if (items.get(previous) != null && items.get(previous) instanceof Music) {
                    Music music = (Music) items.get(previous);
                    music.setLoading(false);
                    music.setPlay(false);
                }
                notifyItemChanged(previous);
            }
        }
        // Runs even when position equals the current selection, so tapping the selected row again
        // reports the same Music to the player listener once more.
        if (position >= 0 && position < items.size() && items.get(position) != null && items.get(position) instanceof Music) {
            Music music = (Music) items.get(position);
            if (playerListener != null) {
                playerListener.onMusicSelected(music);
            }
        }
    }

    public interface MusicUseListener {

        void onMusicUse(Music music);

    }

    public interface CategoryListener {

        void onCategorySelected(String videoCategory);
    }

    public void setCategoryListener(CategoryListener categoryListener) {
        this.categoryListener = categoryListener;
    }

    public void setPlayerListener(MusicSelectionListener playerListener) {
        this.playerListener = playerListener;
    }
    public void setMusicUseListener(MusicUseListener musicUseListener) {
        this.musicUseListener = musicUseListener;
    }
}
