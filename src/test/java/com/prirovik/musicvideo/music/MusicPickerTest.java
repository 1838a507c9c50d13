/*
 * Before each test, setUp writes two songs into a temporary catalogue served over HTTP, drops the
 * music database singletons, and registers a media provider that reports one device song. Each
 * test then builds MusicActivity, uses await to wait out the asynchronous loads, and clicks views
 * inside the rows the activity laid out. The tests check the result the activity sets as it
 * finishes, the files in the music folder, or the rows of the Downloaded page. tearDown stops
 * whichever server is current and clears the base URL system property, so neither carries over to
 * the next test.
 */
package com.prirovik.musicvideo.music;

import static com.prirovik.music.MusicTestSupport.await;
import static com.prirovik.music.MusicTestSupport.row;
import static com.prirovik.music.MusicTestSupport.settle;
import static com.prirovik.music.MusicTestSupport.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.prirovik.music.BaseMusicActivity;
import com.prirovik.music.adapter.BaseMusicAdapter;
import com.prirovik.music.beans.Music;
import com.prirovik.music.database.MusicDatabaseHelper;
import com.prirovik.music.database.music.MusicDao;
import com.prirovik.music.fragments.music.dowload.DownloadFragment;
import com.prirovik.music.network.ApiClient;
import com.prirovik.music.network.MusicApiServer;
import com.prirovik.music.player.MusicFiles;
import com.prirovik.music.search.LocalSearchActivity;
import com.prirovik.music.search.SearchScreensTest;
import com.zentertain.videoflip.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;

/**
 * The picker as the app launches it (MusicActivity.launch): My Music from the media store, a
 * Discover mood page from the stand-in catalogue server with a download that then shows on the
 * Downloaded page, removing downloaded songs, and the result handed back under "MUSIC".
 */
@RunWith(RobolectricTestRunner.class)
public class MusicPickerTest {

    /**
     * A fresh folder for each test, removed when the test ends.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The server is replaced in moodPageWithServerDownShowsErrorAndReloads, so tearDown stops
     * whichever one is current.
     */
    private MusicApiServer server;
    private File catalogue;
    private File deviceSong;

    @Before
    public void setUp() throws Exception {
        catalogue = tmp.newFolder("catalogue");
        // Two 4096-byte songs in a "happy" folder. The mood page is expected to show two rows, and
        // the download test waits for 4096 bytes.
        write(new File(catalogue, "happy/sunny day.mp3"), 4096);
        write(new File(catalogue, "happy/good morning.mp3"), 4096);
        server = MusicApiServer.startAndPoint(catalogue, 0);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Both static fields of MusicDatabaseHelper are set to null by reflection, so each test
        // opens a new helper instead of reusing one built in an earlier test.
        for (String name : new String[]{"database", "instance"}) {
            Field f = MusicDatabaseHelper.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
        // By default no song is marked in use; downloadedSongIsRemovedButNotTheOneInUse sets one.
        BaseMusicActivity.usedMusicUrl = "";
        deviceSong = tmp.newFile("Summer.mp3");
        write(deviceSong, 1024);
        // The single file the registered media provider reports as a device song.
        SearchScreensTest.songs = new File[]{deviceSong};
        Robolectric.setupContentProvider(SearchScreensTest.MediaProvider.class, MediaStore.AUTHORITY);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(ApiClient.BASE_URL_PROPERTY);
    }

    @Test
    public void myMusicListsDeviceSongsAndUseReturnsOne() throws Exception {
        MusicActivity activity = Robolectric.buildActivity(MusicActivity.class).setup().get();
        RecyclerView list = listOf(activity.localFragment);
        // My Music loads from the provider asynchronously, so the test waits for its one row.
        await(() -> list.getAdapter().getItemCount() == 1);
        View row = row(list, 0);

        row.findViewById(R.id.music_use).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Music music = shadowOf(activity).getResultIntent().getParcelableExtra("MUSIC");
        assertEquals("Summer", music.getName());
        assertEquals(61f, music.getDuration(), 0.01f);
        assertEquals(deviceSong.getPath(), music.getDownloadUrl());
        // MusicFiles maps the returned song back to the same file on disk.
        assertEquals(deviceSong, MusicFiles.getMusicFile(music));
    }

    @Test
    public void searchScreenResultIsHandedBack() throws Exception {
        MusicActivity activity = Robolectric.buildActivity(MusicActivity.class).setup().get();
        // The image view opens the local search for a result.
        activity.findViewById(R.id.image).performClick();
        Intent search = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LocalSearchActivity.class.getName(), search.getComponent().getClassName());

        Music chosen = new Music();
        chosen.setName("Summer");
        chosen.setDownloadUrl(deviceSong.getPath());
        // The search result is handed back, and the picker passes it on as its own result and
        // finishes.
        shadowOf(activity).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("MUSIC", chosen));

