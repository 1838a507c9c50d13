package com.velsavan.ad.model.bo;

import com.velsavan.ad.model.po.AdunitGroup;

/**
 * Loads its instances one at a time in config order: the next starts when the one before fails,
 * and the chain stops at the first load that succeeds.
 */
public class AdInstanceGroupSequential extends AdInstanceGroup {

    public AdInstanceGroupSequential(Placement placement, AdunitGroup adunitGroup) {
        super(placement, adunitGroup);
    }

    @Override
    protected void cacheAllInstance() {
        cacheFrom(0);
    }

    private void cacheFrom(int index) {
        for (int i = index; i < adInstanceList.size(); i++) {
            AdInstance adInstance = adInstanceList.get(i);
            if (!getPlacement().checkAdInstanceCacheable(adInstance) || getPlacement().hasCachedAdInstance(adInstance)) {
                continue;
            }

            AdError error = adInstance.checkAndCache();
            if (error == null || error.getErrorCode() == AdError.ERROR_CODE_IS_LOADING) {
                return;
            }
        }
    }

    @Override
    public void onAdLoadFailed(AdInstance adInstance, AdError error) {
        super.onAdLoadFailed(adInstance, error);
        int index = adInstanceList.indexOf(adInstance);
        if (index >= 0) {
            cacheFrom(index + 1);
        }
    }

    @Override
    protected boolean isSequentialGroup() {
        return true;
    }
}
