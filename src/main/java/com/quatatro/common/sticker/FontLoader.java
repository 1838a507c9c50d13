/*
 * Turns a font number from 1 to 5 into a Typeface read from "tf<n>.ttf" in a slideshow/tf folder
 * on external storage. Any other number, unmounted storage or a failed load gives null.
 */
package com.quatatro.common.sticker;

import android.graphics.Typeface;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public final class FontLoader {
    public static Typeface loadTypeface(int whichFont) {
        if (whichFont >= 1 && whichFont <= 5) {
            String fontPath; // File Path
            try {
                String baseName = "tf" + whichFont + ".ttf";
                fontPath = resolveFontPath(baseName);
                return Typeface.createFromFile(fontPath);
            } catch (Exception e) {
                // ignore
                return null;
            }
        }
        return null;
    }

    private static String resolveFontPath(String origin) {
        File root = getFontDir();
        if (root != null && !TextUtils.isEmpty(origin)) {
            // Keeps only the last path segment, so "a/b/tf2.ttf" resolves to "tf2.ttf" inside the
            // font folder.
            String[] fragments = origin.split("\\/");
            String name = fragments[fragments.length - 1];
            File font = new File(root, name);
            return font.getAbsolutePath();
        }
        return null;
    }

    private static File getFontDir() {
        String state = Environment.getExternalStorageState();
        if (!TextUtils.equals(state, Environment.MEDIA_MOUNTED)) {
            return null;
        }

        File root = Environment.getExternalStorageDirectory();

        File dir = new File(root, "slideshow/tf/");
        // The folder is created on demand; the mkdirs result is not checked, so the path is
        // returned either way.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

}
