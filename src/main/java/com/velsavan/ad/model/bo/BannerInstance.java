package com.velsavan.ad.model.bo;

import com.velsavan.ad.AdManager;
import com.velsavan.core.util.DeviceTool;

/**
 * Standard banner sizes in dp: 320x50 on phones, 728x90 on tablets.
 */
public class BannerInstance {

    public static int getAdSizeBannerHeight() {
        return isTablet() ? 90 : 50;
    }

    public static int getAdSizeBannerWidth() {
        return isTablet() ? 728 : 320;
    }

    private static boolean isTablet() {
        return AdManager.getInstance().getActivity() != null && DeviceTool.checkIsTablet(AdManager.getInstance().getActivity());
    }
}
