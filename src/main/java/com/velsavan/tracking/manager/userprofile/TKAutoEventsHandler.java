/*
 * Loads the user's profile from the tracking server on the core executor. When the answer is
 * valid, each listed trigger is tracked through TKManager with the payback flag as its only
 * parameter. Triggers marked only_once go through the once-only tracking call, and the others
 * through the plain one.
 */
package com.velsavan.tracking.manager.userprofile;

import android.content.Context;

import com.google.gson.JsonObject;

import com.velsavan.core.LogTool;
import com.velsavan.core.ZenApp;
import com.velsavan.tracking.manager.TKManager;

/**
 * Sends the events that the user's profile on the tracking server triggers (e.g. on payback). The
 * request runs on the core's executor.
 */
public class TKAutoEventsHandler {
    private Context context;

    public TKAutoEventsHandler(Context context) {
        this.context = context;
    }

    public void checkAndSendAutoEvents() {
        // The profile request is a network call, so it runs on the executor and this method
        // returns at once.
        ZenApp.getInstance().getExecutorService().submit(new Runnable() {
            @Override
            public void run() {
                TKUserProfileReader.TKUserProfile profile = new TKUserProfileReader(context).loadUserProfile();
                // Nothing is sent when there is no profile, when err_code is not "OK", or when
                // there is no list; an empty list sends nothing either.
                if (profile == null || !profile.isValid() || profile.events == null) {
                    LogTool.d("ztk", "checkAndSendAutoEvents, no auto events to send.");
                    return;
                }

                for (TKUserProfileReader.TKEventTrigger trigger : profile.events) {
                    // A new params object is built for each trigger, so no tracking call shares
                    // one with another.
                    JsonObject params = new JsonObject();
                    params.addProperty("payback", profile.payback);
                    if (trigger.only_once) {
                        TKManager.getInstance().trackOnlyOnceEvent(trigger.event_name, params);
                    } else {
                        TKManager.getInstance().trackEvent(trigger.event_name, params);
                    }
                }
            }
        });
    }
}
