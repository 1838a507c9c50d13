/*
 * Holds the singleton that StorageHelper.getInstance returns. It is created lazily from the
 * application context, with the AndroidAnnotations notifier cleared during construction and
 * restored afterwards. Every StorageHelper method is static, so this instance carries no storage
 * behaviour of its own.
 */
package com.prirovik.musicvideo;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ContextStorageHelper extends StorageHelper {

    private static ContextStorageHelper instance;
    private Context context;

    private ContextStorageHelper(Context context) {
        this.context = context;
    }

    private void initialize() {
        // do nothing now.
    }

    public static ContextStorageHelper getInstance(Context context) {
        if (instance == null) {
            OnViewChangedNotifier token = OnViewChangedNotifier.replaceNotifier(null);
            // getApplicationContext is stored instead of the caller's context, so an activity
            // passed here is not kept alive by the singleton.
            instance = new ContextStorageHelper(context.getApplicationContext());
            instance.initialize();
            OnViewChangedNotifier.replaceNotifier(token);
        }

        return instance;
    }
}
