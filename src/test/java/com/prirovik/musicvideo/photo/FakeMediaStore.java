/*
 * A content provider that stands in for the media image table. Photo paths live in a static list
 * shared by every instance. install empties the list and registers a provider for the media
 * authority, and addPhoto writes a real JPEG under the app's external files folder and puts its
 * path at the front. query returns every path in list order, typed image/jpeg, and ignores the
 * URI, projection, selection and sort order. Call install before addPhoto in each test, because
 * the static list otherwise keeps earlier tests' photos.
 */
package com.prirovik.musicvideo.photo;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The media store's image table for tests: a provider under the "media" authority that lists the
 * photo files written by {@link #addPhoto}, newest first.
 */
public class FakeMediaStore extends ContentProvider {
    /**
     * Static, so the provider instance Robolectric creates sees paths added through the static
     * addPhoto. Index 0 is the newest photo.
     */
    private static final List<String> PATHS = new ArrayList<>();

    public static void install() {
        PATHS.clear();
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        // Creating the provider with this info registers it under the media authority for the
        // test's content resolver.
        Robolectric.buildContentProvider(FakeMediaStore.class).create(info);
    }

    /**
     * Writes a solid-colour JPEG into a folder named album (its album name in the picker) and adds
     * it to the table as the newest image.
     */
    public static String addPhoto(Context context, String album, String name, int color)
            throws IOException {
        // The default size is 64 by 48 pixels.
        return addPhoto(context, album, name, color, 64, 48);
    }

    public static String addPhoto(Context context, String album, String name, int color, int width,
                                  int height) throws IOException {
        // The folder name becomes the photo's album name; mkdirs leaves an existing folder as it
        // is.
        File dir = new File(context.getExternalFilesDir(null), album);
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        // try-with-resources closes the stream even if compression throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Added at the front, so the latest photo is listed first.
        PATHS.add(0, file.getAbsolutePath());
        return file.getAbsolutePath();
    }

    public static String addPhoto(Context context, String album, String name) throws IOException {
        // Defaults to a red photo.
        return addPhoto(context, album, name, Color.RED);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        // Always exactly these two columns, whatever projection was asked for.
        MatrixCursor cursor = new MatrixCursor(new String[]{
                MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.MIME_TYPE});
        for (String path : PATHS) {
            cursor.addRow(new Object[]{path, "image/jpeg"});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
