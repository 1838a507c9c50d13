/*
 * A rewarded video ad instance: it reports the type "rewardedVideo", counts as ready while loaded
 * and not expired, and loads directly on a check. It also tracks whether the current show has
 * earned its reward.
 */
package com.velsavan.ad.model.bo;

import com.velsavan.ad.model.AdInstanceListener;
import com.velsavan.ad.model.po.Adunit;
import com.velsavan.ad.model.po.AdunitGroup;

public abstract class RVInstance extends AdInstance {
    /**
     * Set when the partner reports the reward, cleared when the next show starts.
     */
    private boolean rewarded = false;

    protected RVInstance(Adunit adunit, AdInstanceListener listener, AdunitGroup adunitGroup) {
        super(adunit, listener, adunitGroup);
    }

    @Override
    public String getAdType() {
        return "rewardedVideo";
    }

    @Override
    public boolean isReady() {
        return isLoaded && !isExpired();
    }

    @Override
    public boolean isRewarded() {
        return rewarded;
    }

    @Override
    protected void checkAndCacheImpl() {
        cache();
    }

    @Override
    public void onAdRewarded() {
        // The flag is set before calling up, so anything reached from super.onAdRewarded already
        // sees isRewarded() as true.
        rewarded = true;
        super.onAdRewarded();
    }

    @Override
    public boolean show() {
        rewarded = false;
        return super.show();
    }
}
