/*
 * Drives the search activities under Robolectric against a local MusicApiServer that serves three
 * tracks from a temporary folder. Each test starts an activity fully, types a keyword, fires the
 * editor's search action, then polls the adapter until the expected items appear. The adapter
 * mixes Music results with String history keywords, which musics and keywords pull apart. setUp
 * resets MusicDatabaseHelper's static fields by reflection so that history and downloads saved in
 * one test do not reach the next. The device search reads its songs through MediaProvider,
 * registered under the media store authority.
 */
package com.prirovik.music.search;

import static com.prirovik.music.MusicTestSupport.await;
import static com.prirovik.music.MusicTestSupport.settle;
import static com.prirovik.music.MusicTestSupport.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirovik.music.MusicTestSupport;
import com.prirovik.music.StringIds;
import com.prirovik.music.ViewIds;
import com.prirovik.music.beans.Music;
import com.prirovik.music.database.MusicDatabaseHelper;
import com.prirovik.music.database.music.MusicDao;
import com.prirovik.music.network.ApiClient;
import com.prirovik.music.network.MusicApiServer;
import com.prirovik.music.player.MusicFiles;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The catalogue search screen as the picker starts it: results from the stand-in server, the
 * search history (saved, tapped to search again, deleted, cleared) and a found song downloaded and
 * used.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchScreensTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private MusicApiServer server;
    private File root;

    @Before
    public void setUp() throws Exception {
        root = tmp.newFolder("catalogue");
        write(new File(root, "happy/sunny day.mp3"), 2048);
        write(new File(root, "sad/rainy day.mp3"), 2048);
        write(new File(root, "sad/blue.mp3"), 2048);
        server = MusicApiServer.startAndPoint(root, 0);
        // Set before any activity starts, so that storage reads as mounted for the whole test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The picker's database connection is process-wide; each test gets a fresh database.
        Field db = MusicDatabaseHelper.class.getDeclaredField("database");
        db.setAccessible(true);
        // The static database is nulled before the helper, so the next use builds a new helper
        // that opens a new database.
        db.set(null, null);
        Field helper = MusicDatabaseHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, null);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(ApiClient.BASE_URL_PROPERTY);
    }

    @Test
    public void catalogueSearchShowsTracksAndSavesHistory() throws Exception {
        // setup() runs the new activity through create, start and resume before it is returned.
        DiscoverSearchActivity activity = start();
        submit(activity, "day");
        await(() -> musics(activity).size() == 2);
        // Only names containing "day" match, so blue is left out; the list keeps the order the
        // results arrive in.
        assertEquals(Arrays.asList("sunny day", "rainy day"), names(musics(activity)));

        // A second activity opens on the history, which holds the keyword that the first one
        // saved.
        DiscoverSearchActivity again = start();
        await(() -> keywords(again).equals(Arrays.asList("day")));
    }

    @Test
    public void historyIsTappedDeletedAndCleared() throws Exception {
        DiscoverSearchActivity first = start();
        submit(first, "day");
        await(() -> musics(first).size() == 2);
        submit(first, "blue");
        await(() -> musics(first).size() == 1);

        DiscoverSearchActivity activity = start();
        // Both keywords are checked with containsAll, since their order is not asserted.
        await(() -> keywords(activity).size() == 2);
        assertTrue(keywords(activity).containsAll(Arrays.asList("blue", "day")));

        // A tap on a keyword searches it again.
        row(activity, activity.adapter.getItems().indexOf("day")).performClick();
        // A tap puts the keyword back in the edit box and loads its two results.
        await(() -> musics(activity).size() == 2);
        assertEquals("day", ((EditText) activity.findViewById(ViewIds.search_et)).getText().toString());

        // Back to the history: its delete area removes one keyword.
        activity.findViewById(ViewIds.search_clear_iv).performClick();
        // The clear icon empties the box and brings the history back in place of the results.
        await(() -> keywords(activity).size() == 2);
        // indexOf finds the "day" row in the mixed item list; the row helper lays the list out
        // first so that the row's view holder exists.
        row(activity, activity.adapter.getItems().indexOf("day")).findViewById(ViewIds.del_layout).performClick();
        await(() -> keywords(activity).equals(Arrays.asList("blue")));

        // Clear all removes the rest.
        activity.findViewById(ViewIds.tv_clear_all).performClick();
        // An empty history also hides the clear-all view (GONE) rather than leaving it on screen.
        await(() -> keywords(activity).isEmpty() && activity.findViewById(ViewIds.tv_clear_all).getVisibility() == View.GONE);
    }

    @Test
    public void newSearchShowsOnlyItsOwnResults() throws Exception {
        DiscoverSearchActivity activity = start();
        submit(activity, "sunny");
        // The second search starts while the first may still be loading.
        submit(activity, "blue");
        await(() -> !musics(activity).isEmpty());
        // settle gives any late reply from the first search time to arrive, so the check shows it
        // was dropped.
        settle(500);
        assertEquals(Arrays.asList("blue"), names(musics(activity)));
    }

    @Test
    public void failedLoadMoreIsRetriedOnTheNextScroll() throws Exception {
        // With 25 tracks, "track" fills a first page of 20 and leaves 5 for load-more.
        for (int i = 1; i <= 25; i++) {
            write(new File(root, String.format("happy/track%02d.mp3", i)), 16);
        }
        DiscoverSearchActivity activity = start();
        submit(activity, "track");
        await(() -> musics(activity).size() == 20);
        SearchPresenterImpl presenter = (SearchPresenterImpl) activity.presenter;
        Field request = SearchPresenterImpl.class.getDeclaredField("disposable");
        request.setAccessible(true);

        String url = System.getProperty(ApiClient.BASE_URL_PROPERTY);
        System.setProperty(ApiClient.BASE_URL_PROPERTY, "http://127.0.0.1:1/api/");
        presenter.loadMore();
        // The presenter's disposable field, read by reflection, reads disposed once the failed
        // request has ended.
        await(() -> ((io.reactivex.disposables.Disposable) request.get(presenter)).isDisposed());
        System.setProperty(ApiClient.BASE_URL_PROPERTY, url);

        // With the URL restored, a second loadMore fetches the same page again, which adds track21
        // to track25.
        presenter.loadMore();
        await(() -> musics(activity).size() == 25);
        assertEquals("track25", musics(activity).get(24).getName());
    }

    @Test
    public void foundSongIsDownloadedThenUsed() throws Exception {
        DiscoverSearchActivity activity = start();
        submit(activity, "blue");
        await(() -> musics(activity).size() == 1);
        Music blue = musics(activity).get(0);

        View download = row(activity, 0).findViewById(ViewIds.music_download);
        download.performClick();
        // The download is saved in the music folder as the track name plus its media type.
        File file = new File(MusicFiles.getMusicDir(), "blue.mp3");
        // Waits for all 2048 bytes and for the button to be enabled again; the download also adds
        // one MusicDao row.
        await(() -> file.length() == 2048 && download.isEnabled());
        assertEquals(1, new MusicDao(activity).getAll().size());

        // With the file on disk, a second tap on the same button uses the track: the activity
        // finishes with RESULT_OK and puts the Music in extra "MUSIC".
        download.performClick();
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Music used = result.getParcelableExtra("MUSIC");
        assertEquals(blue.getDownloadUrl(), used.getDownloadUrl());
        // The returned Music maps to the very file that was downloaded.
        assertEquals(file, MusicFiles.getMusicFile(used));
    }

    @Test
    public void rowGivenAnotherTrackDuringADownloadShowsThatTrack() throws Exception {
        DiscoverSearchActivity activity = start();
        submit(activity, "day");
        await(() -> musics(activity).size() == 2);
        row(activity, 0).findViewById(ViewIds.music_download).performClick();

        // Scrolled away, the row comes back for the other song before the download ends.
        RecyclerView.ViewHolder holder = ((RecyclerView) activity.findViewById(ViewIds.recycler_view)).findViewHolderForAdapterPosition(0);
        // Rebinds position 0's holder to the second track while the first track's download is
        // still running.
        activity.adapter.bindViewHolder(holder, 1);
        // Waiting for the database row lets the first download finish; its ending must leave the
        // rebound holder as it is.
        await(() -> new MusicDao(activity).getAll().size() == 1);
        TextView download = holder.itemView.findViewById(ViewIds.music_download);
        // The button shows the plain download label and stays enabled, as for a track never
        // downloaded.
        assertEquals(activity.getString(StringIds.music_download), download.getText().toString());
        assertTrue(download.isEnabled());
    }

    @Test
    public void failedDownloadLeavesNothingBehind() throws Exception {
        DiscoverSearchActivity activity = start();
        submit(activity, "blue");
        await(() -> musics(activity).size() == 1);
        // Deleting the file on the server after the track is listed makes its download request
        // fail.
        assertTrue(new File(root, "sad/blue.mp3").delete());

        View download = row(activity, 0).findViewById(ViewIds.music_download);
        download.performClick();
        await(() -> "Download failed".equals(ShadowToast.getTextOfLatestToast()) && download.isEnabled());
        File dir = MusicFiles.getMusicDir();
        // Neither a partial file nor a database row remains afterwards.
        assertEquals(0, dir.list().length);
        assertEquals(0, new MusicDao(activity).getAll().size());
    }

    @Test
    public void downloadedSearchFindsADownloadedSong() throws Exception {
        // Two songs already written to their music files and saved through MusicDao, so the
        // downloaded-songs search has something to filter.
        for (String name : new String[]{"spare", "chosen"}) {
            Music music = new Music();
            music.setName(name);
            music.setMedia("mp3");
            music.setDownloadUrl("http://127.0.0.1/api/files/" + name + ".mp3");
            write(MusicFiles.getMusicFile(music), 512);
            new MusicDao(RuntimeEnvironment.getApplication()).insert(music);
        }
        DownloadSearchActivity activity = Robolectric.buildActivity(DownloadSearchActivity.class).setup().get();
        EditText editText = activity.findViewById(ViewIds.search_et);
        // "spa" matches "spare" only.
        editText.setText("spa");
        editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> activity.downloadAdapter.getItemCount() == 1);
        assertEquals("spare", ((Music) activity.downloadAdapter.getItems().get(0)).getName());
        assertEquals(View.VISIBLE, activity.swipeRecyclerView.getVisibility());
    }

    @Test
    public void deviceSearchFindsASongAndUsesIt() throws Exception {
        // Filled before the provider is registered, because MediaProvider reads this static field.
        songs = new File[]{tmp.newFile("Summer.mp3"), tmp.newFile("Winter.mp3")};
        for (File song : songs) {
            write(song, 1024);
        }
        // Registers MediaProvider under the media store authority, so the activity's media queries
        // read songs.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        LocalSearchActivity activity = Robolectric.buildActivity(LocalSearchActivity.class).setup().get();
        EditText editText = activity.findViewById(ViewIds.search_et);
        editText.setText("sum");
        editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> musics(activity).size() == 1);
        assertEquals("Summer", musics(activity).get(0).getName());

        row(activity, 0).findViewById(ViewIds.music_use).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Music used = shadowOf(activity).getResultIntent().getParcelableExtra("MUSIC");
        // A device song's download URL is its file path.
        assertEquals(songs[0].getPath(), used.getDownloadUrl());
    }

    /**
     * Static because Robolectric creates MediaProvider itself; the test can only hand it the files
     * through this field.
     */
    public static File[] songs;

    /**
     * The device's media store: one row per file in songs, titled by the file name.
     */
    public static class MediaProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Ignores selection and sort and returns one row per song with the requested columns,
            // so matching "sum" happens outside this provider.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (File song : songs) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    switch (projection[i]) {
                        // The title is the file name without ".mp3", so "Summer.mp3" gives
                        // "Summer".
                        case MediaStore.Audio.Media.TITLE: row[i] = song.getName().replace(".mp3", ""); break;
                        case MediaStore.Audio.Media.DURATION: row[i] = 61000L; break;
                        case MediaStore.Audio.Media.DATA: row[i] = song.getPath(); break;
                        case MediaStore.Audio.Media.DISPLAY_NAME: row[i] = song.getName(); break;
                        // Any other requested column gets 1L.
                        default: row[i] = 1L;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes change nothing; the tests only query this provider.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static DiscoverSearchActivity start() throws Exception {
        ActivityController<DiscoverSearchActivity> controller = Robolectric.buildActivity(DiscoverSearchActivity.class).setup();
        return controller.get();
    }

    /**
     * Sets the text and fires the search action, as the keyboard's search key would.
     */
    private static void submit(DiscoverSearchActivity activity, String keyword) {
        EditText editText = activity.findViewById(ViewIds.search_et);
        editText.setText(keyword);
        editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * Keeps only the Music results from the mixed adapter list.
     */
    private static List<Music> musics(BaseSearchActivity activity) {
        List<Music> musics = new ArrayList<>();
        for (Object item : activity.adapter.getItems()) {
            if (item instanceof Music) {
                musics.add((Music) item);
            }
        }
        return musics;
    }

    /**
     * Keeps only the history keywords from the mixed adapter list.
     */
    private static List<String> keywords(BaseSearchActivity activity) {
        List<String> keywords = new ArrayList<>();
        for (Object item : activity.adapter.getItems()) {
            if (item instanceof String) {
                keywords.add((String) item);
            }
        }
        return keywords;
    }

    private static List<String> names(List<Music> musics) {
        List<String> names = new ArrayList<>();
        for (Music m : musics) {
            names.add(m.getName());
        }
        return names;
    }

    /**
     * Lays out the activity's list so that the holder at this position exists, then returns its
     * view.
     */
    private static View row(BaseSearchActivity activity, int position) {
        return MusicTestSupport.row(activity.findViewById(ViewIds.recycler_view), position);
    }


}
