package com.velsavan.crosspromote;

import android.app.Activity;
import android.content.Intent;

import com.velsavan.crosspromote.cache.CrossPromoteCache;

/**
 * The CrossPromoteManager class loads and shows a cross promote ad inside the app.
 */
public class CrossPromoteManager {
    private static final String TAG = "ZAD:" + CrossPromoteManager.class.getSimpleName();
    private static final CrossPromoteManager INSTANCE = new CrossPromoteManager();
    private Activity activity;
    private CrossPromoteCache cache;
    private String adUrl = "https://crosspromote.example/sample/index.html";

    private CrossPromoteManager() {}

    public static CrossPromoteManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts caching the cross promote ad. Call isReady() to check if the cache is completed.
     */
    public void cache() {
        this.cache.preload(this.adUrl);
    }

    /**
     * Must run before cache, isReady or showCrossPromoteAd, because the cache field stays null
     * until then. It always returns true.
     */
    public boolean init(Activity activity) {
        this.activity = activity;
        // Only the first getInstance call's context builds the shared cache. Later activities
        // reuse that loader.
        this.cache = CrossPromoteCache.getInstance(this.activity);
        this.cache();
        return true;
    }

    /**
     * Checks if the cache is completed and cross promote ad is ready to show.
     */
    public boolean isReady() {
        return this.cache.isCached(adUrl);
    }

    /**
     * Shows the cross promote ad with CrossPromoteActivity.
     */
    public void showCrossPromoteAd() {
        if (!this.isReady()) {
            AdLogger.warn(TAG, "Cross promote ad is not yet ready!");
            return;
        }

        // Started from the activity stored by init, so the ad only shows over that activity.
        Intent intent = new Intent(activity, CrossPromoteActivity.class);
        intent.putExtra("url", this.adUrl);
        activity.startActivity(intent);
    }
}
