package com.prirovik.zenutilis;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File copies and recursive deletes. Failures are printed, not thrown: callers check the files.
 */
public class FileUtils {

    public static void copy(File src, File dest) {
        File parent = dest.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            dest.delete();
        }
    }

    /**
     * Deletes the file, or the directory with all that it holds.
     */
    public static void delete(String path) {
        delete(path, true);
    }

    /**
     * With deleteRoot false a directory is emptied and kept.
     */
    public static void delete(String path, boolean deleteRoot) {
        if (path == null) {
            return;
        }
        deleteRecursively(new File(path), deleteRoot);
    }

    private static void deleteRecursively(File file, boolean deleteSelf) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child, true);
            }
        }
        if (deleteSelf) {
            file.delete();
        }
    }
}
