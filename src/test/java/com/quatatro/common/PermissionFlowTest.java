/*
 * Tests BaseAppCompatActivity.requestPermission through a WebActivity, recording each callback in
 * a list so that both which callbacks run and their order can be checked. Robolectric's shadows
 * supply the three starting states: permission granted, rationale flagged, or neither. In the
 * first two, the callback runs at once and no system request is made, which is shown by
 * getLastRequestedPermission staying null. In the last, the test sends the request results back by
 * hand through onRequestPermissionsResult.
 */
package com.quatatro.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.quatatro.common.web.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The base activity's permission flow, as the home screen asks for storage: each of the three
 * answers reaches its own callback.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionFlowTest {
    /**
     * Storage write is the permission under test.
     */
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * A fresh activity is built in setUp for each test, so permission state and requests do not
     * carry over.
     */
    private BaseAppCompatActivity activity;
    /**
     * Filled by the callback in the order the answers arrive.
     */
    private final List<String> answers = new ArrayList<>();
    private final BaseAppCompatActivity.PermissionCallback callback = new BaseAppCompatActivity.PermissionCallback() {
        @Override
        public void onPermissionDenied() {
            answers.add("denied");
        }

        @Override
        public void onShowRationale() {
            answers.add("rationale");
        }

        @Override
        public void onPermissionGranted() {
            answers.add("granted");
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(WebActivity.class).setup().get();
    }

    @Test
    public void grantedPermissionAnswersAtOnce() {
        // Granted at the application level before the request, so the flow should answer without
        // asking.
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);

        activity.requestPermission(STORAGE, callback);

        assertEquals(List.of("granted"), answers);
        // No system dialog was requested, since the permission was already held.
        assertEquals(null, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void rationaleIsLeftToTheCallerWithoutAsking() {
        // Flagged at the package manager, so the flow calls onShowRationale and leaves asking to
        // the caller.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);

        activity.requestPermission(STORAGE, callback);

        assertEquals(List.of("rationale"), answers);
        assertEquals(null, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void askedPermissionIsGrantedOrDenied() {
        // Neither granted nor flagged, so the flow must make a real request; its request code,
        // 101, is the one the results below are sent back with.
        activity.requestPermission(STORAGE, callback);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(101, request.requestCode);

        // Two results with the same request code: a denial, then a grant. The answers come back in
        // that order, so the callback still receives the second result after the first.
        activity.onRequestPermissionsResult(101, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        activity.onRequestPermissionsResult(101, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        assertEquals(List.of("denied", "granted"), answers);
    }
}
