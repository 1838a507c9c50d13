/*
 * Is told a banner ad's new height each time it changes.
 */
package com.velsavan.ad;

public interface AdBannerListener {
    void onAdHeightChanged(int height);
}
