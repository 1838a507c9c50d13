/*
 * Robolectric tests that fake installed apps by registering packages with the shadow package
 * manager, write a small video into the external cache, and start ShareActivity with that file's
 * path. One test reads the targets from the share grid's adapter and checks their order. The other
 * clicks the first grid item and checks the ACTION_SEND intent it starts, then queries the content
 * URI in that intent through the content resolver. Each test installs its own packages before
 * opening the activity, so the grid is built from the packages present when the activity starts.
 */
package com.prirovik.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.prirovik.share.platform.ShareTarget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The share screen lists the installed apps' targets and the chooser, and a target sends the video
 * through a content URI.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    /**
     * Registers a minimal PackageInfo so the activity sees the package as installed; only the
     * package name is filled in, on both the PackageInfo and its ApplicationInfo.
     */
    private static void install(Context context, String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    /**
     * setup() takes the activity through create, start and resume, so the grid exists before the
     * test reads it; the video's absolute path goes in the "VIDEO_PATH" extra.
     */
    private static ShareActivity open(Context context, File video) {
        Intent intent = new Intent(context, ShareActivity.class).putExtra("VIDEO_PATH", video.getAbsolutePath());
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    /**
     * The content does not have to be real video, only a file with a known name and size; "video
     * bytes" is 11 ASCII bytes, so the provider later reports a size of 11.
     */
    private static File video(Context context) throws Exception {
        File file = new File(context.getExternalCacheDir(), "shared.mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("video bytes".getBytes(StandardCharsets.US_ASCII));
        }
        return file;
    }

    @Test
    public void listsInstalledAppsThenTheChooser() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // YouTube is installed before Messenger, yet the expected list puts Messenger first, so
        // the grid order comes from the activity's own list and not from install order.
        install(context, "com.google.android.youtube");
        install(context, "com.facebook.orca");

        ShareActivity activity = open(context, video(context));
        ListAdapter adapter = ((GridView) activity.findViewById(ShareViewIds.share_grid)).getAdapter();

        int[] names = new int[adapter.getCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ((ShareTarget) adapter.getItem(i)).getNameRes();
        }
        // Only the installed apps appear, with the chooser entry last: two installed apps give
        // three items.
        assertArrayEquals(new int[]{ResourceIds.share_messenger_name, ResourceIds.share_youtube, ResourceIds.share_others}, names);
        assertEquals("YouTube", activity.getString(ResourceIds.share_youtube));
    }

    @Test
    public void whatsAppTargetSendsTheVideoThroughAContentUri() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        install(context, "com.whatsapp");
        File video = video(context);
        ShareActivity activity = open(context, video);
        GridView grid = (GridView) activity.findViewById(ShareViewIds.share_grid);

        // A null view is allowed here; the call goes through the grid's item click listener, and
        // with only WhatsApp installed, position 0 is its target.
        grid.performItemClick(null, 0, 0);

        // Returns the intent passed to startActivity and takes it off the shadow's queue; it is
        // null if the click started nothing.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(sent);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals("video/*", sent.getType());
        // The video must arrive as a content URI and not as a file path.
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The app's file provider serves the video under that URI.
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            // moveToFirst fails on an empty cursor, which would mean the provider does not know
            // the URI.
            assertTrue(cursor.moveToFirst());
            assertEquals("shared.mp4", cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
            // The size must equal the file's length, 11 bytes as written by video().
            assertEquals(video.length(), cursor.getLong(cursor.getColumnIndexOrThrow(OpenableColumns.SIZE)));
        }
    }
}
