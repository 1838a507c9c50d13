/*
 * Drives the photo slideshow editor under Robolectric through its screens. Each test starts the
 * editor over a session that setUp fills with two generated photos, plus an eight-second
 * soundtrack registered with the shadow player. To reach another screen, a test reads the intent
 * the editor started, builds that activity from it and clicks through it. It then hands the result
 * code and intent back with receiveResult and idles the main looper so the editor can react.
 * Singletons such as the make session, the sticker repository, the transition manager and
 * RepeatGuard's static timestamp outlive a test, so setUp resets them and tearDown destroys the
 * editor. Preview frames are checked through the description or the size of the bitmap the
 * recorder view shows.
 */
package com.prirovik.musicvideo.photo.video.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.google.android.material.tabs.TabLayout;
import com.prirovik.musicvideo.make.VideoMakeSession;
import com.prirovik.musicvideo.photo.FakeMediaStore;
import com.prirovik.musicvideo.photo.backgroud.BackgroundActivity;
import com.prirovik.musicvideo.photo.pickphoto.AddPhotoActivity;
import com.prirovik.musicvideo.stickers.PhotoStickerActivity;
import com.prirovik.musicvideo.stickers.StickerRepository;
import com.quatatro.common.sticker.FileSticker;
import com.quatatro.common.sticker.BaseSticker;
import com.quatatro.common.sticker.TextSticker;
import com.quatatro.common.transition.CustomTransitionActivity;
import com.quatatro.common.transition.TransitionManager;
import com.quatatro.common.transition.effect.BaseTransition;
import com.quatatro.common.transition.effect.CircleInTransition;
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

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/**
 * The slideshow editor with two photos in the session: preview playback, transition, a custom
 * transition for the first photo, text sticker,
 * the results of the background screen (size ratio, colour applied to all), a photo sticker and
 * added photos.
 */
@RunWith(RobolectricTestRunner.class)

