/*
 * Receives interstitial callbacks from AdManager for MainActivity; all three only log, and opening
 * the app start slot also ends the start-ad flow.
 */
package com.prirovik.musicvideo.main;

import android.util.Log;

import com.velsavan.ad.AdListener;
import com.velsavan.ad.AdManager;

class InterstitialListener implements AdListener {
  final MainActivity mainActivity;

  InterstitialListener(MainActivity activity) {
    mainActivity = activity;
  }

  @Override
  public void onAdClosed(String slot, String networkId, boolean finished) {
    Log.e("ZAD:", "Interstitial ad closed, slot : " + slot);
  }

  @Override
  public void onAdOpenFailed(String slot, String networkId) {
    Log.e("ZAD:", "Interstitial opened failed, slot : " + slot);
  }

  @Override
  public void onAdOpened(String slot, String networkId) {
    Log.e("ZAD:", "Interstitial ad opened, slot : " + slot);
    // Both slot and network id must be app_start; then adShown stops AdCheckRunnable and the
    // listener unregisters itself through the activity's field.
    if ("app_start".equals(slot) && "app_start".equals(networkId)) {
      MainActivity.adShown = true;
      AdManager.getInstance().removeInterstitialListener(mainActivity.interstitialListener);
    }
  }
}
