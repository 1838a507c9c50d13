/*
 * Offers the system share chooser as the fallback destination. configure sets the display name and
 * icon; this class's shareVideo never reads the package name and does not restrict the intent to
 * one package. shareVideo logs a click whose event name depends on PveChecker.isPveApp. It then
 * wraps an ACTION_SEND video intent carrying the file's Uri in a chooser titled with the share_to
 * string.
 */
package com.prirovik.share.platform;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.quatatro.common.Analytics;
import com.prirovik.share.ResourceIds;
import com.prirovik.share.ShareDrawableIds;
import com.prirovik.zenutilis.PveChecker;
import com.prirovik.zenutilis.UriUtils;

import java.io.File;

public class GenericShareTarget extends ShareTarget {
    public GenericShareTarget(Activity activity) {
        super(activity);
        configure();
    }

    private void configure() {
        nameRes = ResourceIds.share_others;
        iconRes = ShareDrawableIds.share_others;
        packageName = "OTHERS_PACKAGE_NAME";
    }

    @Override
    public void shareVideo(String filePath) {
        if (PveChecker.isPveApp()) {
            Analytics.logClick("pve_save_others");
        } else {
            Analytics.logClick("home_photovideo_save_share_more");
        }

        Uri uri = UriUtils.getUri(new File(filePath));
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("video/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(Intent.createChooser(shareIntent, activity.getResources().getString(ResourceIds.share_to)));
    }
}
