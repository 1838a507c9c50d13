package com.prirovik.zenutilis;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens an app's store page with referrer parameters appended to the details link.
 */
public class AppStoreUtil {

    public static void openStorePage(Activity activity, String packageName, String referrerQuery) {
        String query = "details?id=" + packageName + (referrerQuery == null ? "" : referrerQuery);
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + query)));
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/" + query)));
            } catch (ActivityNotFoundException ignored) {
                // Neither a store nor a browser is installed.
            }
        }
    }
}
