/*
 * Drives ScreenMain under Robolectric against real files under the emulated external storage,
 * covering the Zip and UnZip tabs, creating folders, search, extraction, the row menus and the
 * exit dialog. The helpers build folders and zips on disk and start the activity with storage
 * granted and FileProvider's cache cleared. They lay out a RecyclerView to find a row by its text
 * and drive popup menus and dialog buttons. After each action they idle the main looper, so posted
 * work has run before anything is asserted. Background work is either run by hand through a paused
 * executor or polled for with waitFor.
 */
package com.ValteRix.advacnezipfilemanager;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The home screen ScreenMain, and the rules its create-folder and extract paths rest on. */
@RunWith(RobolectricTestRunner.class)
public class ScreenMainTest {

    /**
     * Every path in these tests is built from Environment.getExternalStorageDirectory(), which
     * Robolectric points at a per-test directory, so the files made here are the ones the activity
     * finds, e.g. ext("Zip and UnZip/Zip").
     */
    private static File ext(String path) {
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    /** A folder under the app's folders, both of which are made as the first start would. */
    private static File dir(String path) {
        // UnZip is made too, matching what a first start leaves; mkdirs just returns false when
        // the folder exists, so calling dir repeatedly is harmless.
        ext("Zip and UnZip/UnZip").mkdirs();
        File d = ext("Zip and UnZip/" + path);
        // mkdirs also makes "Zip and UnZip" and any missing parent, so dir works before any
        // activity has run; dir("UnZip/arc") gives .../Zip and UnZip/UnZip/arc.
        d.mkdirs();
        return d;
    }

    private static ScreenMain start() throws Exception {
        // FileProvider keeps roots from the previous test's storage dir in a static map; without
        // clearing it, content URIs would be resolved against a directory that no longer holds
        // this test's files.
        TestHost.forgetProviderRoots();
        // Granted before the activity is built, so its setup runs with storage access already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE");
        // setup() takes the activity through create, start, resume and visible; idling afterwards
        // runs whatever those steps posted, so the lists are settled before a test reads them.
        ScreenMain main = Robolectric.buildActivity(ScreenMain.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static void zip(File out, String... entries) throws Exception {
        // Each entry's content is its own name, so an extracted file can be checked by reading it
        // back: the entry "top/a.txt" holds the bytes "top/a.txt". A name ending in "/" becomes a
        // directory entry. Closing the stream through try-with-resources writes the central
        // directory, without which the zip would not open.
        try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(out))) {
            for (String e : entries) {
                z.putNextEntry(new ZipEntry(e));
                z.write(e.getBytes());
                z.closeEntry();
            }
        }
    }

    private static View row(RecyclerView rv, String text) {
        // A RecyclerView only creates child views for rows that fit its laid-out area. Measuring
        // exactly 1080x4000 and laying out again on each call gives room for every row these tests
        // make and picks up adapter changes since the last lookup.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (hasText(rv.getChildAt(i), text)) return rv.getChildAt(i);
        }
        // null means no bound row shows that text; tests use it to assert a row has gone.
        return null;
    }

