/*
 * Shares a local video through the Facebook share dialog. The constructor fills in the inherited
 * name, icon and package fields, which ShareTarget uses for display and for its isInstalled check.
 * shareVideo logs a click under one of two event names, chosen by PveChecker.isPveApp. It then
 * turns the file into a Uri and shows a ShareDialog with video content instead of sending the base
 * class's intent.
 */
package com.prirovik.share.platform;

import android.app.Activity;
import android.net.Uri;

import com.quatatro.common.Analytics;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.model.ShareVideoContent;
import com.facebook.share.widget.ShareDialog;
import com.prirovik.share.ResourceIds;
import com.prirovik.share.ShareDrawableIds;
import com.prirovik.zenutilis.PveChecker;
import com.prirovik.zenutilis.UriUtils;

import java.io.File;

public class FacebookTarget extends ShareTarget {
    public FacebookTarget(Activity activity) {
        super(activity);
        configure();
    }

    private void configure() {
        nameRes = ResourceIds.share_facebook_name;
        iconRes = ShareDrawableIds.share_facebook;
        packageName = "com.facebook.katana";
    }

    @Override
    public void shareVideo(String filePath) {
        if (PveChecker.isPveApp()) {
            Analytics.logClick("pve_save_facebook");
        } else {
            Analytics.logClick("home_photovideo_save_share_facebook");
        }

        Uri uri = UriUtils.getUri(new File(filePath));

        ShareVideo video = new ShareVideo.Builder()
                .setLocalUrl(uri)
                .build();

        ShareVideoContent videoContent = new ShareVideoContent.Builder()
                .setVideo(video)
                .build();

        ShareDialog.show(activity, videoContent);
    }
}
