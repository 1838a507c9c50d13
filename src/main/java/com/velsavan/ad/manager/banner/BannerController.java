/*
 * Contract for banner controllers: init binds an AdBannerManager, then callers show or hide a
 * banner in an activity at an offset and query its height, placement and state.
 */
package com.velsavan.ad.manager.banner;

import android.app.Activity;

import com.velsavan.ad.manager.AdBannerManager;
import com.velsavan.ad.model.bo.Placement;

public interface BannerController {
    void cache();
    String getAdInfo();

    float getBannerHeight();

    Placement getPlacement();

    void hideBanner();

    void init(AdBannerManager adBannerManager);

    boolean isFullWidth();

    boolean isShowing();

    boolean isShown();

    void showBanner(int showOffset, Activity activity);
}
