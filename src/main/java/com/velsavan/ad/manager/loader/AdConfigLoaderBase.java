/*
 * Runs an ad-config request on AdManager's executor and checks the reply before handing it to a
 * callback. load() submits a task that calls the subclass's requestConfig. handleResponse then
 * checks the error field, tag, version and payload in that order and stops at the first failure.
 * The callback is told of success only when every check passes.
 */
package com.velsavan.ad.manager.loader;

import com.google.gson.JsonObject;

import com.velsavan.ad.AdManager;
import com.velsavan.core.LogTool;
import com.velsavan.core.ZenApp;

import java.util.concurrent.ExecutorService;

public abstract class AdConfigLoaderBase {
    protected static String getGameVersion() {
        return ZenApp.getInstance().getAppVersion();
    }

    public interface LoadCallback {
        /**
         * config is the server reply on validation failures and on success, and null when the
         * request failed or threw. errorMessage is an empty string on success.
         */
        void onResult(JsonObject config, boolean isSuccess, String errorMessage);
    }

    public void load(JsonObject msg, LoadCallback callback) {
        AdManager adManager = AdManager.getInstance();
        ExecutorService executorService = adManager.getExecutorService();
        // Without an executor nothing is submitted, and the failure is reported at once on the
        // calling thread.
        if (executorService == null) {
            if (callback != null) {
                callback.onResult(null, false, "Can not get valid ExecutorService, AdManager is not properly initialized.");
            }
            return;
        }

        // Everything from here on, including onResult, runs on an executor thread rather than the
        // caller's thread.
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    JsonObject resp = null;
                    resp = requestConfig(msg);

                    // A null here covers both a failed request and a reply that was not a JSON
                    // object, since both subclasses map exceptions to null.
                    if (resp == null) {
                        LogTool.e("ZAD: AdConfigLoaderBase->", "Failed to get response from server.");
                        callback.onResult(null, false, "invalid response");
                        return;
                    }

                    if (!handleResponse(resp, callback)) {
                        return;
                    }

                } catch (Exception e) {
                    LogTool.e("ZAD: AdConfigLoaderBase->", e.getLocalizedMessage());
                    if (callback != null) {
                        callback.onResult(null, false, e.getLocalizedMessage());
                    }
                }
            }
        });
    }

    /**
     * Must return the parsed reply or null on failure; it is called on the executor thread.
     */
    protected abstract JsonObject requestConfig(JsonObject msg);

    // get a JsonObject form, and pass the JsonObject form to the callback.
    private boolean handleResponse(JsonObject resp, LoadCallback callback) {

        // An exception from reading fields, such as getAsString on an object-valued error or tag,
        // lands in the outer catch and is reported with a null config.
        try {
            if (resp.has("error")) {
                String errMsg = resp.get("error").getAsString();
                LogTool.e("ZAD: AdConfigLoaderBase->", "Get response from server failed: " + errMsg);
                callback.onResult(resp, false, errMsg);
                return false;
            }

            // Only the exact tag "prirovik-ads-3.0" is accepted. A missing or null tag fails the
            // same way.
            if (!resp.has("tag") || resp.get("tag").getAsString() == null || !resp.get("tag").getAsString().equals("prirovik-ads-3.0")) {
                LogTool.e("ZAD: AdConfigLoaderBase->", "invalid config get from server! tag mismatch!");
                LogTool.e("ZAD: AdConfigLoaderBase->", "tag from json: " + (resp.get("tag") == null ? "null" : resp.get("tag").getAsString())
                        + " expecting: " + "prirovik-ads-3.0");
                callback.onResult(resp, false, "tag mismatch");
                return false;
            }

            // getAsLong must yield exactly 1, so a reply with version 2 fails with "version
            // mismatch".
            if (!resp.has("version") || resp.get("version").getAsLong() != 1L) {
                LogTool.e("ZAD: AdConfigLoaderBase->", "invalid config get from server, version mismatch");
                callback.onResult(resp, false, "version mismatch");
                return false;
            }

            // The reply needs "partners" plus at least one ad type: partners with only banner
            // passes, while partners alone fails.
            if (!resp.has("partners") ||
                    !(resp.has("interstitial") ||
                            resp.has("rewardedVideo") ||
                            resp.has("banner"))) {
                LogTool.e("ZAD: AdConfigLoaderBase->", "invalid config get from server! no partners or no [adtype] settings!");
                callback.onResult(resp, false, "no partners or no [adtype] settings");
                return false;
            }

            // get a valid response with payload.
            try {
                // The success call is guarded on its own, so an exception thrown by the callback
                // is only logged. Otherwise the outer catch would call onResult a second time with
                // a failure.
                callback.onResult(resp, true, "");
            } catch (Exception e) {
                LogTool.e("ZAD: AdConfigLoaderBase->", "callback failed on a valid config: " + e.getLocalizedMessage());
            }
            return true;
        } catch (Exception e) {
            callback.onResult(null, false, e.getLocalizedMessage());
            return false;
        }

    }
}
