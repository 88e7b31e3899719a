/*
 * Checks which screen the launcher's splash opens after its timer. The two tests differ only in
 * whether ACCESS_MEDIA_LOCATION is granted, so that permission alone switches the destination
 * between ScreenPermission and ScreenMain.
 */
package com.ValteRix.advacnezipfilemanager;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher's splash leads to ScreenPermission or, with the permissions, to ScreenMain. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Shared path for both tests: it asserts that the manifest's launcher is ScreenSplash, that
     * nothing starts before the timer, and that the splash finishes itself once four seconds of
     * main-looper time pass. It then returns the one intent the splash started.
     */
    private Intent afterSplash() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(ScreenSplash.class.getName(), launch.getComponent().getClassName());
        ScreenSplash splash = Robolectric.buildActivity(ScreenSplash.class, launch).setup().get();
        // Checked before idling, so a splash that navigated at once during setup would fail here
        // rather than pass unnoticed.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void withoutPermissionsSplashOpensPermissionScreen() {
        // The grant list leaves out ACCESS_MEDIA_LOCATION on purpose; the other three alone are
        // not enough to skip the permission screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.MODIFY_AUDIO_SETTINGS");
        assertEquals(ScreenPermission.class.getName(), afterSplash().getComponent().getClassName());
    }

    @Test
    public void withPermissionsSplashOpensMainWithBothTabs() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.ACCESS_MEDIA_LOCATION",
                "android.permission.MODIFY_AUDIO_SETTINGS");
        Intent next = afterSplash();
        assertEquals(ScreenMain.class.getName(), next.getComponent().getClassName());
        ScreenMain main = Robolectric.buildActivity(ScreenMain.class, next).setup().get();
        // abc and abc2 are expected to exist once ScreenMain has gone through setup.
        assertNotNull(main.findViewById(R.id.abc));
        assertNotNull(main.findViewById(R.id.abc2));
    }
}
