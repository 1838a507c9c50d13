/*
 * Opens the core and tracking debug screens under Robolectric and checks what they list:
 * registered modules, the consent functions, the tracking functions and the device tools. It also
 * checks that the profile edit dialog rejects an emptied number with a toast. TKManager is inited
 * before any debug activity is built, so the tracking module is already registered when the
 * screens read it.
 */
package com.velsavan.core.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velsavan.core.R;
import com.velsavan.tracking.manager.TKManager;
import com.velsavan.tracking.ui.TKDebugActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZenCoreDebugActivityTest {
    /**
     * Asks the adapter for each row view instead of reading laid-out children, so rows that were
     * never laid out are found too. The match is on the exact title text, and the method returns
     * null when no row has it.
     */
    private static View findRow(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView title = row.findViewById(R.id.title);
            if (title != null && text.equals(title.getText().toString())) {
                return row;
            }
        }
        return null;
    }

    private static boolean listShows(ListView list, String text) {
        return findRow(list, text) != null;
    }

    /**
     * Depth-first, so fields come back in layout order, which the test then indexes by position.
     */
    private static void collectEditTexts(View view, List<EditText> into) {
        if (view instanceof EditText) {
            into.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectEditTexts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    @Test
    public void coreMenuListsRegisteredModulesAndOpensConsentScreen() {
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        // The init comes before ZenCoreDebugActivity is built, so ZenTracking is among the modules
        // the list shows.
        TKManager.getInstance().init(main, false);

        ZenCoreDebugActivity debug = Robolectric.buildActivity(ZenCoreDebugActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView modules = debug.findViewById(R.id.core_modules_list);
        assertNotNull(modules);
        assertTrue(listShows(modules, "ZenTracking"));

        ZenUserConsentActivity consent = Robolectric.buildActivity(ZenUserConsentActivity.class).setup().get();
        ListView rows = consent.findViewById(R.id.user_consent_list);
        assertTrue(listShows(rows, "promptUserConsent"));

        TKDebugActivity tracking = Robolectric.buildActivity(TKDebugActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(tracking.findViewById(com.velsavan.tracking.R.id.debug_functions));

        ZenDeviceToolActivity tool = Robolectric.buildActivity(ZenDeviceToolActivity.class).setup().get();
        // The device tool screen must list exactly four entries.
        assertEquals(4, ((ListView) tool.findViewById(R.id.list_view)).getAdapter().getCount());
    }

    @Test
    public void editUserProfileWithAClearedNumberToastsInsteadOfCrashing() {
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        TKManager.getInstance().init(main, false);
        TKDebugActivity tracking = Robolectric.buildActivity(TKDebugActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView functions = tracking.findViewById(com.velsavan.tracking.R.id.debug_functions);

        // findRow returns null for a missing title, so a renamed row fails here with a
        // NullPointerException.
        findRow(functions, "Edit User Profile").findViewById(R.id.button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<EditText> fields = new ArrayList<>();
        collectEditTexts(dialog.getWindow().getDecorView(), fields);
        // installSource, adRevenue, iapRevenue, cpi: the user clears adRevenue
        fields.get(1).setText("");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The toast text is the only outcome checked; reaching this line also shows the click did
        // not crash the activity.
        assertEquals("Invalid number in user profile.", ShadowToast.getTextOfLatestToast());
    }
}
