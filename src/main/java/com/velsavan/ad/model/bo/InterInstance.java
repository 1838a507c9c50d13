/*
 * An interstitial ad instance: it reports the type "interstitial" and counts as ready only while
 * it is loaded and not expired. A check-and-cache request always starts a load through cache().
 */
package com.velsavan.ad.model.bo;

import com.velsavan.ad.model.AdInstanceListener;
import com.velsavan.ad.model.po.Adunit;
import com.velsavan.ad.model.po.AdunitGroup;

public abstract class InterInstance extends AdInstance {

    protected InterInstance(Adunit adunit, AdInstanceListener listener, AdunitGroup adunitGroup) {
        super(adunit, listener, adunitGroup);
    }

    @Override
    public String getAdType() {
        return "interstitial";
    }

    @Override
    public boolean isReady() {
        return isLoaded && !isExpired();
    }

    @Override
    protected void checkAndCacheImpl() {
        cache();
    }
}
