/*
 * Shows the app start interstitial once it is ready, using the activity's handler, counter and the
 * static adShown flag.
 */
package com.prirovik.musicvideo.main;

import com.velsavan.ad.AdManager;

// Polls once per second, at most 20 times, for the app start interstitial.
class AdCheckRunnable implements Runnable {
  final MainActivity activity;

  AdCheckRunnable(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.adCheckCount++;
    if (activity.adCheckCount > 20 || MainActivity.adShown) {
      return;
    }
    if (AdManager.getInstance().hasInterstitial("app_start")) {
      AdManager.getInstance().showInterstitial("app_start", "app_start");
      MainActivity.adShown = true;
    }
    // Reposts even after showing; the next run sees adShown and stops.
    activity.handler.postDelayed(this, 1000);
  }
}
