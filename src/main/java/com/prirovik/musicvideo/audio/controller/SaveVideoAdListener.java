/*
 * Completes saving a video when an ad closes, but only for provider "default" with type
 * "savephoto"; other closes and both open callbacks do nothing. On that close it sets the duration
 * from the presenter, inserts the video through MediaUtils2, opens PreviewActivity, posts a
 * VideoEvents event and removes owner.interstitialListener from AdManager.
 */
package com.prirovik.musicvideo.audio.controller;

import com.velsavan.ad.AdListener;
import com.velsavan.ad.AdManager;
import com.prirovik.musicvideo.api.beans.MyVideo;
import com.prirovik.musicvideo.video.events.VideoEvents;
import com.prirovik.musicvideo.preview.PreviewActivity;
import com.prirovik.musicvideo.util.MediaUtils2;

class SaveVideoAdListener implements AdListener {
    final PhotoVideoPresenter owner;
    final MyVideo video;

    SaveVideoAdListener(PhotoVideoPresenter owner, MyVideo video) {
        this.owner = owner;
        this.video = video;
    }

    @Override
    public void onAdClosed(String provider, String type, boolean clicked) {
        if ("default".equals(provider) && "savephoto".equals(type)) {
            // The duration is taken from the presenter when the ad closes, not when this listener
            // is built.
            video.setDuration(owner.durationMs);
            MediaUtils2.insertVideo(owner.activity, video);
            PreviewActivity.startPreview(owner.activity, video, "FROM_PHOTO_VIDEO");
            new VideoEvents().post();
            AdManager.getInstance().removeInterstitialListener(owner.interstitialListener);
        }
    }

    @Override public void onAdOpened(String provider, String type) { }
    @Override public void onAdOpenFailed(String provider, String type) { }
}
