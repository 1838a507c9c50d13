package com.quatatro.common.transition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.prirovik.zenutilis.Photo;
import com.quatatro.common.IdRes;
import com.quatatro.common.transition.effect.BaseTransition;
import com.quatatro.common.transition.effect.CircleInTransition;
import com.quatatro.common.transition.effect.TransitionFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Picking a transition on the custom transition screen replaces the selected photo's transition
 * in the shared list, keeping its in-duration, and Done reports the change.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomTransitionActivityTest {

    private static String photoFile(int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = File.createTempFile("photo", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void pickedTransitionReplacesTheSelectedOne() throws Exception {
        ArrayList<Photo> photos = new ArrayList<>();
        for (int color : new int[]{Color.RED, Color.GREEN, Color.BLUE}) {
            photos.add(new Photo().setPath(photoFile(color)));
        }
        List<BaseTransition> transitions = new ArrayList<>();
        transitions.add(TransitionFactory.createTransition(4, 0));
        transitions.add(TransitionFactory.createTransition(3, 0));
        transitions.get(1).setInDuration(700);
        TransitionManager.getInstance().setTransitions(transitions);
        Intent intent = new Intent(Robolectric.buildActivity(Activity.class).get(), CustomTransitionActivity.class);
        intent.putParcelableArrayListExtra("photoList", photos);
        intent.putExtra("index", 1);
        CustomTransitionActivity activity = Robolectric.buildActivity(CustomTransitionActivity.class, intent)
                .setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        RecyclerView transitionList = activity.findViewById(IdRes.transition_rv);
        transitionList.findViewHolderForAdapterPosition(2).itemView.performClick();

        BaseTransition picked = TransitionManager.getInstance().getTransitions().get(1);
        assertTrue(picked instanceof CircleInTransition);
        assertEquals(700, picked.getInDuration());
        assertEquals(2, TransitionManager.getInstance().getTransitions().size());

        activity.findViewById(IdRes.effect_iv).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("transition_changed", false));
    }
}
