package com.prirovik.zenutilis;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens apps' store pages, and the partner apps the settings screen promotes.
 */
public class MarketUtils {

    /**
     * The store app's page for the package, or the store's web page when no store app is there.
     */
    public static void openMarket(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent web = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(web);
            } catch (ActivityNotFoundException ignored) {
                // Neither a store nor a browser is installed.
            }
        }
    }

    /**
     * Starts the promoted app when it is installed, else opens its store page.
     */
    public static void openPromotedApp(String packageName) {
        Context context = BaseApplication.appContext;
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launch);
        } else {
            openMarket(context, packageName);
        }
    }
}
