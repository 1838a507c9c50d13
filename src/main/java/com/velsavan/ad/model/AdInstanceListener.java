/*
 * Receives each lifecycle callback of an ad instance: load success, load failure with its AdError,
 * open, open failure, click, reward and close.
 */
package com.velsavan.ad.model;

import com.velsavan.ad.model.bo.AdError;
import com.velsavan.ad.model.bo.AdInstance;

public interface AdInstanceListener {
    void onAdClicked(AdInstance adInstance);

    void onAdClosed(AdInstance adInstance);

    void onAdLoadFailed(AdInstance adInstance, AdError error);

    void onAdLoadSucceed(AdInstance adInstance);

    void onAdOpenFailed(AdInstance adInstance);

    void onAdOpened(AdInstance adInstance);

    void onAdRewarded(AdInstance adInstance);
}
