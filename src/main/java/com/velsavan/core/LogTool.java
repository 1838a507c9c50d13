/*
 * Thin wrapper over android.util.Log that drops every message while ZenApp reports production
 * mode, and drops calls with a null tag, message or format. Overloads without a tag log under TAG,
 * and the format overloads pass format and args through Utils.formatString first. shareLog is
 * separate: it offers a fixed file on external storage to a share chooser, or shows a toast when
 * that file is missing.
 */
package com.velsavan.core;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.widget.Toast;

import com.velsavan.core.util.Utils;

import java.io.File;

public class LogTool {
    /**
     * Default tag for the overloads that take no tag argument.
     */
    public static final String TAG = "ZEN:";
    public static final String ZEN_LOCAL_SETTING = "zen_local_setting";
    /**
     * Name of the file under the external storage root that shareLog sends.
     */
    private static final String fileName = "zen_log.txt";

    /**
     * Stops StrictMode from checking the file:// URI exposure on Android API 24+
     */
    private static void checkFileUriExposure() {
        if (Build.VERSION.SDK_INT >=
                Build.VERSION_CODES.JELLY_BEAN_MR2) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
    }

    /**
     * With two String arguments Java picks this overload over d(String, Object...), since methods
     * without varargs are matched first: d("x=%s", "5") logs "5" under tag "x=%s" without
     * formatting.
     */
    public static void d(String tag, String message) {
        // ZenApp starts with isProduction true and only init changes it, so nothing is logged
        // until ZenApp.init is called with false.
        if (ZenApp.getInstance().getIsProduction()) {
            return;
        }

        if (tag == null || message == null) return;
        Log.d(tag, message);
    }

    public static void e(String message) {
        if (ZenApp.getInstance().getIsProduction()) {
            return;
        }

        if (message == null) return;
        Log.e(TAG, message);
    }

    public static void i(String tag, String message) {
        if (ZenApp.getInstance().getIsProduction()) {
            return;
        }

        if (tag == null || message == null) return;
        Log.i(tag, message);
    }

    public static void shareLog(Activity callerActivity) {
        if (callerActivity == null) return;
        // The path is resolved on each call; nothing in this class creates or writes the file.
        File filePath = new File(Environment.getExternalStorageDirectory(), fileName);
        if (filePath.exists()) {
            checkFileUriExposure();

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(filePath));
            intent.putExtra(Intent.EXTRA_SUBJECT, "shareLog");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            callerActivity.startActivity(Intent.createChooser(intent, "shareLog"));
        } else {
            Toast.makeText(callerActivity, "Log file does not exists.", Toast.LENGTH_LONG).show();
        }
    }

    public static void v(String tag, String message) {
        if (ZenApp.getInstance().getIsProduction()) {
            return;
        }

        if (tag == null || message == null) return;
        Log.v(tag, message);
    }

    public static void w(String tag, String message) {
        if (ZenApp.getInstance().getIsProduction()) {
            return;
        }

        if (tag == null || message == null) return;
        Log.w(tag, message);
    }

    /**
     * Single-format overload that logs under TAG after formatting; a null format is dropped, but
     * null args are passed on to Utils.formatString.
     */
    public static void d(String format, Object... args) {
        if (ZenApp.getInstance().getIsProduction()) {
            return;
        }

        if (format == null) return;
        Log.d(TAG, Utils.formatString(format, args));
    }

    public static void e(String format, Object... args) {
        if (ZenApp.getInstance().getIsProduction()) {
            return;
        }

        if (format == null) return;
        Log.e(TAG, Utils.formatString(format, args));
    }

    public static void i(String format, Object... args) {
        if (ZenApp.getInstance().getIsProduction()) {
            return;
        }

        if (format == null) return;
        Log.i(TAG, Utils.formatString(format, args));
    }

    public static void w(String format, Object... args) {
        if (ZenApp.getInstance().getIsProduction()) {
            return;
        }

        if (format == null) return;
        Log.w(TAG, Utils.formatString(format, args));
    }

    /**
     * With three or more arguments whose second is a String, Java prefers this overload to
     * d(String, Object...) as the more specific one, so d("%s %s", "a", "b") uses "%s %s" as the
     * tag and formats "a"; cast the second argument to Object to reach the TAG overload.
     */
    public static void d(String tag, String format, Object... args) {
        if (ZenApp.getInstance().getIsProduction()) {
            return;
        }

        if (tag == null || format == null) return;
        Log.d(tag, Utils.formatString(format, args));
    }

    public static void e(String tag, String format, Object... args) {
        if (ZenApp.getInstance().getIsProduction()) {
            return;
        }

        if (tag == null || format == null) return;
        Log.e(tag, Utils.formatString(format, args));
    }

    public static void i(String tag, String format, Object... args) {
        if (ZenApp.getInstance().getIsProduction()) {
            return;
        }

        if (tag == null || format == null) return;
        Log.i(tag, Utils.formatString(format, args));
    }

    public static void w(String tag, String format, Object... args) {
        if (ZenApp.getInstance().getIsProduction()) {
            return;
        }

        if (tag == null || format == null) return;
        Log.w(tag, Utils.formatString(format, args));
    }
}
