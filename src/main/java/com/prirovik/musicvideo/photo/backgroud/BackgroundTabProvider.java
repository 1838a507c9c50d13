/*
 * Supplies the background tab entry. The title comes from the activity's localized string
 * resource, and both icon getters return 0, so the tab gives no icon ids.
 */
package com.prirovik.musicvideo.photo.backgroud;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.zentertain.videoflip.R;

class BackgroundTabProvider implements CustomTabEntity {
    final BackgroundActivity activity;

    BackgroundTabProvider(BackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getTabTitle() {
        return activity.getString(R.string.background);
    }

    @Override
    public int getTabSelectedIcon() {
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
