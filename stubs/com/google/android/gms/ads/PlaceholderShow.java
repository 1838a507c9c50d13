/*
 * Stand-in for the Google Mobile Ads SDK (play-services-ads 19.x API), which is not served: the
 * SDK's shared load and show path: a load succeeds on the main looper after the caller returns; a
 * show opens the placeholder AdActivity.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class PlaceholderShow {
    private PlaceholderShow() {
    }

    public static void loadLater(Runnable onLoaded) {
        new Handler(Looper.getMainLooper()).post(onLoaded);
    }

    public static void show(Context context, String label, final Runnable onShown, final Runnable onClosed) {
        AdActivity.start(context, label, new AdActivity.Callback() {
            @Override
            public void onShown() {
                onShown.run();
            }

            @Override
            public void onClosed() {
                onClosed.run();
            }
        });
    }
}
