/*
 * Registers a subscriber on the shared Bus and posts a VideoEvent from a separate thread. Nothing
 * may arrive until the main looper runs, and then there must be exactly one delivery, of the same
 * MyVideo, on the main thread. After unregistering, a further post must not reach the subscriber.
 */
package com.prirovik.musicvideo.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.prirovik.musicvideo.api.beans.MyVideo;
import com.prirovik.musicvideo.media.event.VideoEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * An event posted on the shared bus from a background thread reaches its subscribers on the main
 * thread.
 */
@RunWith(RobolectricTestRunner.class)
public class BusTest {

    public static class Subscriber {
        final List<MyVideo> videos = new ArrayList<>();
        final List<Boolean> onMain = new ArrayList<>();

        /**
         * Records whether it ran on the main thread and which video it got, so the test can check
         * both.
         */
        public void onEventMainThread(VideoEvent event) {
            onMain.add(Looper.getMainLooper().isCurrentThread());
            videos.add(event.getVideo());
        }
    }

    @Test
    public void eventPostedInBackgroundReachesSubscriberOnMainThread() throws Exception {
        Subscriber subscriber = new Subscriber();
        Bus.registerSafely(subscriber);
        MyVideo video = new MyVideo("/videos/one.mp4", null);

        Thread poster = new Thread(() -> new VideoEvent(video).post());
        poster.start();
        // join makes sure the post has finished, so an empty list at this point shows that
        // delivery was queued to the main looper and not made on the posting thread.
        poster.join();
        assertTrue(subscriber.videos.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, subscriber.videos.size());
        assertSame(video, subscriber.videos.get(0));
        assertEquals(List.of(true), subscriber.onMain);

        Bus.unregisterSafely(subscriber);
        new VideoEvent(video).post();
        shadowOf(Looper.getMainLooper()).idle();
        // Still one video: the post made after unregistering reached no subscriber.
        assertEquals(1, subscriber.videos.size());
    }
}
