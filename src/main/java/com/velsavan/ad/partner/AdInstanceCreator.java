/*
 * Static entry point that builds ad instances by delegating to one registered InstanceCreator.
 * Each factory method returns null when no creator has been registered, or when the creator
 * throws, in which case the exception message is logged. Callers must therefore handle a null
 * result in every case. setInstanceCreator must run before the factories can produce anything.
 */
package com.velsavan.ad.partner;

import com.velsavan.core.LogTool;
import com.velsavan.ad.model.AdInstanceListener;
import com.velsavan.ad.model.bo.AdInstance;
import com.velsavan.ad.model.po.Adunit;
import com.velsavan.ad.model.po.AdunitGroup;

public class AdInstanceCreator {
    /**
     * Shared by every caller in the process; replacing it affects all later calls, and setting it
     * to null makes every factory return null.
     */
    private static InstanceCreator instanceCreator;

    public static void setInstanceCreator(InstanceCreator creator) {
        instanceCreator = creator;
    }

    public static AdInstance createInterstitial(Adunit adunit, AdInstanceListener listener, AdunitGroup group) {
        if (instanceCreator != null) {
            try {
                return instanceCreator.createInterstitial(adunit, listener, group);
            } catch (Exception e) {
                LogTool.e("ZAD:AdInstanceCreator", e.getMessage());
                return null;
            }
        }

        return null;
    }

    public static AdInstance createRewardedVideo(Adunit adunit, AdInstanceListener listener, AdunitGroup group) {
        if (instanceCreator != null) {
            try {
                return instanceCreator.createRewardedVideo(adunit, listener, group);
            } catch (Exception e) {
                LogTool.e("ZAD:AdInstanceCreator", e.getMessage());
                return null;
            }
        }
        return null;
    }

    public static AdInstance createAppOpen(Adunit adunit, AdInstanceListener listener, AdunitGroup group) {
        if (instanceCreator != null) {
            try {
                return instanceCreator.createAppOpen(adunit, listener, group);
            } catch (Exception e) {
                LogTool.e("ZAD:AdInstanceCreator", e.getMessage());
                return null;
            }
        }
        return null;
    }

    /**
     * Unlike the other factories, banners are created without an AdunitGroup.
     */
    public static AdInstance createBannerV2(Adunit adunit, AdInstanceListener listener) {
        if (instanceCreator != null) {
            try {
                return instanceCreator.createBannerV2(adunit, listener);
            } catch (Exception e) {
                LogTool.e("ZAD:AdInstanceCreator", e.getMessage());
                return null;
            }
        }
        return null;
    }
}
