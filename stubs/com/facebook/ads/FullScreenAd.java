/*
 * Stand-in for Facebook Audience Network (audience-network-sdk 6.2.x API), which is not served:
 * what the interstitial and rewarded video formats share: a load succeeds on the main looper after
 * the caller returns, and a show opens the placeholder activity once.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

abstract class FullScreenAd<L extends AdListener> implements Ad {
    private final Context context;
    private final String placementId;
    private final String label;
    private L listener;
    private boolean loaded = false;
    private boolean destroyed = false;

    FullScreenAd(Context context, String placementId, String label) {
        this.context = context;
        this.placementId = placementId;
        this.label = label;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    void setListener(L listener) {
        this.listener = listener;
    }

    L getListener() {
        return listener;
    }

    public void loadAd() {
        // Every load succeeds here without a network request, so onError is never called. The real
        // SDK fetches an ad and may report an error.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed || loaded) {
                return;
            }
            loaded = true;
            if (listener != null) {
                listener.onAdLoaded(FullScreenAd.this);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    @Override
    public boolean isAdInvalidated() {
        return destroyed;
    }

    public boolean show() {
        if (!loaded || destroyed) {
            return false;
        }
        loaded = false;
        AudienceNetworkActivity.start(context, label + "\n" + placementId, new AudienceNetworkActivity.Callback() {
            @Override
            public void onShown() {
                onDisplayed();
            }

            @Override
            public void onClosed() {
                onDismissed();
            }
        });
        return true;
    }

    @Override
    public void destroy() {
        destroyed = true;
        loaded = false;
    }

    abstract void onDisplayed();

    abstract void onDismissed();
}
