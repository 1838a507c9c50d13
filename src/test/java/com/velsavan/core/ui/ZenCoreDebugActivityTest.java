package com.velsavan.core.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velsavan.core.R;
import com.velsavan.tracking.manager.TKManager;
import com.velsavan.tracking.ui.TKDebugActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZenCoreDebugActivityTest {
    private static boolean listShows(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView title = row.findViewById(R.id.title);
            if (title != null && text.equals(title.getText().toString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void coreMenuListsRegisteredModulesAndOpensConsentScreen() {
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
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
        assertEquals(4, ((ListView) tool.findViewById(R.id.list_view)).getAdapter().getCount());
    }
}
