/*
 * Runs the real launch path under Robolectric without naming any activity. The launcher activity
 * is taken from the package manager's launch intent and built by reflection, and the second screen
 * is built the same way from the intent the splash started. The check is printed output rather
 * than assertions, so a wrong screen or missing text shows up only on the console and in the saved
 * image.
 */
package com.ValteRix.advacnezipfilemanager;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.providers.media.MediaProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start in its host, Robolectric (run with the README's start command, not in the test suite):
 * launches the launcher activity as the launcher would, grants the permissions the user would grant on the
 * system dialog, lets the splash timer run, then prints the screen it reached with its visible texts and
 * saves a screenshot to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Registers MediaProvider under the "media" authority before any activity starts, so media
        // store queries made during startup reach a provider.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // Grants all four permissions, so the splash takes the path that needs no permission
        // screen. LaunchTest shows that leaving out ACCESS_MEDIA_LOCATION sends it to
        // ScreenPermission.
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.ACCESS_MEDIA_LOCATION", "android.permission.MODIFY_AUDIO_SETTINGS");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() drives the activity through create, start and resume. The class is looked up
        // from the intent's component, so a change to the manifest's launcher changes what runs
        // here.
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // idleFor advances the paused main looper's clock by four seconds and runs the tasks that
        // fall due, which is what lets a delayed splash post fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // This is null if the splash has started nothing by then, and the next line then fails on
        // the null intent.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // Runs whatever the new screen posted to the main looper during setup, so the texts and
        // drawing below reflect that work.
        shadowOf(Looper.getMainLooper()).idle();
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        printTexts(root);
        // Nothing attaches the decor view to a real window, so it has no size until it is measured
        // and laid out by hand. Exact 1080x1920 specs make the layout match the bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        // Drawing needs the NATIVE graphics mode set on the class; otherwise the bitmap would not
        // hold real pixels.
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and FileOutputStream throws if
        // the target folder is missing.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality argument has no effect on PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /**
     * Walks the tree depth first and prints each non-empty text in layout order. isShown is false
     * when the view or any ancestor is not visible, so returning early skips a hidden subtree
     * whose children could not be shown either.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
