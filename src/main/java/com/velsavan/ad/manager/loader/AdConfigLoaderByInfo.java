package com.velsavan.ad.manager.loader;

import c.e.e.w;
import c.e.e.z;

import com.velsavan.net.ConfigDecryptor;
import com.velsavan.ad.AdManager;
import com.velsavan.core.LogTool;

public class AdConfigLoaderByInfo extends AdConfigLoaderBase {

    /**
     * Built on every call, so a change to the server URL in AdManager applies to the next load.
     */
    String getConfigUrl() {
        return String.format("%s/api3/admin/get_ad_config", AdManager.getInstance().getAdConfigServerUrl());
    }

    @Override
    protected z requestConfig(z msg) {
        try {
            w resp;
            resp = ConfigDecryptor.getInstance().request(getConfigUrl(), msg);
            return resp.j();
        } catch (Exception e) {
            LogTool.e("ZAD: AdConfigLoaderByInfo->",  e.getLocalizedMessage());
        }
        return null;
    }
}