    /**
     * Depth-first: a match is a TextView with exactly this text, case-sensitive, at this view or
     * anywhere below it.
     */
    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * anchor is the row's menu button (R.id.menu on folder rows, R.id.more on file rows). Its
     * click shows a PopupMenu, whose listener is called directly with the chosen item as a tap
     * would. The idle then lets any dialog or relist that the choice posted take effect.
     */
    private static void menu(View row, int anchor, int item) {
        row.findViewById(anchor).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Robolectric's latest shown dialog, so it must be read right after the action that opens the
     * one wanted.
     */
    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The cast requires an AppCompat AlertDialog and fails for a platform one; which is a
     * DialogInterface.BUTTON_* constant.
     */
    private static void press(Dialog d, int which) {
        ((androidx.appcompat.app.AlertDialog) d).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** The chooser's ACTION_SEND_MULTIPLE intent: its streams must be content URIs of the app's provider; returns their file names. */
    private static String shared(ScreenMain main) {
        // Taking the next started activity removes it from the shadow's queue, so successive calls
        // see successive shares.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Action and type are joined so a single assertion checks both.
        assertEquals(Intent.ACTION_SEND_MULTIPLE + " */*", send.getAction() + " " + send.getType());
        ArrayList<String> names = new ArrayList<>();
        for (Uri u : send.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM)) {
            assertEquals("content://com.ValteRix.advacnezipfilemanager.provider", u.getScheme() + "://" + u.getAuthority());
            names.add(u.getLastPathSegment());
        }
        // Sorted so the result does not depend on the order in which the files were listed, e.g.
        // "[a.txt, sub]".
        java.util.Collections.sort(names);
        return names.toString();
    }

    /**
     * Polls up to 500 rounds of a 10 ms sleep plus a main-looper idle, about five seconds, for
     * results that a single idle does not produce, such as the search filter; the final assertTrue
     * fails if the condition never holds.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The first start makes the app folders and shows the empty state; a later start lists folders and zips only. */
    @Test
    public void zipTabListsFoldersAndZips() throws Exception {
        ScreenMain main = start();
        assertTrue(ext("Zip and UnZip/Zip").isDirectory());
        assertTrue(ext("Zip and UnZip/UnZip").isDirectory());
        // The fresh Zip folder is empty, so there are no items and the empty-state view
        // relative_two is shown.
        assertEquals(0, main.folderRecycler.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.relative_two).getVisibility());

        new File(dir("Zip"), "docs").mkdir();
        zip(new File(dir("Zip"), "b.zip"), "t/a.txt");
        // c.txt is neither a folder nor a zip, so it must be left out of the listing.
        new FileOutputStream(new File(dir("Zip"), "c.txt")).close();
        // A new activity is started so that the listing reads the files made after the first
        // start.
        main = start();
        // Two items, docs and b.zip, shown in a two-column grid.
        assertEquals(2, main.folderRecycler.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) main.folderRecycler.getLayoutManager()).getSpanCount());
        assertNotNull(row(main.folderRecycler, "docs"));
        assertNotNull(row(main.folderRecycler, "b.zip"));
        assertEquals(View.GONE, main.findViewById(R.id.relative_two).getVisibility());
    }

    /** The create button opens the name dialog; OK makes the folder and relists, each sub-folder once in the zip dialogs' list. */
    @Test
    public void createFolderMakesAndListsIt() throws Exception {
        ScreenMain main = start();
        // Two rounds check that each OK relists without a restart.
        for (String name : new String[]{"work", "extra"}) {
            main.findViewById(R.id.create_folder).performClick();
            Dialog d = dialog();
            ((EditText) d.findViewById(R.id.add_folder_edit1)).setText(name);
            press(d, DialogInterface.BUTTON_POSITIVE);
            assertTrue(new File(dir("Zip"), name).isDirectory());
            assertNotNull(row(main.folderRecycler, name));
        }
        // folderNames is static on ScreenMain. A sorted copy makes the check independent of
        // listing order, and equality with exactly two names shows that neither name was added
        // twice across the two relists.
        List<String> names = new ArrayList<>(ScreenMain.folderNames);
        Collections.sort(names);
        assertEquals(List.of("extra", "work"), names);
    }

    /** The create-folder refusals: an existing name and an empty one toast "already exists" and make nothing. */
    @Test
    public void createFolderRefusesExistingAndEmptyNames() throws Exception {
        new File(dir("Zip"), "work").mkdir();
        ScreenMain main = start();
        for (String name : new String[]{"work", ""}) {
            // Reset so the toast checked belongs to this round.
            ShadowToast.reset();
            main.findViewById(R.id.create_folder).performClick();
            Dialog d = dialog();
            ((EditText) d.findViewById(R.id.add_folder_edit1)).setText(name);
            press(d, DialogInterface.BUTTON_POSITIVE);
            // An empty name gets the same "already exists" toast as a taken one.
            assertTrue(ShadowToast.getTextOfLatestToast().endsWith("already exists"));
            // Zip still holds only the pre-made "work", so neither round created anything.
            assertEquals(1, dir("Zip").list().length);
        }
    }

    /** The search icon swaps the title for the field; typing filters by name, ignoring case; Back clears it. */
    @Test
    public void searchFiltersAndBackCloses() throws Exception {
        // The upper-case ALPHABET shows that "Alph" matches ignoring case; alpha.zip matches too
        // and beta does not, hence two rows.
        new File(dir("Zip"), "ALPHABET").mkdir();
        new File(dir("Zip"), "beta").mkdir();
        zip(new File(dir("Zip"), "alpha.zip"), "t/a.txt");
        ScreenMain main = start();
        main.findViewById(R.id.img_sreach).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.app_name).getVisibility());
        assertEquals(View.VISIBLE, main.searchEdit.getVisibility());

        main.searchEdit.setText("Alph");
        waitFor(() -> main.folderRecycler.getAdapter().getItemCount() == 2);
        assertNotNull(row(main.folderRecycler, "ALPHABET"));
        assertNull(row(main.folderRecycler, "beta"));

        // Back while searching clears and hides the field and brings the title back.
        main.onBackPressed();
        assertEquals("", main.searchEdit.getText().toString());
        assertEquals(View.GONE, main.searchEdit.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.app_name).getVisibility());
        // With the filter cleared, all three entries are listed again.
        waitFor(() -> main.folderRecycler.getAdapter().getItemCount() == 3);
    }

    /** Tapping a zip asks, extracts it into UnZip/<base name>/ behind the progress dialog, then says where; a cut-off zip says it failed. */
    @Test
    public void tapZipExtractsIntoUnzip() throws Exception {
        zip(new File(dir("Zip"), "arc.zip"), "top/a.txt", "top/sub/b.txt");
        // bad.zip is the first 40 bytes of arc.zip, so it has neither a complete entry nor a
        // central directory and cannot be extracted.
        Files.write(new File(dir("Zip"), "bad.zip").toPath(), java.util.Arrays.copyOf(Files.readAllBytes(new File(dir("Zip"), "arc.zip").toPath()), 40));
        ScreenMain main = start();
        // AsyncTask work is queued on a paused executor, so the progress dialog can be seen before
        // any extraction runs.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        row(main.folderRecycler, "arc.zip").performClick();
        Dialog ask = dialog();
        assertEquals("Extract file", text(ask, androidx.appcompat.R.id.alertTitle));
        press(ask, DialogInterface.BUTTON_POSITIVE);
        assertTrue(main.backupDialog.isShowing());

        // runAll runs the queued extraction; the idle then delivers its result on the main looper,
        // which closes the progress dialog.
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.backupDialog.isShowing());
        File target = ext("Zip and UnZip/UnZip/arc");
        // The entry top/a.txt lands as a.txt directly in UnZip/arc, showing that the first segment
        // is dropped; its content equals the entry name, as written by zip().
        assertEquals("top/a.txt", new String(java.nio.file.Files.readAllBytes(new File(target, "a.txt").toPath())));
        assertTrue(new File(target, "sub/b.txt").isFile());
        AlertDialog saved = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Saved File To ... ", shadowOf(saved).getTitle().toString());
        // The message is the target folder's path with a trailing slash.
        assertEquals(target.getPath() + "/", shadowOf(saved).getMessage().toString());

        row(main.folderRecycler, "bad.zip").performClick();
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Unable to extract the file", ShadowToast.getTextOfLatestToast());
        // assertSame shows that the failure opened no new "Saved" dialog; only the toast reports
        // it.
        assertSame(saved, ShadowAlertDialog.getLatestAlertDialog());
    }

    /** The extract rules: first segment dropped, a bare name kept, entries leaving the target skipped; a missing zip fails. */
    @Test
    public void unzipKeepsEntriesInsideTheTarget() throws Exception {
        File out = ext("out/arc");
        File zip = ext("in.zip");
        zip.getParentFile().mkdirs();
        // Traced through the rules: plain.txt stays plain.txt; top/d/x.txt becomes d/x.txt.
        // top/../../evil.txt becomes ../../evil.txt, which resolves to storage root/evil.txt,
        // outside out/arc. top/../arc2/y.txt becomes ../arc2/y.txt, which resolves to out/arc2, a
        // sibling whose path starts with the string "out/arc". Skipping it therefore requires
        // comparing whole path segments rather than a string prefix.
        zip(zip, "plain.txt", "top/", "top/d/x.txt", "top/../../evil.txt", "top/../arc2/y.txt");
        assertTrue(ScreenMain.unzip(zip.getPath(), out.getPath()));
        assertTrue(new File(out, "plain.txt").isFile());
        assertTrue(new File(out, "d/x.txt").isFile());
        assertFalse(ext("evil.txt").exists());
        assertFalse(ext("out/arc2").exists());
        // A zip that does not exist returns false rather than throwing.
        assertFalse(ScreenMain.unzip(ext("missing.zip").getPath(), out.getPath()));
    }

    /** Tapping a folder opens ScreenAllZipFile on that folder. */
    @Test
    public void tapFolderOpensAllZipScreen() throws Exception {
        File docs = new File(dir("Zip"), "docs");
        docs.mkdir();
        ScreenMain main = start();
        row(main.folderRecycler, "docs").performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ScreenAllZipFile.class.getName(), next.getComponent().getClassName());
        // The folder is passed as its absolute path in the "path" extra.
        assertEquals(docs.getAbsolutePath(), next.getStringExtra("path"));
    }

    /** The row menu's properties (on the searched row), share, rename and delete. */
    @Test
    public void rowMenuActsOnTappedRow() throws Exception {
        File docs = new File(dir("Zip"), "docs");
        docs.mkdir();
        // docs holds one 2048-byte file, so its expected size in the properties dialog is the
        // total of its contents.
        Files.write(new File(docs, "x.txt").toPath(), new byte[2048]);
        zip(new File(dir("Zip"), "b.zip"), "t/a.txt");
        ScreenMain main = start();
        // The second item is read from the list rather than fixed, so the test holds for either
        // sort order. After the search it is the only row, so the properties must describe the
        // filtered row, not whichever item sits at that position in the full list.
        String second = main.fileItems.get(1).name;
        main.findViewById(R.id.img_sreach).performClick();
        main.searchEdit.setText(second);
        waitFor(() -> main.folderRecycler.getAdapter().getItemCount() == 1);
        menu(row(main.folderRecycler, second), R.id.menu, R.id.fol_properties);
        assertEquals(second, text(dialog(), R.id.t5));
        File tapped = new File(dir("Zip"), second);
        assertEquals(tapped.getAbsolutePath(), text(dialog(), R.id.t6));
        // The expected size is 2048 for the folder and the file length for the zip, formatted the
        // same way as the adapter's own text.
        assertEquals(app.adapters.FolderListAdapter.formatBytes(tapped.isDirectory() ? 2048 : tapped.length()), text(dialog(), R.id.t7));
        // The modified date is expected as two digits, two digits and four digits separated by
        // slashes.
        assertTrue(text(dialog(), R.id.t8).matches("\\d\\d/\\d\\d/\\d{4}"));
        main.onBackPressed();
        // Back closes the search, so both rows are listed again for the menus below.
        waitFor(() -> main.folderRecycler.getAdapter().getItemCount() == 2);

        menu(row(main.folderRecycler, "docs"), R.id.menu, R.id.fol_share);
        // Sharing a folder shares the files inside it, not the folder itself.
        assertEquals("[x.txt]", shared(main));

        menu(row(main.folderRecycler, "b.zip"), R.id.menu, R.id.fol_rename);
        Dialog rename = dialog();
        EditText name = rename.findViewById(R.id.rename_name);
        // The rename field shows the name without its ".zip" extension.
        assertEquals("b", name.getText().toString());
        name.setText("");
        press(rename, DialogInterface.BUTTON_POSITIVE);
        // An empty name keeps the dialog open and sets an error on the field instead of renaming.
        assertTrue(rename.isShowing());
        assertNotNull(name.getError());
        name.setText("c");
        press(rename, DialogInterface.BUTTON_POSITIVE);
        assertFalse(rename.isShowing());
        // The ".zip" extension is added back to the new name "c".
        assertTrue(new File(dir("Zip"), "c.zip").isFile());
        assertFalse(new File(dir("Zip"), "b.zip").exists());
        assertNotNull(row(main.folderRecycler, "c.zip"));

        menu(row(main.folderRecycler, "docs"), R.id.menu, R.id.fol_delete);
        assertFalse(docs.exists());
        assertNull(row(main.folderRecycler, "docs"));
        menu(row(main.folderRecycler, "c.zip"), R.id.menu, R.id.fol_delete);
        assertEquals(0, dir("Zip").list().length);
        // With both entries deleted, Zip is empty and the empty state shows again.
        assertEquals(View.VISIBLE, main.findViewById(R.id.relative_two).getVisibility());
    }

    /** The UnZip tab lists UnZip; a folder opens to its files and Back returns; its menu shares and deletes it. */
    @Test
    public void unzipTabBrowsesSharesAndDeletes() throws Exception {
        File arc = dir("UnZip/arc");
        new File(arc, "sub").mkdir();
        new FileOutputStream(new File(arc, "a.txt")).close();
        new FileOutputStream(new File(arc, "sub/b.txt")).close();
        new FileOutputStream(new File(dir("UnZip"), "loose.txt")).close();
        ScreenMain main = start();
        // abc2 switches to the UnZip tab: relative_four is shown and relative_three hidden.
        main.findViewById(R.id.abc2).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.relative_four).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.relative_three).getVisibility());
        row(main.extractRecycler, "arc").performClick();
        assertNotNull(row(main.extractRecycler, "a.txt"));
        // Inside arc, only its own contents are listed; loose.txt at the UnZip root is not.
        assertNull(row(main.extractRecycler, "loose.txt"));
        main.onBackPressed();
        // Back inside a folder returns to the UnZip root instead of opening the exit dialog.
        assertFalse(main.exitDialog.isShowing());
        assertNotNull(row(main.extractRecycler, "loose.txt"));

        menu(row(main.extractRecycler, "arc"), R.id.menu, R.id.share);
        // Sharing an extracted folder shares its top-level children, sub-folder included.
        assertEquals("[a.txt, sub]", shared(main));
        menu(row(main.extractRecycler, "arc"), R.id.menu, R.id.delete);
        assertFalse(arc.exists());
        assertNull(row(main.extractRecycler, "arc"));
        // Only arc is deleted; the sibling loose.txt stays listed.
        assertNotNull(row(main.extractRecycler, "loose.txt"));
    }

    /** An extracted file's menu opens it by MIME type (a toast when nothing handles it), shares and deletes it. */
    @Test
    public void extractedFileMenuOpensSharesDeletes() throws Exception {
        File arc = dir("UnZip/arc");
        File a = new File(arc, "a.txt");
        new FileOutputStream(a).close();
        new FileOutputStream(new File(arc, "b.pdf")).close();
        ScreenMain main = start();
        main.findViewById(R.id.abc2).performClick();
        row(main.extractRecycler, "arc").performClick();
        // Extracted files use the R.id.more button rather than R.id.menu.
        menu(row(main.extractRecycler, "a.txt"), R.id.more, R.id.open);
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The MIME type comes from the .txt extension, and the data is a content URI of the app's
        // provider.
        assertEquals("text/plain", view.getType());
        assertEquals("com.ValteRix.advacnezipfilemanager.provider", view.getData().getAuthority());
        assertEquals("a.txt", view.getData().getLastPathSegment());

        menu(row(main.extractRecycler, "a.txt"), R.id.more, R.id.share);
        assertEquals("[a.txt]", shared(main));

        // With checkActivities on, Robolectric throws ActivityNotFoundException when nothing
        // resolves the intent, which the screen turns into the toast below.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        menu(row(main.extractRecycler, "a.txt"), R.id.more, R.id.open);
        assertEquals("No handler for this type of file.", ShadowToast.getTextOfLatestToast());

        menu(row(main.extractRecycler, "a.txt"), R.id.more, R.id.delete);
        assertFalse(a.exists());
        assertNull(row(main.extractRecycler, "a.txt"));
        assertNotNull(row(main.extractRecycler, "b.pdf"));
    }

    /** Back shows the exit dialog, whose rows fire market intents and "no thanks" finishes; settings rates; the FAB opens ScreenManager. */
    @Test
    public void exitDialogAndToolbarIntents() throws Exception {
        ScreenMain main = start();
        main.findViewById(R.id.img_settings).performClick();
        // The settings icon opens this app's market page.
        assertEquals("market://details?id=com.ValteRix.advacnezipfilemanager", shadowOf(main).getNextStartedActivity().getDataString());
        main.findViewById(R.id.fabbutton).performClick();
        assertEquals(ScreenManager.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.onBackPressed();
        assertTrue(main.exitDialog.isShowing());
        // Rows and package names are paired by index; app1 and rateus both lead to this app's
        // page.
        int[] rows = {R.id.app1, R.id.app2, R.id.app3, R.id.app4, R.id.rateus};
        String[] apps = {"advacnezipfilemanager", "smartkeylogger", "metaldetectorfindmetal", "digitalsignaturemaker", "advacnezipfilemanager"};
        for (int i = 0; i < rows.length; i++) {
            main.exitDialog.findViewById(rows[i]).performClick();
            Intent market = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, market.getAction());
            assertEquals("market://details?id=com.ValteRix." + apps[i], market.getDataString());
        }
        // "No thanks" dismisses the dialog and finishes the activity.
        main.exitDialog.findViewById(R.id.nothnks).performClick();
        assertFalse(main.exitDialog.isShowing());
        assertTrue(main.isFinishing());
    }
}
