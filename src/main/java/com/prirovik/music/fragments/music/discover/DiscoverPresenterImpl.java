/*
 * Loads the discover list by chaining the reader, parser, flattener and acceptor classes on an
 * RxJava Flowable. Each class gets this presenter, and the acceptor hands the result to the view
 * passed to the constructor.
 */
package com.prirovik.music.fragments.music.discover;

import android.app.Activity;

import com.prirovik.music.fragments.music.base.BaseMusicPresenter;

import io.reactivex.Flowable;

public class DiscoverPresenterImpl extends BaseMusicPresenter implements DiscoverPresenter {
    DiscoverView view;

    public DiscoverPresenterImpl(DiscoverView view) {
        this.view = view;
    }

    @Override
    public void loadDiscovers(Activity activity) {
        // A null activity skips loading, because the asset reader needs it to reach the assets.
        if (activity == null) {
            return;
        }

        // Reading, parsing and flattening run on the IO scheduler. observeOn switches to the
        // Android main thread before the acceptor touches the view.
        Flowable.just(activity)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new AssetJsonReader(this)) //json
                .map(new DiscoverJsonParser(this)) //Discovers
                .map(new DiscoverFlattener(this)) //musics
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DiscoverAcceptor(this));
    }
}