        assertTrue(activity.isFinishing());
        Music music = shadowOf(activity).getResultIntent().getParcelableExtra("MUSIC");
        assertEquals(deviceSong.getPath(), music.getDownloadUrl());
    }

    @Test
    public void moodPageDownloadShowsOnDownloadedPage() throws Exception {
        MusicActivity activity = Robolectric.buildActivity(MusicActivity.class).setup().get();
        activity.findViewById(R.id.rl_discover).performClick();
        // The pager settles on page 1, the first mood page. Page 0 is Downloaded.
        await(() -> activity.discoverFragment.viewPager != null && activity.discoverFragment.viewPager.getCurrentItem() == 1);
        Fragment page = activity.discoverFragment.pageFragments.get(1);
        RecyclerView list = listOf(page);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        settle(300);
        assertEquals(2, list.getAdapter().getItemCount());

        // Row 0 is the song named "good morning", as the check on the Downloaded page below
        // confirms.
        View download = shownRow(list, 0).findViewById(R.id.music_download);
        download.performClick();
        File file = new File(MusicFiles.getMusicDir(), "good morning.mp3");
        // The download is done when the file holds all 4096 bytes and the button is enabled again.
        await(() -> file.length() == 4096 && download.isEnabled());

        // Switches to page 0, the Downloaded list.
        activity.discoverFragment.setCurrentPage(0);
        DownloadFragment downloaded = (DownloadFragment) activity.discoverFragment.pageFragments.get(0);
        await(() -> downloaded.adapter.getItemCount() == 1);
        assertEquals("good morning", ((Music) downloaded.adapter.getItems().get(0)).getName());

        // Once downloaded, the same button is Use and hands the song back.
        download.performClick();
        assertTrue(activity.isFinishing());
        Music music = shadowOf(activity).getResultIntent().getParcelableExtra("MUSIC");
        assertEquals("good morning", music.getName());
    }

    @Test
    public void moodPagePreviewPlaysAndStops() throws Exception {
        MusicActivity activity = Robolectric.buildActivity(MusicActivity.class).setup().get();
        activity.findViewById(R.id.rl_discover).performClick();
        await(() -> activity.discoverFragment.viewPager != null && activity.discoverFragment.viewPager.getCurrentItem() == 1);
        RecyclerView list = listOf(activity.discoverFragment.pageFragments.get(1));
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        settle(300);
        assertEquals(2, list.getAdapter().getItemCount());
        Music first = (Music) ((BaseMusicAdapter) list.getAdapter()).getItems().get(0);
        // Registers the preview URL with the media player shadow: 30000 ms long and no preparation
        // delay, so playback can start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(first.getDownloadUrl()),
                new ShadowMediaPlayer.MediaInfo(30000, 0));

        // A tap on the row body toggles the preview; the second tap below stops it.
        shownRow(list, 0).findViewById(R.id.music_content_layout).performClick();
        await(first::isPlay);
        // By the time playback has started, loading must be over.
        assertFalse(first.isLoading());

        shownRow(list, 0).findViewById(R.id.music_content_layout).performClick();
        await(() -> !first.isPlay());
    }

    @Test
    public void moodPageWithServerDownShowsErrorAndReloads() throws Exception {
        // The server is stopped before the activity starts, so the first mood page load fails.
        server.stop();
        MusicActivity activity = Robolectric.buildActivity(MusicActivity.class).setup().get();
        activity.findViewById(R.id.rl_discover).performClick();
        await(() -> activity.discoverFragment.viewPager != null && activity.discoverFragment.viewPager.getCurrentItem() == 1);
        Fragment page = activity.discoverFragment.pageFragments.get(1);
        RecyclerView list = listOf(page);
        View error = page.getView().findViewById(R.id.network_error);
        await(error::isShown);
        // While the error view shows, the list is hidden.
        assertFalse(list.isShown());

        // A new server over the same catalogue. tearDown stops it.
        server = MusicApiServer.startAndPoint(catalogue, 0);
        error.findViewById(R.id.network_reload).performClick();
        // Waits until row 1 is bound and on screen, which means both songs came back after the
        // reload.
        shownRow(list, 1);
        assertFalse(error.isShown());
    }

    @Test
    public void downloadedSongIsRemovedButNotTheOneInUse() throws Exception {
        Music inUse = saveDownloaded("chosen");
        Music other = saveDownloaded("spare");
        // Marks "chosen" as in use by its download URL.
        BaseMusicActivity.usedMusicUrl = inUse.getDownloadUrl();
        MusicActivity activity = Robolectric.buildActivity(MusicActivity.class).setup().get();
        activity.findViewById(R.id.rl_discover).performClick();
        // The Downloaded fragment is created after Discover opens, so the test waits for it before
        // casting.
        await(() -> activity.discoverFragment.pageFragments.get(0) != null);
        DownloadFragment downloaded = (DownloadFragment) activity.discoverFragment.pageFragments.get(0);
        await(() -> downloaded.adapter != null && downloaded.adapter.getItemCount() == 2);

        // The in-use song is refused with a toast, and its row and file stay.
        downloaded.presenter.deleteMusic(indexOf(downloaded, "chosen"));
        await(() -> "Unable to delete the music currently being used.".equals(ShadowToast.getTextOfLatestToast()));
        // The spare song goes from the list and from disk.
        downloaded.presenter.deleteMusic(indexOf(downloaded, "spare"));
        await(() -> downloaded.adapter.getItemCount() == 1);
        assertEquals("chosen", ((Music) downloaded.adapter.getItems().get(0)).getName());
        assertFalse(MusicFiles.getMusicFile(other).exists());
        assertTrue(MusicFiles.getMusicFile(inUse).exists());
    }

    @Test
    public void categoriesOverlayOpensAMoodPage() throws Exception {
        MusicActivity activity = Robolectric.buildActivity(MusicActivity.class).setup().get();
        activity.findViewById(R.id.rl_discover).performClick();
        await(() -> activity.discoverFragment.viewPager != null && activity.discoverFragment.viewPager.getCurrentItem() == 1);
        // iv_list opens the categories overlay over the pager.
        activity.discoverFragment.getView().findViewById(R.id.iv_list).performClick();
        assertEquals(View.VISIBLE, activity.musicListView.getVisibility());
        assertEquals(25, activity.titleGridView.getAdapter().getCount());
        assertEquals("Dramatic", activity.titleGridView.getAdapter().getItem(24));

        // Category index 4 moves the pager to page 5: mood pages start at page 1 after Downloaded,
        // so index i maps to page i + 1.
        activity.titleGridView.performItemClick(null, 4, 4);
        assertEquals(5, activity.discoverFragment.viewPager.getCurrentItem());
        assertEquals(View.GONE, activity.musicListView.getVisibility());

        // Back first closes the overlay, then the picker.
        activity.discoverFragment.getView().findViewById(R.id.iv_list).performClick();
        // The first back press only closes the overlay; the second finishes the picker.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.musicListView.getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * Writes a 512-byte file where MusicFiles expects the song, then inserts its row through
     * MusicDao. The Downloaded page therefore finds the song both on disk and in the database.
     */
    private Music saveDownloaded(String name) throws IOException {
        Music music = new Music();
        music.setName(name);
        music.setMedia("mp3");
        music.setDownloadUrl("http://127.0.0.1/api/files/" + name + ".mp3");
        write(MusicFiles.getMusicFile(music), 512);
        new MusicDao(org.robolectric.RuntimeEnvironment.getApplication()).insert(music);
        return music;
    }

    /**
     * Finds the adapter position of a song by name, or returns -1 when no row has that name.
     */
    private static int indexOf(DownloadFragment fragment, String name) {
        List<?> items = fragment.adapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            if (name.equals(((Music) items.get(i)).getName())) {
                return i;
            }
        }
        return -1;
    }

    /** A row as the activity itself laid it out, checked to be on screen. */
    private static View shownRow(RecyclerView list, int position) throws Exception {
        // Waits until the RecyclerView has bound a view holder at this position.
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        assertTrue(row.isShown());
        return row;
    }

    /**
     * Waits until the fragment has created its view, then returns the list found by id in it.
     */
    private static RecyclerView listOf(Fragment fragment) throws Exception {
        await(() -> fragment.getView() != null);
        return fragment.getView().findViewById(R.id.recycler_view);
    }



}
