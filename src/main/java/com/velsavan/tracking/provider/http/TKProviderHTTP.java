/*
 * Abstract tracking provider that sends every event through the shared HTTP package queue.
 * Subclasses supply the provider name, while this class turns generic, level and purchase calls
 * into queued JSON packages. Each package is aimed at the production or beta URL from the provider
 * model. The debug view opens the live queue screen.
 */
package com.velsavan.tracking.provider.http;

import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;

import com.velsavan.core.ZenApp;
import com.velsavan.tracking.model.bo.TKProvider;
import com.velsavan.tracking.model.po.TKEventRecorderModel;
import com.velsavan.tracking.model.po.TKProviderModel;
import com.velsavan.tracking.provider.http.ui.TKHTTPPackageQueueActivity;

public abstract class TKProviderHTTP extends TKProvider
{
    private String url;

    protected TKProviderHTTP()
    {
    }

    @Override
    public abstract String getProviderName();

    @Override
    public boolean hasDebugView()
    {
        return (true);
    }

    @Override
    public String getSDKVersion()
    {
        return (ZenApp.getSdkVersion());
    }

    /**
     * The choice is made each time it is called, so a package captures the environment current
     * when it is built.
     */
    public String getUrl()
    {
        if (isProduction())
        {
            return (getModel().prodUrl);
        }
        else
        {
            return (getModel().betaUrl);
        }
    }

    @Override
    public boolean initWithModel(Context context, TKProviderModel model)
    {
        // Returns true whatever the superclass result is, after making sure the shared sender
        // thread is running.
        super.initWithModel(context, model);
        TKHTTPPackageHandler.getInstance().initHandler();
        return (true);
    }

    protected void sendHTTPEvent(String eventName, JsonObject param)
    {
        // The URL and common parameters are taken now and stored with the package, not looked up
        // at send time.
        TKHTTPPackage pack = new TKHTTPPackage(getUrl(), eventName, getCommonParams(), param);
        TKHTTPPackageHandler.getInstance().addPackage(pack);
    }

    @Override
    public void showDebugView(Context context)
    {
        Intent intent = new Intent(context, TKHTTPPackageQueueActivity.class);
        context.startActivity(intent);
    }

    @Override
    public boolean trackEvent(TKEventRecorderModel recorder, String eventName, JsonObject param)
    {
        sendHTTPEvent(eventName, param);
        return (true);
    }

    @Override
    public boolean trackStandardLevelAchieved(TKEventRecorderModel recorder, int level, JsonObject param)
    {
        // Copying leaves the caller's object unchanged; an existing "level" key in param is
        // overwritten.
        JsonObject copy = param.deepCopy();
        copy.addProperty("level", level);
        sendHTTPEvent("level_achieved", copy);
        return (true);
    }

    @Override
    public boolean trackStandardPurchase(TKEventRecorderModel recorder, float amount, String currency, JsonObject param)
    {
        // Same copy rule; "revenue" and "currency" replace any keys of those names in param.
        JsonObject copy = param.deepCopy();
        copy.addProperty("revenue", amount);
        copy.addProperty("currency", currency);
        sendHTTPEvent("purchase", copy);
        return (true);
    }
}
