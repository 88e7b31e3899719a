/*
 * Checks ScreenPermission's button under Robolectric. With all four permissions granted, it opens
 * ScreenMain at once. Otherwise it requests them, and onRequestPermissionsResult opens ScreenMain
 * only when every result is granted.
 */
package com.ValteRix.advacnezipfilemanager;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** ScreenPermission's button and the permission result. */
@RunWith(RobolectricTestRunner.class)
public class ScreenPermissionTest {
    /**
     * The order in which the screen is expected to request them; the request assertion compares
     * arrays element by element.
     */
    private static final String[] PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.ACCESS_MEDIA_LOCATION", "android.permission.MODIFY_AUDIO_SETTINGS"};

    private ScreenPermission pressButton() {
        ScreenPermission screen = Robolectric.buildActivity(ScreenPermission.class).setup().get();
        screen.findViewById(R.id.permission).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /**
     * Success means the toast, a started ScreenMain and the screen finishing.
     */
    private void assertOpenedMain(ScreenPermission screen) {
        assertEquals("All Permissions Granted Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(ScreenMain.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withAllGrantedButtonOpensMain() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        assertOpenedMain(pressButton());
    }

    @Test
    public void withoutThemButtonRequestsThemAndTheResultDecides() {
        // Everything except ACCESS_MEDIA_LOCATION is granted, so the button must request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS[0], PERMISSIONS[1], PERMISSIONS[3]);
        ScreenPermission screen = pressButton();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        // All four are requested, including the three already granted.
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
        // Robolectric records the permission request as a started activity with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(screen).getNextStartedActivity().getAction());

        // 0 is PackageManager.PERMISSION_GRANTED and -1 PERMISSION_DENIED; a single denial gives
        // the toast, opens nothing and leaves the screen open.
        screen.onRequestPermissionsResult(100, PERMISSIONS, new int[]{0, 0, -1, 0});
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());

        // Once all four are granted, the same callback opens ScreenMain.
        screen.onRequestPermissionsResult(100, PERMISSIONS, new int[]{0, 0, 0, 0});
        assertOpenedMain(screen);
    }
}
