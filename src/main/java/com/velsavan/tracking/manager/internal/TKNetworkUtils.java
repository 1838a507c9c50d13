package com.velsavan.tracking.manager.internal;

import com.velsavan.core.util.CoreSetting;

/**
 * Base URL of the tracking server, ending in "/": the SDK server address of CoreSetting.
 */
public class TKNetworkUtils {
    public static String getBaseUrl() {
        return CoreSetting.getServerUrl();
    }
}
