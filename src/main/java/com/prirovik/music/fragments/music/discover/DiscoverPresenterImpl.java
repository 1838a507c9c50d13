package com.prirovik.music.fragments.music.discover;

import android.app.Activity;

import com.prirovik.music.fragments.music.base.BaseMusicPresenter;

import e.c.i_2;

public class DiscoverPresenterImpl extends BaseMusicPresenter implements DiscoverPresenter {
    DiscoverView view;

    public DiscoverPresenterImpl(DiscoverView view) {
        this.view = view;
    }

    @Override
    public void loadDiscovers(Activity activity) {
        // Without an activity there are no assets to read, so nothing is loaded.
        if (activity == null) {
            return;
        }

        // Steps run in order: read the asset text, parse it into Discover groups, flatten them
        // into headers plus musics, then deliver the result to the view.
        i_2.a(activity)
                .a(e.c.h.b_2.a())
                .a(new AssetJsonReader(this)) //json
                .a(new DiscoverJsonParser(this)) //Discovers
                .a(new DiscoverFlattener(this)) //musics
                .a(e.c.a.b.b_2.a())
                .a(new DiscoverAcceptor(this));
    }
}
