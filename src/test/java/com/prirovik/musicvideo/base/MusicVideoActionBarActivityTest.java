/*
 * Builds a small subclass of MusicVideoActionBarActivity and lays its window out at a fixed 480 by
 * 800. It then checks that the content starts where the bar's group ends and reaches the bar's
 * bottom, that setTitle shows in the bar's title, that showWait and hideWait switch the wait
 * container between visible and gone, and that a click on the bar's left view finishes the screen.
 */
package com.prirovik.musicvideo.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zentertain.videoflip.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A screen on MusicVideoActionBarActivity gets its layout below the bar, the title in the bar, a
 * wait overlay, and the bar's left view closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicVideoActionBarActivityTest {

    /**
     * Public and static so that Robolectric can create it. super.onCreate runs before
     * setContentView, and the assertions expect the layout to end up inside the custom bar.
     */
    public static class Screen extends MusicVideoActionBarActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.loading_ad_activity);
            setTitle("Record");
        }
    }

    @Test
    public void contentSitsBelowTheBarAndBackCloses() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().visible().get();
        ActionBar bar = screen.getCustomActionBar();
        View content = bar.findViewById(R.id.fun_action_bar_content);
        View group = bar.findViewById(R.id.fun_action_bar_group);

        View decor = screen.getWindow().getDecorView();
        // An explicit measure and layout at an exact size gives each view a real position before
        // the comparisons.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        // A zero-height group would make the next equality pass trivially, so a positive height is
        // checked first.
        assertTrue(group.getHeight() > 0);
        assertEquals(group.getHeight(), content.getTop());
        assertEquals(bar.getHeight(), content.getBottom());

        TextView title = bar.findViewById(R.id.action_bar_title);
        assertEquals("Record", title.getText().toString());

        View wait = bar.findViewById(R.id.fun_action_bar_wait_container);
        assertEquals(View.GONE, wait.getVisibility());
        bar.showWait();
        assertEquals(View.VISIBLE, wait.getVisibility());
        bar.hideWait();
        assertEquals(View.GONE, wait.getVisibility());

        View back = bar.findViewById(R.id.action_bar_left);
        assertNotNull(back);
        assertFalse(screen.isFinishing());
        back.performClick();
        assertTrue(screen.isFinishing());
    }
}
