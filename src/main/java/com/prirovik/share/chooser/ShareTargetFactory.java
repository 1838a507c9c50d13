/*
 * Builds the list of share destinations offered for a video and hands a share request to the one
 * picked. listTargets creates each platform target with the given activity and keeps it only when
 * its app's package is found on the device. It always appends the generic chooser last, so the
 * list holds between one and six entries. shareTo passes the file path to the chosen target's
 * shareVideo.
 */
package com.prirovik.share.chooser;

import android.app.Activity;
import android.text.TextUtils;

import com.prirovik.share.platform.FacebookTarget;
import com.prirovik.share.platform.GenericShareTarget;
import com.prirovik.share.platform.InstagramTarget;
import com.prirovik.share.platform.MessengerTarget;
import com.prirovik.share.platform.ShareTarget;
import com.prirovik.share.platform.WhatsAppTarget;
import com.prirovik.share.platform.YouTubeTarget;

import java.util.ArrayList;
import java.util.List;

public class ShareTargetFactory {
    /**
     * The fixed order of the checks sets the list order; for example, with only WhatsApp installed
     * the result is [WhatsApp, chooser].
     */
    public List<ShareTarget> listTargets(Activity activity) {
        List<ShareTarget> list = new ArrayList<>();

        // Facebook
        ShareTarget facebook = new FacebookTarget(activity);
        if (facebook.isInstalled()) {
            list.add(facebook);
        }

        // Messenger
        ShareTarget messenger = new MessengerTarget(activity);
        if (messenger.isInstalled()) {
            list.add(messenger);
        }

        // Instagram
        ShareTarget instagram = new InstagramTarget(activity);
        if (instagram.isInstalled()) {
            list.add(instagram);
        }

        // WhatsApp
        ShareTarget whatsapp = new WhatsAppTarget(activity);
        if (whatsapp.isInstalled()) {
            list.add(whatsapp);
        }

        // YouTube
        ShareTarget youtube = new YouTubeTarget(activity);
        if (youtube.isInstalled()) {
            list.add(youtube);
        }

        // CHOOSER
        ShareTarget chooser = new GenericShareTarget(activity);
        // Added without an isInstalled check because it opens the system chooser rather than one
        // app.
        list.add(chooser);

        return list;
    }

    public void shareTo(ShareTarget shareTarget, String filePath) {
        // A null target, or a null or empty path, makes the call do nothing.
        if (shareTarget != null && !TextUtils.isEmpty(filePath)) {
            shareTarget.shareVideo(filePath);
        }
    }
}
