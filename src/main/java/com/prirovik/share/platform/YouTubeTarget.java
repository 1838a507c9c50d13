/*
 * Shares a video to the app with package com.google.android.youtube through the base class's
 * package-targeted send intent. Before sending, it logs a click event, choosing one of two event
 * names by PveChecker.isPveApp.
 */
package com.prirovik.share.platform;

import android.app.Activity;

import com.quatatro.common.Analytics;
import com.prirovik.share.ResourceIds;
import com.prirovik.share.ShareDrawableIds;
import com.prirovik.zenutilis.PveChecker;

public class YouTubeTarget extends ShareTarget {
    public YouTubeTarget(Activity activity) {
        super(activity);
        configure();
    }

    private void configure() {
        nameRes = ResourceIds.share_youtube;
        iconRes = ShareDrawableIds.share_youtube;
        packageName = "com.google.android.youtube";
    }

    @Override
    public void shareVideo(String filePath) {
        if (PveChecker.isPveApp()) {
            Analytics.logClick("pve_save_youtube");
        } else {
            Analytics.logClick("home_photovideo_save_share_youtube");
        }
        super.shareVideo(filePath);
    }
}
