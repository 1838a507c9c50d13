/*
 * Base for every share destination: subclasses set iconRes, nameRes and packageName in their
 * constructors, and callers read them through the getters and isInstalled. isInstalled reports
 * whether the package manager finds application info for packageName and treats any exception as
 * not installed. The default shareVideo sends an ACTION_SEND intent with the file's Uri as a video
 * stream, limited to packageName and started in a new task.
 */
package com.prirovik.share.platform;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.prirovik.zenutilis.UriUtils;

import java.io.File;

public abstract class ShareTarget {
    protected int iconRes;
    protected int nameRes;
    protected String packageName;
    protected Activity activity;

    public ShareTarget(Activity activity) {
        this.activity = activity;
    }

    public void shareVideo(String filePath) {
        Uri uri = UriUtils.getUri(new File(filePath));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setPackage(packageName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try{
            activity.startActivity(intent);
        }catch (Exception ex){

        }
    }

    public int getNameRes() {
        return nameRes;
    }

    public boolean isInstalled() {
        boolean installed = false;

        try {
            activity.getPackageManager().getApplicationInfo(packageName, 0);
            installed = true;
        } catch (Exception ex) {
        }

        return installed;
    }

    public int getIconRes() {
        return iconRes;
    }

}
