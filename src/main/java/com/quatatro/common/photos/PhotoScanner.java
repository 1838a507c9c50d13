/*
 * Queries the media store for images, newest first, and turns each one into a Photo when both its
 * file and its parent folder exist on disk. The cursor is closed on every path out of the method.
 * Any exception is logged instead of thrown, so the caller gets whatever photos were collected
 * before the failure.
 */
package com.quatatro.common.photos;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.prirovik.zenutilis.PveChecker;
import com.prirovik.zenutilis.Photo;
import com.prirovik.zenutilis.log.ErrorLogger;

import java.io.File;
import java.util.ArrayList;

public class PhotoScanner {

    public ArrayList<Photo> scanPhotos(Context context) {
        ArrayList<Photo> photos = new ArrayList<>();
        Cursor cursor = null;
        String[] projection = {MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.MIME_TYPE};
        String selection = MediaStore.Files.FileColumns.MIME_TYPE + " like ?";
        // This matches MIME types that contain "image", such as image/jpeg or image/png.
        String[] selectionArgs = {"%image%"};
        String sortOrder = MediaStore.Files.FileColumns.DATE_ADDED + " DESC";
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, selection, selectionArgs, sortOrder);
            if (cursor != null) {
                String path;
                while (cursor.moveToNext()) {
                    // getColumnIndex returns -1 when the column is absent, and getString then
                    // throws; the catch block below logs that error.
                    path = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
                    if(TextUtils.isEmpty(path)) {
                        continue;
                    }
                    File file = new File(path);
                    if(!file.exists()) {
                        continue;
                    }
                    file = file.getParentFile();
                    if(file == null || !file.exists()) {
                        continue;
                    }
                    // The source is the parent folder's name, so
                    // /storage/emulated/0/DCIM/Camera/a.jpg gives Camera.
                    Photo photo = new Photo().setPath(path).setSourceUri(file.getName());
                    if (PveChecker.isPveApp()) {
                        photo.setBackgroundColor(Color.WHITE);
                    }
                    photos.add(photo);
                }
            }
        } catch (Exception e) {
            ErrorLogger.logError(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return photos;
    }
}
