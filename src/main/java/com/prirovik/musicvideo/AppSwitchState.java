/*
 * Lazily creates the one process-wide SwitchState and keeps only the application context, so a
 * passed activity is not retained. While it constructs the instance, the AndroidAnnotations
 * view-change notifier is swapped out and then restored.
 */
package com.prirovik.musicvideo;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AppSwitchState extends SwitchState{

    private static AppSwitchState instance;
    private Context context;

    private AppSwitchState(Context context) {
        this.context = context;
    }

    private void initialize() {
        // do nothing now.
    }

    public static AppSwitchState getInstance(Context context) {
        if (instance == null) {
            // replaceNotifier returns the notifier it replaced, and that notifier is put back
            // after initialize. Construction therefore runs with no notifier installed.
            OnViewChangedNotifier token = OnViewChangedNotifier.replaceNotifier(null);
            instance = new AppSwitchState(context.getApplicationContext());
            instance.initialize();
            OnViewChangedNotifier.replaceNotifier(token);
        }

        return instance;
    }
}
