/*
 * Fetches pending user act events for a user from the server on the app's shared executor, then
 * passes each one to the tracking manager's event dispatcher. The network call and dispatch run
 * off the calling thread. A missing response, an invalid response or any exception is only logged,
 * and nothing is retried.
 */
package com.velsavan.tracking.manager.useract;

import android.content.Context;

import com.velsavan.core.LogTool;
import com.velsavan.core.ZenApp;
import com.velsavan.tracking.manager.TKManager;

public class TKUserActEventsHandler {
    private Context context;

    public TKUserActEventsHandler(Context context) {
        this.context = context;
    }

    public void checkAndSendUserActEvents(String userId) {
        ZenApp.getInstance().getExecutorService().submit(new Runnable() {
            @Override
            public void run() {
                try {
                TKUserActEventsReader reader = new TKUserActEventsReader(context);
                TKUserActEventsReader.TKUserActEventsResponse response = reader.loadUserActEvents(userId);

                // Null comes back both when userId is null or empty and when the HTTP call
                // returned nothing.
                if (response == null) {
                    LogTool.e("ztk", "checkAndSendUserActEvents, Failed to get response from server for user act events.");
                    return;
                }

                // A valid reply needs err_code "OK" and a non-null list; an empty list passes and
                // nothing is sent.
                if (!response.isValid() || response.events == null) {
                    LogTool.e("ztk", "checkAndSendUserActEvents, server returned invalid response." + response.toString());
                    return;
                }

                // Events are dispatched one by one, in the order the server listed them.
                for (TKUserActEvent event : response.events) {
                    TKManager.getInstance().getEventDispatcher().trackUserActEvent(event);
                }

                LogTool.d("ztk", "checkAndSendUserActEvents, sent " + response.events.size() + " events");
                } catch (Exception e) {
                    LogTool.e("ztk", "checkAndSendUserActEvents, failed to process user act events: " + e);
                }
            }
        });
    }
}
