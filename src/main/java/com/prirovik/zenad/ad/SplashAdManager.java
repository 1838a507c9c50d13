package com.prirovik.zenad.ad;

import com.velsavan.ad.AdManager;

/**
 * What the splash screen asks of the company ad module before it hands over to the home screen.
 */
public class SplashAdManager {

    /**
     * The splash stays while a full-screen ad covers it; the ads start after the splash, so
     * normally nothing holds it.
     */
    public static boolean canLeaveSplash() {
        return !AdManager.getInstance().isShowing();
    }
}
