/*
 * Main-thread success handler that appends a fetched page to the presenter's accumulated list and
 * tells the view whether to show it.
 */
package com.prirovik.music.content;

import com.prirovik.music.beans.Music;

import java.util.List;

 class MusicsConsumer implements io.reactivex.functions.Consumer<List<Music>> {
    final ContentPresenterImpl presenter;

    MusicsConsumer( ContentPresenterImpl presenter ) {
        this.presenter = presenter;
    }

    @Override
    public void accept( List<Music> musics ) throws Exception {

        presenter.musics.addAll( musics );
        // A page shorter than the requested 20 marks the end. A page of exactly 20 leaves paging
        // on, so an empty page after it ends paging.
        presenter.isReachEnd = musics.size() < 20;
        if (!presenter.musics.isEmpty()) {
            if (presenter.view != null)
                presenter.view.showMusics( presenter.musics, presenter.isReachEnd );
        } else {
            if (presenter.view != null) presenter.view.showEmpty();
        }
    }
}
