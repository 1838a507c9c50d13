/*
 * Applies one mapped page of tracks to the presenter's items and updates its view.
 */
package com.prirovik.music.search;

import com.prirovik.music.beans.EmptyBeans;
import com.prirovik.music.beans.Music;

import java.util.List;

import io.reactivex.functions.Consumer;

class SearchResultConsumer implements Consumer<List<Music>> {
    final SearchPresenterImpl owner;

    SearchResultConsumer(SearchPresenterImpl owner) {
        this.owner = owner;
    }

    @Override
    public void accept(List<Music> musicList) throws Exception {
        if (musicList != null && !musicList.isEmpty()) {
            owner.items.addAll(musicList);
            // Page size is 20, as in requestPage: a full page of 20 leaves noMoreData false and
            // appends an EmptyBeans marker, while 13 tracks set it true and add no marker.
            owner.noMoreData = (musicList.size() < 20);
            if (!owner.noMoreData) {
                owner.items.add(new EmptyBeans());
            }
        } else {
            owner.noMoreData = true;
        }
        // On the last page any trailing non-music entry is removed, so the list ends on a track.
        if (owner.noMoreData) {
            owner.removeLoadingFooter();
        }
        if (owner.items.isEmpty()) {
            if (owner.view != null) {
                owner.view.showEmpty();
            }
        } else {
            // The presenter's items list itself is passed to showResults.
            if (owner.view != null) {
                owner.view.showResults(owner.items);
            }
        }
    }
}
