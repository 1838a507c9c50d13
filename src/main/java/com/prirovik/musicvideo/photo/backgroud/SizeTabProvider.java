/*
 * Supplies the size tab entry. The title comes from the activity's size string resource, and both
 * icon getters return 0, so no icon ids are given.
 */
package com.prirovik.musicvideo.photo.backgroud;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.zentertain.videoflip.R;

class SizeTabProvider implements CustomTabEntity {
    final BackgroundActivity activity;

    SizeTabProvider(BackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getTabTitle() {
        return activity.getString(R.string.size);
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
