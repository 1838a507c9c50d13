package com.prirovik.zenutilis;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * content:// URIs for the app's files, through the FileProvider declared in the manifest
 * (authority: package name + ".fileprovider"), so other apps may read what is shared with them.
 */
public class UriUtils {

    public static Uri getUri(File file) {
        Context context = BaseApplication.appContext;
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
