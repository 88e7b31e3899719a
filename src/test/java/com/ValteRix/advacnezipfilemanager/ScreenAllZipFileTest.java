/*
 * Tests ScreenAllZipFile against a real zip placed under Robolectric's external storage: "Zip and
 * UnZip/Zip/box/a.zip" with two entries, an empty "inner" folder and an "UnZip" output folder.
 * AsyncTask work is queued in a list instead of being run, so a test can see the progress dialog
 * while extraction is pending and then run the task by hand. Dialogs, popup menus and toasts are
 * read back through Robolectric's latest-instance accessors, so each read must come right after
 * the action that opens them.
 */
package com.ValteRix.advacnezipfilemanager;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** ScreenAllZipFile lists a folder's zips, extracts / opens them, and its row menu. */
@RunWith(RobolectricTestRunner.class)
public class ScreenAllZipFileTest {
    /**
     * Filled by the executor override in setUp. Tests take tasks from index 0 in the order they
     * were queued.
     */
    private final List<Runnable> background = new ArrayList<>();
    private final File root = new File(Environment.getExternalStorageDirectory(), "Zip and UnZip");
    private final File box = new File(root, "Zip/box");
    private ScreenAllZipFile screen;

    /**
     * Writes a zip whose entries each hold their own name as content; for example, "a/x.txt"
     * stores those 7 bytes. No directory entries are written, so extraction has to create parent
     * folders itself. Closing the stream writes the central directory.
     */
    static File zip(File file, String... names) throws Exception {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (String name : names) {
                out.putNextEntry(new ZipEntry(name));
                out.write(name.getBytes());
            }
        }
        return file;
    }

    /**
     * Runs the main-looper tasks that are due now without moving the clock, which delivers
     * onPostExecute and posted adapter updates.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() throws Exception {
        // Replaces the AsyncTask executor, so doInBackground runs only when a test calls a queued
        // Runnable.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        TestHost.forgetProviderRoots();
        // mkdirs also creates box and root, which must exist before a.zip is written into box.
        new File(box, "inner").mkdirs();
        new File(root, "UnZip").mkdirs();
        zip(new File(box, "a.zip"), "a/x.txt", "a/sub/y.txt");
        // The screen is opened on box, so its only zip is a.zip.
        screen = Robolectric.buildActivity(ScreenAllZipFile.class,
                new Intent().putExtra("path", box.getPath())).setup().get();
    }

    /**
     * Idles first so pending list updates are applied. The RecyclerView is then measured and laid
     * out at 480x800 because it creates child views only during layout; without this, getChildAt
     * returns null.
     */
    private View row(int i) {
        idle();
        RecyclerView list = screen.zipFiles;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildAt(i);
    }

    /**
     * Tapping a row is expected to open a dialog titled "Extract file", read from the appcompat
     * title view.
     */
    private AlertDialog tapRow() {
        row(0).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Extract file", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        return dialog;
    }

    /**
     * Taps the row's overflow button and then calls the popup's listener with the item found by
     * id, as a tap on that entry would. When the item opens no dialog, the returned dialog is
     * whichever opened last before it.
     */
    private Dialog menu(int item) {
        row(0).findViewById(R.id.zip_properties).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void tapYesExtractsBehindProgressThenSavedDialogOpenFinishes() {
        assertEquals(1, screen.zipFileAdapter.getItemCount());
        assertEquals("a.zip", ((TextView) row(0).findViewById(R.id.zip_firstline)).getText().toString());
        tapRow().getButton(BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(screen.progressDialog.isShowing());
        // Runs the queued extraction off the main looper; the idle that follows delivers its
        // result on the main thread.
        background.remove(0).run();
        idle();
        assertFalse(screen.progressDialog.isShowing());
        // The output folder is UnZip plus the zip name without ".zip". The "a/" prefix inside the
        // entries is dropped, so a/x.txt lands at UnZip/a/x.txt.
        File out = new File(root, "UnZip/a");
        assertTrue(new File(out, "x.txt").isFile());
        assertTrue(new File(out, "sub/y.txt").isFile());
        Dialog saved = ShadowDialog.getLatestDialog();
        // The saved dialog shows the output path with a trailing slash.
        assertEquals(out.getPath() + "/", ((TextView) saved.findViewById(R.id.txt)).getText().toString());
        saved.findViewById(R.id.open).performClick();
        assertFalse(saved.isShowing());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aCutOffZipSaysItFailedInsteadOfSaved() throws Exception {
        File bad = new File(box, "inner/bad.zip");
        // Keeps only the first 40 bytes of a valid archive, which cuts off the end of the data and
        // the central directory.
        Files.write(bad.toPath(), Arrays.copyOf(Files.readAllBytes(new File(box, "a.zip").toPath()), 40));
        // A new screen is opened on the inner folder, so bad.zip is its only row.
        screen = Robolectric.buildActivity(ScreenAllZipFile.class, new Intent().putExtra("path", bad.getParent())).setup().get();
        tapRow().getButton(BUTTON_POSITIVE).performClick();
        idle();
        background.remove(0).run();
        idle();
        assertEquals("Unable to extract the file", ShadowToast.getTextOfLatestToast());
        // No saved dialog follows the failure; the progress dialog is still the latest dialog.
        assertSame(screen.progressDialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void openShowsViewerCancelClosesBackFinishes() {
        File zip = new File(box, "a.zip");
        // The neutral button opens the viewer for the tapped zip's full path.
        tapRow().getButton(BUTTON_NEUTRAL).performClick();
        idle();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ScreenViewZipFile.class.getName(), next.getComponent().getClassName());
        assertEquals(zip.getPath(), next.getStringExtra("path"));
        AlertDialog dialog = tapRow();
        // The negative button only closes the dialog: no output folder is created.
        dialog.getButton(BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(new File(root, "UnZip/a").exists());
        screen.findViewById(R.id.back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void extractionDropsFirstSegmentAndStopsAtEntryOutsideTarget() throws Exception {
        // After the first path segment is dropped, the middle entry becomes "../../evil.txt".
        // Resolved from UnZip/e, that reaches root/evil.txt, which lies outside the target.
        File evil = zip(new File(box, "e.zip"), "e/ok.txt", "e/../../evil.txt", "e/after.txt");
        File out = new File(root, "UnZip/e");
        out.mkdir();
        // unzip is called directly, with the target ending in "/", and reports the rejected entry
        // by returning false.
        assertFalse(ScreenAllZipFile.unzip(evil.getPath(), out.getPath() + "/"));
        assertTrue(new File(out, "ok.txt").isFile());
        assertFalse(new File(root, "evil.txt").exists());
        // The entry after the rejected one is not written either, so extraction stops there rather
        // than skipping it.
        assertFalse(new File(out, "after.txt").exists());
    }

    @Test
    public void rowMenuPropertiesShareRenameDelete() {
        File zip = new File(box, "a.zip");
        Dialog props = menu(R.id.zip_properties);
        assertEquals("a.zip", ((TextView) props.findViewById(R.id.t5)).getText().toString());
        assertEquals(zip.getPath(), ((TextView) props.findViewById(R.id.t6)).getText().toString());
        assertTrue(((TextView) props.findViewById(R.id.t7)).getText().toString().endsWith(" Kb"));
        // The date field must be two-digit month or day, two-digit day or month, then a four-digit
        // year, separated by slashes.
        assertTrue(((TextView) props.findViewById(R.id.t8)).getText().toString().matches("\\d\\d/\\d\\d/\\d{4}"));

        menu(R.id.zip_share);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // The share Uri is the provider authority plus "external" plus the path relative to
        // external storage, with the space encoded as %20.
        assertEquals("content://com.ValteRix.advacnezipfilemanager.provider/external/Zip%20and%20UnZip/Zip/box/a.zip", uri.toString());

        AlertDialog rename = (AlertDialog) menu(R.id.zip_rename);
        EditText name = rename.findViewById(R.id.rename_name);
        // The rename field is filled with the name without its ".zip" extension.
        assertEquals("a", name.getText().toString());
        // An empty name keeps the dialog open and leaves the file in place.
        name.setText("");
        rename.getButton(BUTTON_POSITIVE).performClick();
        assertTrue(rename.isShowing());
        assertTrue(zip.exists());
        name.setText("b");
        rename.getButton(BUTTON_POSITIVE).performClick();
        assertFalse(rename.isShowing());
        File renamed = new File(box, "b.zip");
        assertTrue(renamed.exists());
        // After renaming, the row shows the new name with the ".zip" extension added back.
        assertEquals("b.zip", ((TextView) row(0).findViewById(R.id.zip_firstline)).getText().toString());

        // Deleting needs no confirmation tap: the file and its row are gone once menu() has idled.
        menu(R.id.zip_delete);
        assertFalse(renamed.exists());
        assertEquals(0, screen.zipFileAdapter.getItemCount());
    }
}
