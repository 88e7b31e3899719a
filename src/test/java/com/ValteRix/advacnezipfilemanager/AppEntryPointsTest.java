/*
 * Checks three app entry points under Robolectric: the Application subclass's crash handler, the
 * settings screen's notification switch, and the file provider. The crash test installs a
 * recording default handler, reruns onCreate over it, and expects an uncaught exception to reach
 * the recorder through the newly installed handler; finally puts the first handler back. The
 * settings test reaches the switch through the home screen's drawer, then reads state back from
 * SharedPreferences and the shadow NotificationManager. The provider test checks a URI's encoding
 * and the name and size a query returns.
 */
package com.ValteRix.advacnezipfilemanager;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Switch;

import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.ValteRix.advacnezipfilemanager.manager.app.FileExplorer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The application class, SettingaActivity and LegacyCompatFileProvider. */
@RunWith(RobolectricTestRunner.class)
public class AppEntryPointsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void applicationClassInstallsCrashHandlerThatPassesEveryExceptionOn() throws Exception {
        // Robolectric creates the manifest's application class, so onCreate has already installed
        // a CrashHandler before the test starts.
        assertTrue(app instanceof FileExplorer);
        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(installed instanceof FileExplorer.CrashHandler);
        List<Throwable> seen = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> seen.add(e));
        try {
            app.onCreate(); // the app starting over a handler that records what it is handed
            // The exception escapes on a fresh thread, so it goes to the default handler onCreate
            // just installed over the recorder.
            Thread thread = new Thread(() -> { throw new IllegalStateException("boom"); });
            thread.start();
            // join waits until the handler has run, so seen is filled before the assertion reads
            // it.
            thread.join();
            assertEquals("boom", seen.get(0).getMessage());
        } finally {
            // Restored so later code sees the handler the app installed at start.
            Thread.setDefaultUncaughtExceptionHandler(installed);
        }
    }

    private Switch openSettings() {
        // A direct launch, without the drawer, checks that a new settings screen reads the stored
        // state back.
        return Robolectric.buildActivity(SettingaActivity.class).setup().get().findViewById(R.id.swithch_noti);
    }

    /** The way in: the home screen's drawer, opened by the toolbar's navigation button, and its Settings item. */
    private Switch settingsFromDrawer() {
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        ScreenMain main = Robolectric.buildActivity(ScreenMain.class).setup().get();
        // The toolbar's navigation button is its ImageButton child, and clicking it asks the
        // drawer to open.
        for (int i = 0; i < main.toolbar.getChildCount(); i++) {
            if (main.toolbar.getChildAt(i) instanceof ImageButton) main.toolbar.getChildAt(i).performClick();
        }
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Drawing the decor view into a 320×470 bitmap is what advances the drawer animation frame
        // by frame.
        Canvas screen = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        // At most 60 frames of 16 ms, about one second, stopping early once the drawer reports
        // open.
        for (int frame = 0; frame < 60 && !drawer.isDrawerOpen(GravityCompat.START); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            main.getWindow().getDecorView().draw(screen); // each frame the screen draws moves the sliding drawer on
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        ArrayList<View> items = new ArrayList<>();
        main.findViewById(R.id.nav_view).findViewsWithText(items, "Settings", View.FIND_VIEWS_WITH_TEXT);
        ((View) items.get(0).getParent()).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingaActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SettingaActivity.class, next).setup().get().findViewById(R.id.swithch_noti);
    }

    @Test
    public void notificationSwitchStoresStatePostsAndCancels() {
        SettingaActivity.prefs = null; // a new process: the earlier test's application is gone
        Switch toggle = settingsFromDrawer();
        // No stored value yet, so the switch starts off.
        assertFalse(toggle.isChecked());
        toggle.performClick();
        // Turning it on stores ON as true in setting_prefrences and posts notification 1 on
        // channel MYCHANNEL.
        assertTrue(app.getSharedPreferences("setting_prefrences", 0).getBoolean("ON", false));
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(NotificationManager.class));
        Notification posted = notifications.getNotification(1);
        assertEquals("Zip files:", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("MYCHANNEL", posted.getChannelId());

        toggle = openSettings();
        assertTrue(toggle.isChecked());
        toggle.performClick();
        // The default here is true, so the assertion passes only if false was actually written;
        // the same click cancels notification 1.
        assertFalse(app.getSharedPreferences("setting_prefrences", 0).getBoolean("ON", true));
        assertNull(notifications.getNotification(1));
        assertFalse(openSettings().isChecked());
    }

    @Test
    public void providerGivesExternalFileUriAndAnswersNameAndSize() throws Exception {
        // The space in "a b" checks that the URI encodes it as %20.
        File file = new File(Environment.getExternalStorageDirectory(), "Zip and UnZip/UnZip/a b/x.txt");
        file.getParentFile().mkdirs();
        TestHost.forgetProviderRoots();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("hello".getBytes());
        }
        Uri uri = FileProvider.getUriForFile(app, "com.ValteRix.advacnezipfilemanager.provider", file);
        // External storage files map under the "external" segment of the app's provider authority.
        assertEquals("content://com.ValteRix.advacnezipfilemanager.provider/external/Zip%20and%20UnZip/UnZip/a%20b/x.txt", uri.toString());
        try (Cursor cursor = app.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("x.txt", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            // 5 is the byte count of "hello", read from the SIZE column next to the DISPLAY_NAME.
            assertEquals(5, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
    }
}
