package com.velsavan.tracking.provider.http;

import com.velsavan.tracking.TKConstants;

/**
 * The app's own HTTP tracking provider ("clientHTTP" in tracking_config.json): events go to the
 * prodUrl or betaUrl of its config entry.
 */
public class TKProviderHTTPClient extends TKProviderHTTP
{
    public TKProviderHTTPClient()
    {
    }

    @Override
    public String getProviderName()
    {
        return (TKConstants.ZENTRACKING_PROVIDER_CLIENTHTTP);
    }
}
