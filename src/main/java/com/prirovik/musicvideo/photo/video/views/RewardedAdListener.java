/*
 * Listener for the rewarded video ad shown before export. A failed open shows a check-internet
 * toast, an open is only logged, and a close that earned the reward hides the watermark and runs
 * the export again.
 */
package com.prirovik.musicvideo.photo.video.views;

import android.util.Log;

import com.velsavan.ad.AdListener;
import com.prirovik.musicvideo.widgets.toast.TextToast;
import com.zentertain.videoflip.R;

class RewardedAdListener implements AdListener {
    final PhotoVideoActivity activity;

    RewardedAdListener(PhotoVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdOpenFailed(String adSlot, String customParams) {
        // The toast is the user's only sign that the ad did not open; export is not started on
        // this path.
        TextToast.showStringRes(R.string.pack_checkinternet);
        Log.e("ZAD:", "Rewarded video opened failed, slot : " + adSlot);
    }

    @Override
    public void onAdClosed(String adSlot, String customParams, boolean isRewarded) {
        Log.e("ZAD:", "Rewarded video closed, isRewarded : " + isRewarded + ", slot : " + adSlot + ", customParams : " + customParams);

        // A close without the reward leaves the watermark setting alone and does not export.
        if (isRewarded) {
            // The watermark flag is set before exportVideo so the export that follows already runs
            // with it hidden.
            activity.setWatermarkHidden(true);
            activity.exportVideo();
        }
    }

    @Override
    public void onAdOpened(String adSlot, String customParams) {
        Log.e("ZAD:", "Rewarded video opened, slot : " + adSlot);
    }
}
