package com.prirovik.musicvideo.photo.backgroud;

import com.flyco.tablayout.a.a_2;
import com.zentertain.videoflip.R;

/**
 * Tab entry titled with the size string. Both int members always return 0.
 */
class SizeTabProvider implements a_2 {
    final BackgroundActivity activity;

    SizeTabProvider(BackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public String b() {
        return activity.getString(R.string.size);
    }

    @Override
    public int a() {
        return 0;
    }

    @Override
    public int c() {
        return 0;
    }
}
