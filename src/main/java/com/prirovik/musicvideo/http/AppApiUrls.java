/*
 * Creates a single ApiUrls on first call, and ApiUrls.getInstance returns it. It keeps the
 * application context rather than the context passed in.
 */
package com.prirovik.musicvideo.http;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AppApiUrls extends ApiUrls {

  private Context context;
  private static AppApiUrls instance = null;

  private AppApiUrls(Context context) {
    this.context = context;
  }

  public static AppApiUrls obtain(Context context) {
    if (instance == null) {
      // Clear the current holder while the instance is created, then restore it.
      OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(null);
      instance = new AppApiUrls(context.getApplicationContext());
      instance.init();
      OnViewChangedNotifier.replaceNotifier(previous);
    }
    return instance;
  }

  private void init() {
  }

}
