/*
 * Shares a video to the app with package com.whatsapp using the base class's package-targeted send
 * intent. It logs a click event first, but only when PveChecker.isPveApp is true.
 */
package com.prirovik.share.platform;

import android.app.Activity;

import com.quatatro.common.Analytics;
import com.prirovik.share.ResourceIds;
import com.prirovik.share.ShareDrawableIds;
import com.prirovik.zenutilis.PveChecker;

public class WhatsAppTarget extends ShareTarget {
    public WhatsAppTarget(Activity activity) {
        super(activity);
        configure();
    }

    private void configure() {
        nameRes = ResourceIds.share_whatsapp;
        iconRes = ShareDrawableIds.share_whatsapp;
        packageName = "com.whatsapp";
    }

    @Override
    public void shareVideo(String filePath) {
        if (PveChecker.isPveApp()) {
            Analytics.logClick("pve_save_whatsapp");
        }
        super.shareVideo(filePath);
    }
}
