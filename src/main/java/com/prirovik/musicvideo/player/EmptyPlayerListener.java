/*
 * PlayerListener whose callbacks all do nothing, so subclasses override only the events they need.
 */
package com.prirovik.musicvideo.player;

public class EmptyPlayerListener implements PlayerListener {
    @Override
    public void onStart(int videoDuration) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onError(int code) {

    }
}
