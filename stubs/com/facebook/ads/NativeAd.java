/*
 * Stand-in for Facebook Audience Network (audience-network-sdk 6.2.x API), which is not served: a
 * native ad. A load succeeds on the main looper after the caller returns; the registered view
 * reports clicks and one impression, and its media view shows a plain placeholder.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class NativeAd implements Ad {
    private final String placementId;
    private AdListener listener;
    private boolean loaded = false;
    private boolean destroyed = false;
    private boolean impressionLogged = false;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed || loaded) {
                return;
            }
            loaded = true;
            if (listener instanceof NativeAdListener) {
                ((NativeAdListener) listener).onMediaDownloaded(NativeAd.this);
            }
            if (listener != null) {
                listener.onAdLoaded(NativeAd.this);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public String getAdvertiserName() {
        return loaded ? "Native ad " + placementId : null;
    }

    public String getAdCallToAction() {
        return loaded ? "Open" : null;
    }

    public void registerViewForInteraction(View view, MediaView mediaView) {
        if (!loaded || destroyed) {
            return;
        }
        if (mediaView != null) {
            mediaView.showPlaceholder(getAdvertiserName());
        }
        setClickListener(view, v -> {
            if (listener != null) {
                listener.onAdClicked(NativeAd.this);
            }
        });
        view.post(() -> {
            if (!impressionLogged && !destroyed && listener != null) {
                impressionLogged = true;
                listener.onLoggingImpression(NativeAd.this);
            }
        });
    }

    // The whole registered view and every view in it take the ad's clicks.
    private static void setClickListener(View view, View.OnClickListener onClick) {
        view.setOnClickListener(onClick);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setClickListener(group.getChildAt(i), onClick);
            }
        }
    }

    @Override
    public boolean isAdInvalidated() {
        return destroyed;
    }

    @Override
    public void destroy() {
        destroyed = true;
        loaded = false;
    }
}