public class PhotoVideoEditorTest {
    /**
     * Application context; the generated photos and the soundtrack path are created through it.
     */
    private Context context;
    /**
     * Holds the list the session returns after reset. Tests add photos through it and later read
     * their background colours and paths back from it.
     */
    private List<Photo> photos;
    /**
     * Set by startEditor so tearDown can finish the editor's lifecycle; it stays null in a test
     * that never starts the editor.
     */
    private ActivityController<PhotoVideoActivity> editor;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // As the picker does when a new video starts.
        VideoMakeSession.getInstance().reset();
        // Removes stickers that an earlier test left in the shared repository, so sticker counts
        // start from zero.
        StickerRepository.getInstance().getStickers().clear();
        photos = VideoMakeSession.getInstance().getPhotos();
        // Default-size photo, 64x48 per the preview test. Filling the 320 px square takes
        // max(320/64, 320/48) = max(5, 6.67), so it is scaled by 6.67.
        photos.add(new Photo().setPath(FakeMediaStore.addPhoto(context, "Camera", "red.jpg", Color.RED)));
        // A portrait photo: filling the square preview scales it by another factor than the first.
        photos.add(new Photo().setPath(FakeMediaStore.addPhoto(context, "Camera", "blue.jpg", Color.BLUE, 32, 64)));
        // The default soundtrack that the preview plays beside the frames.
        String soundtrack = new File(context.getExternalCacheDir(), "Custom.mp4").getAbsolutePath();
        // MediaInfo takes the duration in ms (8000) and a preparation delay (0), so preparing this
        // path succeeds at once and reports eight seconds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(soundtrack),
                new ShadowMediaPlayer.MediaInfo(8000, 0));
        // RepeatGuard's last tap outlives the test (the clock does not): forget it.
        Field lastCall = RepeatGuard.class.getDeclaredField("lastCallTime");
        // The field is static, which is why setLong can take null as its target object.
        lastCall.setAccessible(true);
        lastCall.setLong(null, 0L);
        // Puts two seconds between the zeroed timestamp and the test's first tap.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
    }

    /**
     * setup() runs create, start, postCreate, resume and visible in order. The controller is kept
     * for tearDown, and 50 ms of looper time lets posted layout and preview work run before any
     * assertion.
     */
    private PhotoVideoActivity startEditor() {
        editor = Robolectric.buildActivity(PhotoVideoActivity.class).setup();
        idle(50);
        return editor.get();
    }

    @After
    public void tearDown() {
        // Stickers live in a shared manager until the editor goes away.
        if (editor != null) {
            // Finishes the lifecycle in its real order (pause, stop, destroy) so the editor's own
            // teardown runs before the next test.
            editor.pause().stop().destroy();
        }
    }

    /**
     * Posted main-thread work runs only when a test idles the looper. This moves the looper clock
     * forward by ms and runs every task that falls due in that time.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Share of the frame's pixels whose colour is near the given one. */
    private static float share(Bitmap frame, int color) {
        int near = 0;
        int total = 0;
        // Samples every fourth pixel in each direction, so a 320x320 frame gives 80 x 80 = 6400
        // samples.
        for (int y = 0; y < frame.getHeight(); y += 4) {
            for (int x = 0; x < frame.getWidth(); x += 4) {
                int p = frame.getPixel(x, y);
                total++;
                // A pixel counts as near only when all three channels differ by less than 60. For
                // red 255, a red of 200 passes (55) and 190 fails (65).
                if (Math.abs(Color.red(p) - Color.red(color)) < 60
                        && Math.abs(Color.green(p) - Color.green(color)) < 60
                        && Math.abs(Color.blue(p) - Color.blue(color)) < 60) {
                    near++;
                }
            }
        }
        // The float cast avoids integer division. A frame with no pixels gives 0/0f, which is NaN.
        return near / (float) total;
    }

    private static Bitmap previewFrame(PhotoVideoActivity activity) {
        // The cast assumes the recorder view's drawable is a BitmapDrawable; any other drawable
        // throws ClassCastException.
        return ((BitmapDrawable) activity.getRecorderView().getDrawable()).getBitmap();
    }

    @Test
    public void previewPlaysTheSlideshowFrames() {
        PhotoVideoActivity activity = startEditor();
        // The presenter fills both slots. The test treats bounds[1] as the slideshow length in ms
        // and expects bounds[0] to turn positive once playback has moved on.
        int[] bounds = new int[2];
        activity.presenter.getFrameBounds(bounds);
        assertTrue(bounds[1] > 0);

        // The 320 px square preview is filled by the 64x48 photo (x 6.67), later by the 32x64 one
        // (x 10); the frames drawn so far are listed in the preview bitmap's description.
        idle(300);
        // Robolectric's shadow bitmap records each draw call as text in its description, so the
        // scale applied to each drawn photo can be matched as a string.
        assertTrue(shadowOf(previewFrame(activity)).getDescription().contains("scale 6.6666665"));
        assertFalse(shadowOf(previewFrame(activity)).getDescription().contains("scale 10.0"));

        // Idles until 500 ms before the end. For a 6000 ms slideshow that is 300 + 5500 = 5800 ms
        // in, late enough for the second photo to have been drawn.
        idle(bounds[1] - 500);
        activity.presenter.getFrameBounds(bounds);
        assertTrue(bounds[0] > 0);
        assertTrue(shadowOf(previewFrame(activity)).getDescription().contains("scale 10.0"));
    }

    @Test
    public void choosingATransitionAppliesIt() {
        PhotoVideoActivity activity = startEditor();
        RecyclerView list = activity.findViewById(R.id.transition_list);
        // findViewHolderForAdapterPosition returns null for an item that has not been laid out, so
        // the holder is checked before clicking.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(3);
        assertNotNull(holder);
        holder.itemView.performClick();
        idle(50);

        // Adapter position 3 is transition id 2.
        assertEquals(2, VideoMakeSession.getInstance().getTransitionId());
        // The clicked item's border view becomes visible to mark it as the selected transition.
        assertEquals(View.VISIBLE,
                list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.border).getVisibility());
    }

    @Test
    public void customTransitionForAPhotoStaysAfterDone() {
        PhotoVideoActivity activity = startEditor();
        RecyclerView list = activity.findViewById(R.id.transition_list);
        // Item 0 starts the custom-transition screen for a result instead of setting a transition
        // id.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The recorded request is used to build the real screen and later to route its result back
        // through receiveResult.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        ActivityController<CustomTransitionActivity> controller =
                Robolectric.buildActivity(CustomTransitionActivity.class, request).setup().visible();
        CustomTransitionActivity custom = controller.get();
        idle(100);
        List<BaseTransition> transitions = TransitionManager.getInstance().getTransitions();
        // Gives the first photo's transition a duration of 700 before the pick, so the test can
        // check that picking a new effect keeps it.
        transitions.get(0).setInDuration(700);

        RecyclerView choices = custom.findViewById(R.id.transition_rv);
        // Position 2 of this screen's list is the circle-in effect, as the instanceof check below
        // confirms.
        choices.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Read after the click, so picked is whatever the manager now holds for the first photo.
        BaseTransition picked = transitions.get(0);
        assertTrue(picked instanceof CircleInTransition);
        assertEquals(700, picked.getInDuration());
        // effect_iv acts as the done button: the click finishes the screen, whose result code and
        // intent are then read from its shadow.
        custom.findViewById(R.id.effect_iv).performClick();
        assertTrue(custom.isFinishing());
        controller.pause().stop().destroy();

        // Back in the editor the list is rebuilt from the manager's, and later builds (the export's
        // too) read it again.
        shadowOf(activity).receiveResult(request, shadowOf(custom).getResultCode(), shadowOf(custom).getResultIntent());
        idle(50);
        // After a custom result the session's single transition id is left at -1.
        assertEquals(-1, VideoMakeSession.getInstance().getTransitionId());
        assertEquals(1, TransitionManager.getInstance().getTransitions().size());
        // assertSame compares identity, so the editor keeps the very object the custom screen
        // produced, duration 700 included.
        assertSame(picked, TransitionManager.getInstance().getTransitions().get(0));
    }

    @Test
    public void textTabAddsATextSticker() {
        PhotoVideoActivity activity = startEditor();
        TabLayout tabs = activity.findViewById(R.id.tl_funcs);
        // Tab 4 opens the text dialog, which ShadowDialog.getLatestDialog then returns.
        tabs.getTabAt(4).getCustomView().performClick();
        idle(50);

        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.content_et)).setText("Hello");
        dialog.findViewById(R.id.text_sticker_done).performClick();
        idle(50);

        List<BaseSticker> stickers = activity.stickerLayout.getStickersList();
        assertEquals(1, stickers.size());
        assertTrue(stickers.get(0) instanceof TextSticker);
        // trimViews is static on the activity class, so it outlives any single editor; the new
        // sticker must appear among its keys.
        assertTrue(PhotoVideoActivity.trimViews.containsKey(stickers.get(0)));
        assertEquals(View.VISIBLE, activity.stickerContainer.getVisibility());
    }

    @Test
    public void sizeChosenOnTheBackgroundScreenResizesThePreview() {
        PhotoVideoActivity activity = startEditor();
        TabLayout tabs = activity.findViewById(R.id.tl_funcs);
        // Tab 3 starts the background screen with select_tab_pos 1, its size tab.
        tabs.getTabAt(3).getCustomView().performClick();
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(BackgroundActivity.class.getName(), request.getComponent().getClassName());
        assertEquals(1, request.getIntExtra("select_tab_pos", -1));

        BackgroundActivity background = Robolectric.buildActivity(BackgroundActivity.class, request)
                .setup().get();
        idle(50);
        // The 16:9 size option, then done.
        background.findViewById(R.id.size_youtube_layout).performClick();
        idle(50);
        background.findViewById(R.id.iv_done).performClick();
        idle(50);
        // The background screen returns code 2 after a size choice; the colour test below gets 3
        // after apply-to-all.
        assertEquals(2, shadowOf(background).getResultCode());

        shadowOf(activity).receiveResult(request, 2, shadowOf(background).getResultIntent());
        idle(100);

        Bitmap frame = previewFrame(activity);
        // 16:9 is about 1.778. The 0.02 tolerance absorbs rounding to whole pixels; for example,
        // 320x180 gives 1.778.
        assertEquals(16f / 9f, frame.getWidth() / (float) frame.getHeight(), 0.02f);
    }

    @Test
    public void backgroundColourAppliedToAllPhotos() {
        PhotoVideoActivity activity = startEditor();
        TabLayout tabs = activity.findViewById(R.id.tl_funcs);
        // Tab 2 starts the same background screen, used here for colours.
        tabs.getTabAt(2).getCustomView().performClick();
        Intent request = shadowOf(activity).getNextStartedActivity();

        BackgroundActivity background = Robolectric.buildActivity(BackgroundActivity.class, request)
                .setup().get();
        idle(50);
        RecyclerView colors = background.findViewById(R.id.rv_colors);
        colors.findViewHolderForAdapterPosition(3).itemView.performClick();
        idle(50);
        // The first photo's colour after the pick is taken as the colour every photo must end up
        // with.
        int chosen = photos.get(0).getBackgroundColor();
        // The icon is tapped first and then the apply-to-all row; together they produce result
        // code 3.
        background.findViewById(R.id.iv_apply_all).performClick();
        background.findViewById(R.id.ll_apply_to_all).performClick();
        idle(50);
        assertEquals(3, shadowOf(background).getResultCode());

        shadowOf(activity).receiveResult(request, 3, shadowOf(background).getResultIntent());
        idle(50);

        for (Photo photo : photos) {
            assertEquals(chosen, photo.getBackgroundColor());
        }
    }

    @Test
    public void pinUpPhotoPickedBecomesAPhotoSticker() throws Exception {
        // The fake media store is installed before the photo is added, so the sticker picker's
        // grid lists exactly that one photo.
        FakeMediaStore.install();
        FakeMediaStore.addPhoto(context, "Camera", "sticker.jpg", Color.GREEN);
        PhotoVideoActivity activity = startEditor();
        TabLayout tabs = activity.findViewById(R.id.tl_funcs);
        tabs.getTabAt(5).getCustomView().performClick();
        Intent request = shadowOf(activity).getNextStartedActivity();

        PhotoStickerActivity picker = Robolectric.buildActivity(PhotoStickerActivity.class, request)
                .setup().get();
        RecyclerView grid = picker.findViewById(R.id.photo_recycler_view);
        // The grid fills asynchronously. Each of up to 3000 rounds sleeps 10 ms of real time for
        // background threads and idles 10 ms of looper time for their posted results.
        for (int i = 0; i < 3000 && (grid.getAdapter() == null || grid.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(10);
            idle(10);
        }
        assertEquals(1, grid.getAdapter().getItemCount());
        // Measures and lays the grid out at 600x800 by hand, so a holder exists for position 0
        // before it is clicked.
        grid.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 600, 800);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle(50);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        idle(50);
        List<BaseSticker> stickers = activity.stickerLayout.getStickersList();
        assertEquals(1, stickers.size());
        assertTrue(stickers.get(0) instanceof FileSticker);
    }

    @Test
    public void addedPhotosComeAfterTheCurrentOne() throws Exception {
        FakeMediaStore.install();
        // Keeps the new photo's path so its place in the session can be checked at the end.
        String added = FakeMediaStore.addPhoto(context, "Camera", "green.jpg", Color.GREEN);
        PhotoVideoActivity activity = startEditor();
        activity.findViewById(R.id.iv_add_photo).performClick();
        Intent request = shadowOf(activity).getNextStartedActivity();

        ActivityController<AddPhotoActivity> controller =
                Robolectric.buildActivity(AddPhotoActivity.class, request).setup();
        AddPhotoActivity picker = controller.get();
        GridView grid = picker.findViewById(R.id.photo_list);
        // The same bounded polling as the sticker picker, here waiting for the GridView's adapter
        // to report items.
        for (int i = 0; i < 3000 && (grid.getAdapter() == null || grid.getAdapter().getCount() == 0); i++) {
            Thread.sleep(10);
            idle(10);
        }
        // performItemClick passes a view built by the adapter for position 0, with position and id
        // both 0, which selects the new photo.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        // The title bar's text view is the picker's done button; result code 25 is what it returns
        // with the chosen photos.
        picker.findViewById(R.id.title_bar).findViewById(R.id.text).performClick();
        assertEquals(25, shadowOf(picker).getResultCode());
        controller.pause().stop().destroy();

        shadowOf(activity).receiveResult(request, 25, shadowOf(picker).getResultIntent());
        idle(50);
        assertEquals(3, photos.size());
        // With 3 photos, the new one sits at index 1, right after the current first photo; the
        // blue photo therefore moves to index 2.
        assertEquals(added, photos.get(1).getPath());
    }
}
