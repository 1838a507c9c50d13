/*
 * Shares a video to the app with package com.instagram.android through the base class's
 * package-targeted ACTION_SEND intent. A click is logged only when PveChecker.isPveApp is true;
 * otherwise nothing is logged before sending.
 */
package com.prirovik.share.platform;

import android.app.Activity;

import com.quatatro.common.Analytics;
import com.prirovik.share.ResourceIds;
import com.prirovik.share.ShareDrawableIds;
import com.prirovik.zenutilis.PveChecker;

public class InstagramTarget extends ShareTarget {
    public InstagramTarget(Activity activity) {
        super(activity);
        configure();
    }

    private void configure() {
        nameRes = ResourceIds.share_instagram;
        iconRes = ShareDrawableIds.share_instagram;
        packageName = "com.instagram.android";
    }

    @Override
    public void shareVideo(String filePath) {
        if (PveChecker.isPveApp()) {
            Analytics.logClick("pve_save_instagram");
        }
        super.shareVideo(filePath);
    }
}
