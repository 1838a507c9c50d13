/*
 * Checks that UriUtils.getUri turns files the app shares into FileProvider content URIs under one
 * authority. This covers a video placed under the media root that StorageHelper returns and a file
 * in the external cache. Storage is first marked mounted through the shadow environment, so that
 * the external directories resolve.
 */
package com.prirovik.zenutilis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.prirovik.musicvideo.StorageHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

/**
 * Files the app shares (videos under DCIM/MusicVideo, copies in the caches) get content URIs of
 * the app's FileProvider.
 */
@RunWith(RobolectricTestRunner.class)
public class UriUtilsTest {

    @Test
    public void sharedFilesGetReadableContentUris() throws Exception {
        // Marked mounted before StorageHelper resolves the media root, so the external directory
        // resolves.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Context context = RuntimeEnvironment.getApplication();
        File video = new File(StorageHelper.getMediaRootDir(), "clip.mp4");
        // The parent directories and three bytes are written so that the file exists on disk
        // before its URI is requested.
        video.getParentFile().mkdirs();
        Files.write(video.toPath(), new byte[]{1, 2, 3});
        // Guards the setup: the rest of the test expects the media root to sit under DCIM.
        assertTrue(video.getAbsolutePath().contains(Environment.DIRECTORY_DCIM));

        Uri uri = UriUtils.getUri(video);
        assertEquals("content", uri.getScheme());
        assertEquals("com.zentertain.videoflip.fileprovider", uri.getAuthority());
        // The path assertion passes the actual path as its message, so a failure shows the path
        // that was produced.
        assertTrue(uri.getPath(), uri.getPath().endsWith("/DCIM/MusicVideo/clip.mp4"));

        // This cache file is never created, and only the authority of its URI is checked.
        File cached = new File(context.getExternalCacheDir(), "watermark-1.png");
        assertEquals("com.zentertain.videoflip.fileprovider", UriUtils.getUri(cached).getAuthority());
    }
}
