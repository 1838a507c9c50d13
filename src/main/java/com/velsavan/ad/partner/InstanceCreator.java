/*
 * Factory through which a partner builds its ad instances by type. The interstitial, rewarded
 * video and app-open creators also get the adunit group, while banner instances are built without
 * one.
 */
package com.velsavan.ad.partner;

import com.velsavan.ad.model.AdInstanceListener;
import com.velsavan.ad.model.bo.AdInstance;
import com.velsavan.ad.model.po.Adunit;
import com.velsavan.ad.model.po.AdunitGroup;

public interface InstanceCreator {
    AdInstance createInterstitial(Adunit adunit, AdInstanceListener listener, AdunitGroup adunitGroup);

    AdInstance createRewardedVideo(Adunit adunit, AdInstanceListener listener, AdunitGroup adunitGroup);

    AdInstance createAppOpen(Adunit adunit, AdInstanceListener listener, AdunitGroup adunitGroup);

    AdInstance createBannerV2(Adunit adunit, AdInstanceListener listener);
}
