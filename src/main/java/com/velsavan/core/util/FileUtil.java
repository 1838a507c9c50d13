package com.velsavan.core.util;

import android.content.Context;
import android.content.res.Resources;

import com.velsavan.core.LogTool;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Assets and small files of the SDK: JSON assets, and objects kept by Java serialization in the
 * app's files folder.
 */
public class FileUtil {
    public static boolean isFileExist(String assetPath, Resources resources) {
        if (assetPath == null || resources == null) {
            return false;
        }
        try (InputStream in = resources.getAssets().open(assetPath)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Text of an asset, or null when it can't be read.
     */
    public static String loadJsonFile(String assetPath, Context context) {
        if (assetPath == null || context == null) {
            return null;
        }
        try (InputStream in = context.getAssets().open(assetPath)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            LogTool.e(LogTool.TAG, "loadJsonFile %s failed: %s", assetPath, e.getMessage());
            return null;
        }
    }

    /**
     * The object in the file, or null when the file does not exist. A file that holds another
     * type, or can't be read, throws.
     */
    public static Object readObjectFromFile(Context context, String fileName, String objectName, Class<?> type) throws Exception {
        File file = new File(context.getFilesDir(), fileName);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            Object object = in.readObject();
            LogTool.d(LogTool.TAG, "read %s from %s", objectName, fileName);
            return type.cast(object);
        }
    }

    public static boolean writeObjectToFile(Object object, Context context, String fileName, String objectName) {
        File file = new File(context.getFilesDir(), fileName);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(object);
            return true;
        } catch (IOException e) {
            LogTool.e(LogTool.TAG, "write %s to %s failed: %s", objectName, fileName, e.getMessage());
            return false;
        }
    }
}
