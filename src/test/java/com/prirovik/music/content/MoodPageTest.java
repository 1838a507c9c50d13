/*
 * Serves 25 happy tracks and one sad track from a temporary folder through a local MusicApiServer,
 * and tearDown clears ApiClient's base URL property again. Each test drives ContentPresenterImpl
 * against a RecordingView and polls the main looper until the view receives a result. To make a
 * load fail, a test swaps that property for a loopback address on port 1, then restores the saved
 * URL for the retry.
 */
package com.prirovik.music.content;

import static com.prirovik.music.MusicTestSupport.await;
import static com.prirovik.music.MusicTestSupport.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prirovik.music.beans.Music;
import com.prirovik.music.network.ApiClient;
import com.prirovik.music.network.MusicApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A mood page of the catalogue, as ContentPresenterImpl loads it from the stand-in server: the
 * first page, the next page on load-more (again after a failed one), and the error view when the
 * server is gone.
 */
@RunWith(RobolectricTestRunner.class)
public class MoodPageTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private MusicApiServer server;
    /**
     * JUnit makes a new test instance per test, so this view's counts and list start empty each
     * time.
     */
    private final RecordingView view = new RecordingView();

    @Before
    public void setUp() throws IOException {
        File root = tmp.newFolder("catalogue");
        // Zero-padded names (track01 to track25) sort by text in number order, which the checks on
        // the first and 25th tracks rely on.
        for (int i = 1; i <= 25; i++) {
            write(new File(root, String.format("happy/track%02d.mp3", i)), 4);
        }
        write(new File(root, "sad/blue.mp3"), 4);
        server = MusicApiServer.startAndPoint(root, 0);
    }

    @After
    public void tearDown() {
        server.stop();
        // Cleared so that no later test reaches a server that has already stopped.
        System.clearProperty(ApiClient.BASE_URL_PROPERTY);
    }

    @Test
    public void moodPageLoadsAndLoadsMore() throws Exception {
        ContentPresenterImpl presenter = new ContentPresenterImpl(view);
        presenter.search("happy");
        await(() -> view.musics != null);
        // The first page holds 20 of the 25 tracks, which leaves 5 for load-more.
        assertEquals(20, view.musics.size());
        assertEquals("track01", view.musics.get(0).getName());
        assertEquals("mp3", view.musics.get(0).getMedia());
        assertTrue(view.musics.get(0).getDownloadUrl().endsWith("/api/files/happy/track01.mp3"));

        // Cleared so that the await waits for the load-more result rather than matching the first
        // page again.
        view.musics = null;
        presenter.loadMore();
        await(() -> view.musics != null);
        // showMusics receives the whole list so far, 20 + 5 = 25, along with the flag that the end
        // is reached.
        assertEquals(25, view.musics.size());
        assertEquals("track25", view.musics.get(24).getName());
        assertTrue(view.lastPage);
    }

    @Test
    public void failedLoadMoreIsRetriedOnTheNextScroll() throws Exception {
        ContentPresenterImpl presenter = new ContentPresenterImpl(view);
        presenter.search("happy");
        await(() -> view.musics != null);

        String url = System.getProperty(ApiClient.BASE_URL_PROPERTY);
        // Nothing listens on loopback port 1, so this load-more fails.
        System.setProperty(ApiClient.BASE_URL_PROPERTY, "http://127.0.0.1:1/api/");
        presenter.loadMore();
        // showEmpty ends the screen's load-more, so its next scroll asks again
        await(() -> view.empties > 0);
        // Restores the real URL so that the retry reaches the server.
        System.setProperty(ApiClient.BASE_URL_PROPERTY, url);

        view.musics = null;
        presenter.loadMore();
        await(() -> view.musics != null);
        assertEquals(25, view.musics.size());
    }

    @Test
    public void unreachableServerShowsError() throws Exception {
        // Stopped before the search, so the first request fails; showMusics never runs and musics
        // stays null.
        server.stop();
        new ContentPresenterImpl(view).search("happy");
        await(() -> view.errors > 0);
        assertEquals(null, view.musics);
    }



    /**
     * Counts errors and empty results and keeps a copy of the last list shown, for the tests to
     * poll.
     */
    static class RecordingView implements ContentView {
        List<Music> musics;
        boolean lastPage;
        int errors;
        int empties;

        @Override
        public void showLoading() {
        }

        @Override
        public void showError() {
            errors++;
        }

        @Override
        public void showMusics(List<Music> musics, boolean isReachEnd) {
            // Copies the list so that later changes to the presenter's own list do not alter what
            // the test checks.
            this.musics = new ArrayList<>(musics);
            this.lastPage = isReachEnd;
        }

        @Override
        public void showEmpty() {
            empties++;
        }
    }
}
