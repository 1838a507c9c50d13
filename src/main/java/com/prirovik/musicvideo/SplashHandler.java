/*
 * Handler for the splash screen. On message 1, it checks that the activity is not finishing and
 * that SplashAdManager allows leaving the splash. If both hold, it opens MainActivity with no
 * transition animation and finishes the splash activity. Any other message, or a refused check, is
 * ignored.
 */
package com.prirovik.musicvideo;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.prirovik.musicvideo.main.MainActivity;
import com.prirovik.zenad.ad.SplashAdManager;

class SplashHandler extends Handler {
    final SplashActivity activity;

    SplashHandler(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (msg.what == 1 && !activity.isFinishing()) {
            // When the ad manager refuses, this handler schedules nothing itself. The splash is
            // left only when a later message 1 arrives and passes this check.
            if (SplashAdManager.canLeaveSplash()) {
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.overridePendingTransition(0, 0);
                activity.finish();
            }
        }
    }
}
