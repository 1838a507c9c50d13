/*
 * Exercises VideosActivity's two tabs under Robolectric: the app's own recordings, read from the
 * database, and device videos, read through a fake media store. MediaProvider is installed for the
 * media authority in setUp; it answers queries from its rows list, newest DATE_ADDED first, and
 * deletes by exact path, while addToMediaStore appends rows to it. Video files are written under
 * external storage, either as zero-filled bytes or as real ffmpeg clips where a thumbnail is
 * needed. AsyncTasks run inline, and idle drains the main looper so that loaded results reach the
 * adapters.
 */
package com.prirovik.musicvideo.videos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.content.Intent;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.prirovik.musicvideo.api.beans.LocalVideo;
import com.prirovik.musicvideo.api.beans.MyVideo;
import com.prirovik.musicvideo.db.DbManager;
import com.prirovik.musicvideo.events.Bus;
import com.prirovik.musicvideo.media.event.VideoEvent;
import com.prirovik.musicvideo.preview.PreviewActivity;
import com.prirovik.musicvideo.util.BackgroundThreadHelper;
import com.prirovik.musicvideo.widgets.tab.TabPagerIndicator;
import com.zentertain.videoflip.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideosActivityTest {

    /** The media store's video table, as the system would hold it. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Each row holds path, display name and date added, in the cursor's column order; tests
         * read the list directly to check deletes.
         */
        final List<Object[]> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA,
                    MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATE_ADDED});
            List<Object[]> sorted = new ArrayList<>(rows);
            // A copy is sorted by the Long at index 2, descending, so dates 600, 500 and 400 come
            // out in that order while rows keeps insertion order.
            sorted.sort((a, b) -> Long.compare((Long) b[2], (Long) a[2]));
            for (Object[] row : sorted) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            int before = rows.size();
            // Only the first selection argument is compared, against the path, and the result is
            // how many rows were removed.
            rows.removeIf(row -> row[0].equals(args[0]));
            return before - rows.size();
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
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private MediaProvider media;

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // AsyncTasks run synchronously on the thread that executes them.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The provider is registered under the authority named media, which MediaStore URIs use.
        media = Robolectric.setupContentProvider(MediaProvider.class, "media");
    }

    /**
     * Creates any missing parent folders and fills the file with the given count of zero bytes; 0
     * gives an empty file.
     */
    private static File video(String folder, String name, int bytes) throws Exception {
        File file = new File(new File(Environment.getExternalStorageDirectory(), folder), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    /** A real two-second MP4, so that MediaApi can take its thumbnail. */
    private static File playable(String folder, String name) throws Exception {
        // ffmpeg overwrites the empty file with a 160x120 clip at 15 fps, and -y allows the
        // overwrite.
        File file = video(folder, name, 0);
        Process make = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i",
                "testsrc=size=160x120:rate=15:duration=2", "-pix_fmt", "yuv420p", file.getPath())
                .redirectErrorStream(true).start();
        assertEquals(0, make.waitFor());
        return file;
    }

    /**
     * Takes the next activity started from the application, asserts that it is the preview and
     * returns the path of its MyVideo; it fails if nothing was started.
     */
    private static String opened() {
        Intent preview = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        return ((MyVideo) preview.getSerializableExtra("MY_VIDEO")).getVideoFilePath();
    }

    private void addToMediaStore(File file, long dateAdded) {
        media.rows.add(new Object[]{file.getAbsolutePath(), file.getName(), dateAdded});
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListAdapter grid(VideosActivity activity, int id) {
        return ((GridView) activity.findViewById(id)).getAdapter();
    }

    private static VideosActivity start() {
        VideosActivity activity = Robolectric.buildActivity(VideosActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void showLocalTab(VideosActivity activity) {
        TabPagerIndicator indicator = activity.findViewById(R.id.indicator);
        // Index 1 selects the local-videos tab, and the idle lets its fragment load.
        indicator.setCurrentItem(1);
        idle();
    }

    @Test
    public void myVideosNewestFirstWithoutMissingFiles() throws Exception {
        File older = video("DCIM/MusicVideo", "older.mp4", 10);
        File newer = playable("DCIM/MusicVideo", "newer.mp4");
        DbManager.getInstance().getVideoDao().create(new MyVideo.VideoRecord(older.getAbsolutePath(), null));
        // The short sleeps give the three records distinct creation times, so their newest-first
        // order is well defined.
        Thread.sleep(5);
        DbManager.getInstance().getVideoDao().create(new MyVideo.VideoRecord("/sdcard/gone.mp4", null));
        Thread.sleep(5);
        DbManager.getInstance().getVideoDao().create(new MyVideo.VideoRecord(newer.getAbsolutePath(), null));

        VideosActivity activity = start();
        ListAdapter videos = grid(activity, R.id.my_videos_grid_view);

        // The record for the absent /sdcard/gone.mp4 is dropped, leaving two entries.
        assertEquals(2, videos.getCount());
        assertEquals(newer.getAbsolutePath(), ((MyVideo) videos.getItem(0)).getVideoFilePath());
        assertEquals(older.getAbsolutePath(), ((MyVideo) videos.getItem(1)).getVideoFilePath());
        assertEquals(View.GONE, activity.findViewById(R.id.data_empty).getVisibility());
        // Only the playable clip can have a thumbnail, and it must be a non-empty file.
        assertTrue(new File(((MyVideo) videos.getItem(0)).getThumbnail()).length() > 0);

        // A tap opens the preview.
        GridView grid = activity.findViewById(R.id.my_videos_grid_view);
        // Position 1 is the older video in the newest-first order.
        grid.performItemClick(null, 1, 1);
        assertEquals(older.getAbsolutePath(), opened());

        // A video deleted in the preview leaves the list.
        new VideoEvent(new MyVideo(newer.getAbsolutePath(), null)).post();
        idle();
        assertEquals(1, videos.getCount());
    }

    @Test
    public void localVideosGroupedByFolderCameraFirst() throws Exception {
        addToMediaStore(video("WhatsApp/Media/WhatsApp Video", "chat.mp4", 10), 300);
        addToMediaStore(video("DCIM/Camera", "holiday.MP4", 10), 100);
        addToMediaStore(video("Movies", "film.mp4", 10), 400);
        addToMediaStore(video("DCIM/Camera", "party.mp4", 10), 200);
        addToMediaStore(video("Movies", "clip.3gp", 10), 500);
        // The .3gp file and the empty file must be left out, as the expected order shows.
        addToMediaStore(video("Movies", "empty.mp4", 0), 600);

        VideosActivity activity = start();
        showLocalTab(activity);
        LocalVideosFragment fragment = (LocalVideosFragment) activity.getSupportFragmentManager().getFragments().get(1);

        List<String> order = new ArrayList<>();
        List<Long> headers = new ArrayList<>();
        for (int i = 0; i < fragment.adapter.getCount(); i++) {
            LocalVideo video = fragment.adapter.getItem(i);
            order.add(new File(video.getVideoFilePath()).getName());
            headers.add(fragment.adapter.getHeaderId(i));
        }
        // Camera comes first despite its older dates and is newest first inside (party 200,
        // holiday 100), followed by Movies and then WhatsApp, with header ids 0, 1 and 2.
        assertEquals(List.of("party.mp4", "holiday.MP4", "film.mp4", "chat.mp4"), order);
        assertEquals(List.of(0L, 0L, 1L, 2L), headers);
        assertEquals("WhatsApp Video", fragment.adapter.getItem(3).getHeaderName());
        assertEquals(R.mipmap.share_whatsapp, fragment.adapter.getItem(3).getHeaderIcon());
        // The grid shows a header row before each group.
        assertTrue(grid(activity, R.id.local_videos_grid_view).getCount() > order.size());

        // A tap on the first video (after the Camera header row of two cells) opens the preview.
        GridView grid = activity.findViewById(R.id.local_videos_grid_view);
        grid.performItemClick(null, 2, 0);
        assertEquals(fragment.adapter.getItem(0).getVideoFilePath(), opened());

        // Deleting from the preview removes the row and the media-store entry.
        LocalVideo party = fragment.adapter.getItem(0);
        new VideoEvent(party).post();
        idle();
        // The background handler's looper is drained too, because the media-store delete runs
        // there.
        shadowOf(BackgroundThreadHelper.getBackgroundHandler().getLooper()).idle();
        assertEquals(3, fragment.adapter.getCount());
        // The six rows lose only party, leaving five.
        assertEquals(5, media.rows.size());
    }

    @Test
    public void emptyStatesShowWhenThereIsNothing() {
        // With an empty database and media store, every tab fragment must show data_empty and hide
        // its progress indicator.
        VideosActivity activity = start();
        showLocalTab(activity);
        List<androidx.fragment.app.Fragment> tabs = activity.getSupportFragmentManager().getFragments();
        for (androidx.fragment.app.Fragment tab : tabs) {
            assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.data_empty).getVisibility());
            assertEquals(View.GONE, tab.getView().findViewById(R.id.load_progress).getVisibility());
        }
    }
}
