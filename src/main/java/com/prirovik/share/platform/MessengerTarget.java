package com.prirovik.share.platform;

import android.app.Activity;
import android.net.Uri;

import com.quatatro.common.Analytics;
import com.facebook.messenger.MessengerUtils;
import com.facebook.messenger.ShareToMessengerParams;
import com.prirovik.share.ResourceIds;
import com.prirovik.share.ShareDrawableIds;
import com.prirovik.zenutilis.PveChecker;
import com.prirovik.zenutilis.UriUtils;

import java.io.File;

public class MessengerTarget extends ShareTarget {
    public MessengerTarget(Activity activity) {
        super(activity);
        configure();
    }

    private void configure() {
        nameRes = ResourceIds.share_messenger_name;
        iconRes = ShareDrawableIds.share_messenger;
        packageName = "com.facebook.orca";
    }

    @Override
    public void shareVideo(String filePath) {
        if (PveChecker.isPveApp()) {
            Analytics.logClick("pve_save_messenger");
        } else {
            Analytics.logClick("home_photovideo_save_share_messenger");
        }

        // Request code passed to MessengerUtils for this share. Keep it distinct from other
        // request codes the activity handles.
        final int OPEN_GRAPH_REQUEST_CODE = 1;
        Uri uri = UriUtils.getUri(new File(filePath));
        ShareToMessengerParams shareToMessengerParams = ShareToMessengerParams.newBuilder(uri, "video/*")
                .build();
        MessengerUtils.shareToMessenger(activity, OPEN_GRAPH_REQUEST_CODE, shareToMessengerParams);
    }
}
