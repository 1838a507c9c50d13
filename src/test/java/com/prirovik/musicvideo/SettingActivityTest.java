/*
 * Robolectric tests of the settings screen. One test walks the promoted rows: each click should
 * hide that row's new mark and start an activity whose data names the row's package, and the
 * shared setting_icon mark should be gone after the last row. The other clicks the policy, terms
 * and rate rows and then the back view. Rows without ids are reached by label through click and
 * find, and next reads the starts that Robolectric records, in order.
 */
package com.prirovik.musicvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatatro.common.NewMarkLayout;
import com.quatatro.common.web.WebActivity;
import com.zentertain.videoflip.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Robolectric creates this application for each test. Its shadow records the intents the
     * activity starts, and it resolves the expected URL strings.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Clicks the row labelled with the string, as the layout wires its onClick. */
    private static void click(SettingActivity activity, int labelRes) {
        View row = find(activity.getWindow().getDecorView(), activity.getString(labelRes));
        // performClick returns true only when a click listener ran, so a label with no onClick
        // wired to it fails here.
        assertTrue(row.performClick());
    }

    /**
     * Depth-first search that tests the view itself before its children, in index order, so the
     * first match in layout order wins. It returns null when no TextView shows the text.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Pops the oldest started intent not yet read, or returns null when none is left.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void promotedRowsOpenTheirAppsAndClearTheirMarks() {
        // setup runs the lifecycle through resume and visible, so the rows are laid out and
        // clickable.
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("4.2.8", ((TextView) activity.findViewById(R.id.tv_version_name)).getText().toString());

        // Each pair holds the clickable row id and the id of its NewMarkLayout, and row i goes
        // with the package at index i.
        int[][] rows = {{R.id.rl_call, R.id.nml_call}, {R.id.rl_pc, R.id.nml_pc},
                {R.id.rl_pe, R.id.nml_pe}, {R.id.rl_sm, R.id.nml_sm}};
        String[] packages = {"com.zentertain.callflash", "com.zentertain.photocollage",
                "com.zentertain.photoeditor", "com.zentertain.storymaker"};
        assertTrue(NewMarkLayout.isNewMarkSet("setting_icon"));
        for (int i = 0; i < rows.length; i++) {
            NewMarkLayout mark = activity.findViewById(rows[i][1]);
            assertTrue(mark.isShowNewMark());
            // One click is expected both to clear this row's mark and to start the store intent
            // read below.
            activity.findViewById(rows[i][0]).performClick();
            assertFalse(mark.isShowNewMark());
            Intent store = next();
            // The data string doubles as the failure message, so a wrong link shows in the report.
            assertTrue(store.getDataString(), store.getDataString().contains(packages[i]));
        }
        // The gear's mark on the home screen goes once every row has been visited.
        assertFalse(NewMarkLayout.isNewMarkSet("setting_icon"));
    }

    @Test
    public void pagesRateAndBack() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

        click(activity, R.string.setting_policy);
        Intent policy = next();
        assertEquals(WebActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals(app.getString(R.string.url_policy), policy.getStringExtra(WebActivity.EXTRA_URL));

        click(activity, R.string.setting_terms);
        assertEquals(app.getString(R.string.url_terms), next().getStringExtra(WebActivity.EXTRA_URL));

        // The rate row should open a view intent whose data names this app's own package.
        click(activity, R.string.setting_rate_us);
        Intent rate = next();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertTrue(rate.getDataString(), rate.getDataString().contains(app.getPackageName()));

        activity.findViewById(R.id.web_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
