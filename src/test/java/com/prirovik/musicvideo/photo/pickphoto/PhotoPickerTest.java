/*
 * Every test starts from the same state: a fresh FakeMediaStore with two Camera photos and a newer
 * Download photo, and RepeatGuard's static last-call time reset with the clock moved on.
 * startPicker stores the controller so tearDown can end the activity, and waitFor pumps the main
 * looper with real sleeps until the grid has loaded. Picked photos are read from the
 * VideoMakeSession singleton. Because the list is fetched once and read again later, changes made
 * through the strip show up in the same list.
 */
package com.prirovik.musicvideo.photo.pickphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.GridView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.prirovik.musicvideo.events.Bus;
import com.prirovik.musicvideo.make.VideoMakeSession;
import com.prirovik.musicvideo.photo.FakeMediaStore;
import com.prirovik.musicvideo.photo.pickphoto.model.PhotoCategory;
import com.prirovik.musicvideo.photo.video.views.PhotoVideoActivity;
import com.prirovik.zenutilis.Photo;
import com.prirovik.zenutilis.RepeatGuard;
import com.zentertain.videoflip.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/**
 * The photo picker from its start: albums from the media store with "Camera" first, picking in the
 * grid, the strip with renumbering and remove, and "Next".
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickerTest {
    /**
     * Paths of the two Camera photos. camera2 is added later, so it is listed first.
     */
    private String camera1;
    private String camera2;
    /**
     * Kept so tearDown can pause, stop and destroy whichever picker was started.
     */
    private ActivityController<PhotoActivity> controller;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FakeMediaStore.install();
        camera1 = FakeMediaStore.addPhoto(context, "Camera", "c1.jpg");
        camera2 = FakeMediaStore.addPhoto(context, "Camera", "c2.jpg");
        // Newest, so the media store lists this album first; the picker still puts Camera first.
        FakeMediaStore.addPhoto(context, "Download", "d1.jpg");
        // RepeatGuard's last tap outlives the test (the clock does not): forget it.
        Field lastCall = RepeatGuard.class.getDeclaredField("lastCallTime");
        lastCall.setAccessible(true);
        lastCall.setLong(null, 0L);
        // The clock is moved past the reset time, so the first guarded tap does not count as a
        // repeat.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
    }

    @After
    public void tearDown() {
        // The event bus outlives the test: the picker's fragments leave it when paused.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws Exception {
        // The cap is 60 seconds of real time, after which the assertion fails with "timed out".
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Each pass runs the work posted to the main thread, and the short sleep lets
            // background loading make progress.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private PhotoActivity startPicker() throws Exception {
        controller = Robolectric.buildActivity(PhotoActivity.class).setup();
        PhotoActivity activity = controller.get();
        GridView grid = activity.findViewById(R.id.photo_list);
        // A non-empty grid means the first album has loaded.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        return activity;
    }

    private static void tap(GridView grid, int position) {
        // The item view comes from the adapter itself, and the position is passed as both position
        // and id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tapNext(PhotoActivity activity) {
        // Two seconds pass before each Next, so RepeatGuard does not drop the tap.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        // The Next button is the text view inside the title bar.
        activity.findViewById(R.id.title_bar).findViewById(R.id.text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void twoPickedPhotosOpenTheEditorWithThem() throws Exception {
        PhotoActivity activity = startPicker();
        ListView albums = activity.findViewById(R.id.category_photo_list);
        // Camera comes first even though the Download photo is newest; the two albums are Camera
        // and Download.
        assertEquals("Camera", ((PhotoCategory) albums.getAdapter().getItem(0)).getName());
        assertEquals(2, albums.getAdapter().getCount());

        GridView grid = activity.findViewById(R.id.photo_list);
        // The grid shows only Camera's two photos.
        assertEquals(2, grid.getAdapter().getCount());
        tap(grid, 0);
        tap(grid, 1);
        RecyclerView strip = activity.findViewById(R.id.selected_photos);
        assertEquals(2, strip.getAdapter().getItemCount());

        tapNext(activity);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(PhotoVideoActivity.class.getName(), next.getComponent().getClassName());
        List<Photo> photos = VideoMakeSession.getInstance().getPhotos();
        assertEquals(2, photos.size());
        // Grid index 0 is camera2, the newer photo, so taps at 0 and then 1 store camera2 before
        // camera1.
        assertEquals(camera2, photos.get(0).getPath());
        assertEquals(camera1, photos.get(1).getPath());
    }

    @Test
    public void removingFromTheStripLeavesOnePhotoAndNextStays() throws Exception {
        PhotoActivity activity = startPicker();
        GridView grid = activity.findViewById(R.id.photo_list);
        tap(grid, 0);
        tap(grid, 1);
        List<Photo> photos = VideoMakeSession.getInstance().getPhotos();
        Photo second = photos.get(1);

        // The strip's delete button on the first photo.
        RecyclerView strip = activity.findViewById(R.id.selected_photos);
        // A manual measure and layout make the RecyclerView bind its view holders. Without them,
        // findViewHolderForAdapterPosition returns null.
        strip.measure(1000, 200);
        strip.layout(0, 0, 1000, 200);
        strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_photo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // photos is the session list fetched before the delete, so its new size shows that the
        // session itself changed.
        assertEquals(1, photos.size());
        assertTrue(photos.contains(second));
        assertEquals(1, strip.getAdapter().getItemCount());

        tapNext(activity);

        // With one photo left, Next starts nothing and the picker stays open.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pickerClosedWithNoPhotosLeavesTheBus() {
        // No photos on the device, so the album list and the grid stay empty.
        FakeMediaStore.install();
        ActivityController<PhotoActivity> closed = Robolectric.buildActivity(PhotoActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The fragments are captured before destroy, while the manager still holds them.
        List<androidx.fragment.app.Fragment> fragments =
                closed.get().getSupportFragmentManager().getFragments();
        assertFalse(fragments.isEmpty());

        closed.pause().stop().destroy();

        for (androidx.fragment.app.Fragment fragment : fragments) {
            // No fragment that was attached may still be registered on the shared bus.
            assertFalse(fragment.getClass().getName(), Bus.getInstance().isRegistered(fragment));
        }
    }
}
