/*
 * Drives the folder browser end to end under Robolectric through the real FolderActivity, using
 * synthetic touches and reading back rows, dialogs, toasts and started intents. Each test writes
 * files under the shadow external storage and opens the browser with an "abc" extra that picks its
 * starting folder. It then checks listing, navigation, selection, zipping, volumes and the
 * permission result. grant runs before every test: it grants storage permissions, makes AsyncTask
 * work run inline so only the results wait on the main looper, and empties the static
 * SelectedItems list.
 */
package app.browser;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ValteRix.advacnezipfilemanager.R;
import com.ValteRix.advacnezipfilemanager.ScreenAllZipFile;
import com.ValteRix.advacnezipfilemanager.ScreenMain;
import com.ValteRix.advacnezipfilemanager.TestHost;
import com.ValteRix.advacnezipfilemanager.manager.app.FolderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipFile;

import app.browser.dialog.FolderFragment;
import app.browser.model.FileItem;
import app.listeners.util.SelectedItems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The folder browser (FolderActivity, FolderFragment, StorageFragment). */
@RunWith(RobolectricTestRunner.class)
public class FolderBrowserTest {
    /**
     * The test application, used to grant permissions, read strings and register fake viewer
     * activities with its package manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadow external storage root; every test builds its files beneath it.
     */
    private final File ext = Environment.getExternalStorageDirectory();

    @Before
    public void grant() throws Exception {
        TestHost.forgetProviderRoots();
        // Granted up front so the browser lists files at once; storagePermissionResult later
        // denies write to reach the request path.
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.ACCESS_MEDIA_LOCATION", "android.permission.MODIFY_AUDIO_SETTINGS");
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // background work runs at once; results wait for idle()
        // SelectedItems.items is static, so without this one test's selection would leak into the
        // next.
        SelectedItems.items.clear();
    }

    /** The home screen runs first (it makes the app folders and the Zip sub-folder list), then the browser. */
    private FolderActivity viaHome(String abc) {
        // The home activity itself is dropped; only what it leaves in storage matters to the
        // browser opened after it.
        Robolectric.buildActivity(ScreenMain.class).setup();
        return open(abc);
    }

    /**
     * Finds a row's adapter position by file name and throws an AssertionError naming the file
     * when no row has it.
     */
    private static int pos(FolderActivity a, String name) {
        ListView l = list(a);
        for (int i = 0; i < l.getCount(); i++) if (((FileItem) l.getItemAtPosition(i)).getName().equals(name)) return i;
        throw new AssertionError(name);
    }

    private static void longPress(FolderActivity a, String name) {
        // Held for 1000 ms, past the platform long-press timeout, so the row's long-click fires
        // rather than a tap.
        finger(a, row(a, pos(a, name)), 1000);
    }

    /** A finger on the middle of the view's visible part, lifted after holdMs, through the activity as the screen delivers it. */
    private static void finger(FolderActivity a, View v, long holdMs) {
        Rect seen = new Rect();
        // getGlobalVisibleRect fails for a view with no visible part, so a touch is never aimed at
        // a row that is off screen.
        assertTrue(v.getGlobalVisibleRect(seen));
        float x = seen.exactCenterX(), y = seen.exactCenterY();
        // DOWN and UP share one downTime, which ties them into a single gesture.
        long down = SystemClock.uptimeMillis();
        a.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advancing the paused main looper while the finger is down lets a long-press timer fire.
        // With holdMs 0 nothing fires, and the UP counts as a tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMs));
        a.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // The extra 500 ms runs click work posted after ACTION_UP before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private void viewer(String type) throws Exception {
        // Adds a fake activity that answers ACTION_VIEW for one MIME type, so intent resolution
        // finds a handler and the browser starts it instead of toasting.
        ComponentName viewer = new ComponentName("org.viewer", "org.viewer.View");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataType(type);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(viewer, filter);
    }

    /**
     * Expects a view intent of the given type whose data is a content URI from the app's provider
     * authority, with a path ending in the file's path.
     */
    private static void sentThroughProvider(FolderActivity a, String type, String path) {
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertEquals(type, sent.getType());
        assertEquals("content", sent.getData().getScheme());
        assertEquals("com.ValteRix.advacnezipfilemanager.provider", sent.getData().getAuthority());
        assertTrue(sent.getData().getPath().endsWith(path));
    }

    private static View check(FolderActivity a, String name) {
        // The row's check icon; its visibility tells whether that row is selected.
        return row(a, pos(a, name)).findViewById(R.id.folder_check_icon);
    }

    private static Dialog okWithName(String name) {
        // Takes the latest dialog to be the name prompt, types the name and presses OK. It returns
        // the dialog so callers can see whether it stayed open.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.compress_name)).setText(name);
        ((AlertDialog) d).getButton(Dialog.BUTTON_POSITIVE).performClick();
        return d;
    }

    private static List<String> entries(File zip) throws Exception {
        List<String> names = new ArrayList<>();
        try (ZipFile z = new ZipFile(zip)) {
            // Each entry becomes name=size, for example x.txt=5, and the list is sorted so
            // assertions don't depend on write order.
            z.stream().forEach(e -> names.add(e.getName() + "=" + e.getSize()));
        }
        Collections.sort(names);
        return names;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static File write(File f, int bytes) throws Exception {
        // Parents are made first so nested paths such as docs/sub/y.txt can be written.
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Writes that many zero bytes; only the length matters to the size labels and entry
            // sizes checked later.
            out.write(new byte[bytes]);
        }
        return f;
    }

    private static FolderActivity open(String abc) {
        FolderActivity a = Robolectric.buildActivity(FolderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FolderActivity.class).putExtra("abc", abc)).setup().get();
        // Idling delivers the listing task's queued result to the list before the caller reads it.
        idle();
        return a;
    }

    private static ListView list(FolderActivity a) {
        // The fragment on top of backStack is the folder currently shown.
        return a.backStack.peek().listView;
    }

    private static View row(FolderActivity a, int pos) {
        ListView l = list(a);
        // getChildAt takes a child index, not an adapter position, so the first visible position
        // is subtracted. A row off screen gives null.
        return l.getChildAt(pos - l.getFirstVisiblePosition());
    }

    private static String text(View row, int id) {
        CharSequence t = ((TextView) row.findViewById(id)).getText();
        // Null text reads as the empty string so unset labels compare to "".
        return t == null ? "" : t.toString();
    }

    /** The icon the row shows: its image, or the background when it has no image. */
    private static int icon(View row) {
        ImageView v = row.findViewById(R.id.folder_picture_icon);
        // getCreatedFromResId gives the resource id the drawable was loaded from, so it can be
        // compared to R.drawable values.
        return shadowOf(v.getDrawable() != null ? v.getDrawable() : v.getBackground()).getCreatedFromResId();
    }

    private static void tap(FolderActivity a, int pos) {
        finger(a, row(a, pos), 0);
    }

    @Test
    public void browseFolders() throws Exception {
        new File(ext, "Beta").mkdirs();
        write(new File(ext, "alpha/one.txt"), 3);
        write(new File(ext, "alpha/two.txt"), 3);
        write(new File(ext, "C.txt"), 2048);
        write(new File(ext, "b.mp3"), 10);
        FolderActivity a = open("inter");
        ListView l = list(a);
        // The root holds exactly these four entries. Folders come before files, and each group is
        // ordered ignoring case: alpha before Beta, b.mp3 before C.txt.
        assertEquals(4, l.getCount());
        String[] names = {"alpha", "Beta", "b.mp3", "C.txt"};
        for (int i = 0; i < 4; i++) assertEquals(names[i], text(row(a, i), R.id.folder_firstline));
        // Folders show their child count. Files show a formatted size: 2048 bytes gives unit 1
        // (log 2048 / log 1024 is about 1.1), and 2048 / 1024 = 2.0, so "2.0 KB".
        assertEquals("2 items", text(row(a, 0), R.id.folder_secondLine));
        assertEquals("0 items", text(row(a, 1), R.id.folder_secondLine));
        assertEquals("2.0 KB", text(row(a, 3), R.id.folder_secondLine));
        // C.txt's third line shows its extension, while b.mp3's shows nothing.
        assertEquals("txt", text(row(a, 3), R.id.folder_date));
        assertEquals("", text(row(a, 2), R.id.folder_date));
        assertEquals(R.drawable.ic_folder_black_24dp, icon(row(a, 0)));
        assertEquals(R.drawable.ic_audio, icon(row(a, 2)));
        assertEquals(R.drawable.ic_document_black, icon(row(a, 3)));

        // a folder opens in a new fragment; an empty one shows its label
        tap(a, 1);
        assertEquals(2, a.backStack.size());
        FolderFragment beta = a.backStack.peek();
        assertEquals(PixelFormat.OPAQUE, beta.getView().getBackground().getOpacity()); // it covers the folder beneath
        assertEquals(View.VISIBLE, beta.emptyLabel.getVisibility());
        assertEquals(View.GONE, beta.listView.getVisibility());

        // pull to refresh relists
        write(new File(ext, "Beta/new.txt"), 1);
        // SwipeRefreshLayout has no public way to fire its listener, so the private mListener is
        // read by reflection and called as a pull would.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(beta.swipeRefresh)).onRefresh();
        idle();
        // new.txt, written after Beta opened, shows up only through the refresh, and the empty
        // label then hides.
        assertEquals(1, beta.listView.getCount());
        assertEquals(View.GONE, beta.emptyLabel.getVisibility());

        // Back returns to the parent, relisted (a.txt now takes the row b.mp3 had); Back at the first folder finishes
        new File(ext, "a.txt").createNewFile();
        a.onBackPressed();
        idle();
        assertEquals(1, a.backStack.size());
        assertEquals(5, list(a).getCount());
        // Beta now holds new.txt, so its row reads the singular "1 item".
        assertEquals("1 item", text(row(a, 1), R.id.folder_secondLine));
        assertEquals("a.txt", text(row(a, 2), R.id.folder_firstline));
        assertEquals(R.drawable.ic_document_black, icon(row(a, 2)));

        // a file nobody handles toasts; with a viewer it is sent as ACTION_VIEW through the provider
        tap(a, 4);
        assertEquals(app.getString(R.string.open_unable), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        viewer("text/plain");
        tap(a, 4);
        sentThroughProvider(a, "text/plain", "/C.txt");

        // Only the first folder's fragment is left, so Back finishes the activity instead of
        // popping.
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void selectAndCompress() throws Exception {
        // Zips are written under this folder. The Work sub-folder made here is where the archives
        // in this test are expected.
        String zipDir = ext + "/Zip and UnZip/Zip/";
        new File(zipDir, "Work").mkdirs();
        write(new File(ext, "docs/x.txt"), 5);
        write(new File(ext, "docs/sub/y.txt"), 6);
        write(new File(ext, "z.txt"), 7);
        FolderActivity a = viaHome("inter");
        FolderFragment top = a.backStack.peek();
        // Long presses toggle: docs on, z.txt on and then off again, so only docs is selected and
        // z.txt's check is hidden.
        longPress(a, "docs");
        longPress(a, "z.txt");
        longPress(a, "z.txt");
        assertEquals(View.INVISIBLE, check(a, "z.txt").getVisibility());
        assertEquals(Collections.singletonList(ext + "/docs"), SelectedItems.items);
        // A third press selects z.txt again, so both rows are chosen.
        longPress(a, "z.txt");
        assertEquals(View.VISIBLE, check(a, "docs").getVisibility());
        assertEquals(View.VISIBLE, check(a, "z.txt").getVisibility());

        finger(a, top.compressLayout, 0);
        // An empty name keeps the prompt open with an error on the field and starts no zip.
        Dialog ask = okWithName("");
        assertTrue(ask.isShowing());
        assertEquals("file name cannot be empty", ((EditText) ask.findViewById(R.id.compress_name)).getError().toString());
        okWithName("bundle");
        assertFalse(ask.isShowing());
        // The loading dialog stays up while the zip result waits on the looper; idle delivers it
        // and closes the dialog.
        assertTrue(top.loadingDialog.isShowing());
        idle();
        assertFalse(top.loadingDialog.isShowing());
        // The selected folder is flattened: x.txt and sub/y.txt become top-level entries by file
        // name, next to z.txt.
        assertEquals(List.of("x.txt=5", "y.txt=6", "z.txt=7"), entries(new File(zipDir, "Work/bundle.zip")));
        // The shared selection is emptied once the zip completes.
        assertTrue(SelectedItems.items.isEmpty());

        // The success dialog names the archive. Its Open button starts ScreenAllZipFile on the
        // Work folder and finishes the browser.
        Dialog saved = ShadowDialog.getLatestDialog();
        assertEquals("bundle.zip", ((TextView) saved.findViewById(R.id.txt)).getText().toString());
        saved.findViewById(R.id.open).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ScreenAllZipFile.class.getName(), next.getComponent().getClassName());
        assertEquals(zipDir + "Work/", next.getStringExtra("path"));
        assertFalse(saved.isShowing());
        assertTrue(a.isFinishing());
    }

    @Test
    public void compressWithNothingChosenMakesAnEmptyZip() throws Exception {
        // With nothing selected the zip still succeeds as an archive with no entries. Without a
        // Zip sub-folder it lands directly in Zip/.
        FolderActivity a = viaHome("inter");
        finger(a, a.backStack.peek().compressLayout, 0);
        okWithName("none");
        idle();
        assertEquals("none.zip", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt)).getText().toString());
        assertEquals(Collections.emptyList(), entries(new File(ext, "Zip and UnZip/Zip/none.zip")));
    }

    @Test
    public void zipOneRowFromItsButton() throws Exception {
        String zipDir = ext + "/Zip and UnZip/Zip/";
        new File(zipDir, "Work").mkdirs();
        write(new File(ext, "docs/x.txt"), 5);
        write(new File(ext, "docs/sub/y.txt"), 6);
        FolderActivity a = viaHome("inter");
        // The row's folder_properties button zips just that row, and its prompt is prefilled with
        // the row's name.
        finger(a, row(a, pos(a, "docs")).findViewById(R.id.folder_properties), 0);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Zip the current file", ((TextView) ask.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("docs", ((EditText) ask.findViewById(R.id.compress_name)).getText().toString());
        okWithName("docs");
        idle();
        assertEquals(List.of("x.txt=5", "y.txt=6"), entries(new File(zipDir, "Work/docs.zip")));
        Dialog saved = ShadowDialog.getLatestDialog();
        // For a single row, the success dialog shows the destination folder rather than the
        // archive name.
        assertEquals(zipDir + "Work/", ((TextView) saved.findViewById(R.id.txt)).getText().toString());
        saved.findViewById(R.id.open).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ScreenAllZipFile.class.getName(), next.getComponent().getClassName());
        assertEquals(zipDir + "Work/", next.getStringExtra("path"));

        // With Work deleted and the home screen not run again, the archive cannot be written, and
        // the failure surfaces as a toast.
        assertTrue(new File(zipDir, "Work/docs.zip").delete() && new File(zipDir, "Work").delete());
        a = open("inter");
        finger(a, row(a, pos(a, "docs")).findViewById(R.id.folder_properties), 0);
        okWithName("gone");
        idle();
        assertEquals("Unable to zip the files", ShadowToast.getTextOfLatestToast());
    }

    /** The device's volume list: internal storage plus a second volume, in the form Android gives it. */
    @Implements(className = "android.app.ContextImpl")
    public static class TwoVolumes extends ShadowContextImpl {
        /**
         * Makes the app's files directories sit on two volumes, the external root and a "card"
         * directory, in the shape Android returns them.
         */
        @Implementation
        protected File[] getExternalFilesDirs(String type) {
            String own = "Android/data/" + RuntimeEnvironment.getApplication().getPackageName() + "/files";
            return new File[]{new File(Environment.getExternalStorageDirectory(), own), new File(ShadowEnvironment.addExternalDir("card"), own)};
        }
    }

    @Test
    @Config(shadows = TwoVolumes.class)
    public void volumeList() throws Exception {
        // Uses the same name as the shadow above, so both refer to this card directory.
        File card = ShadowEnvironment.addExternalDir("card");
        write(new File(card, "song.mp3"), 4);
        // Registers 2048 total blocks, 1024 free and 512 available; the expected text below
        // follows from these counts.
        ShadowStatFs.registerStats(card, 2048, 1024, 512);
        FolderActivity a = open("inter");
        ListView volumes = (ListView) a.storageFragment.getView();
        assertEquals(2, volumes.getCount());
        assertEquals(ext.getPath(), text(volumes.getChildAt(0), R.id.name));
        View second = volumes.getChildAt(1);
        assertEquals(card.getPath(), text(second, R.id.name));
        // With 4096-byte blocks, 2048 × 4096 = 8,388,608 bytes gives "8.0 MB", and 512 × 4096 =
        // 2,097,152 gives "2.0 MB".
        assertEquals("Total: 8.0 MB     Available: 2.0 MB", text(second, R.id.space));
        finger(a, second, 0);
        // A tapped volume replaces the folder shown rather than stacking on it, so backStack stays
        // at one.
        assertEquals(1, a.backStack.size());
        assertEquals("song.mp3", text(row(a, 0), R.id.folder_firstline));
        // a file on the second volume opens through the provider too
        viewer("audio/mpeg");
        tap(a, 0);
        sentThroughProvider(a, "audio/mpeg", "/song.mp3");
        // The first Back empties backStack without finishing, leaving the volume list; only the
        // second Back finishes.
        a.onBackPressed();
        idle();
        assertTrue(a.backStack.isEmpty());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void eachFolderTypeOpensItsFolder() throws Exception {
        // Pairs an abc value with the folder it should open. The one-byte file named after the
        // value proves that folder, and no other, was listed.
        String[][] types = {{"dcim", "DCIM"}, {"download", "Download"}, {"movies", "Movies"}, {"music", "Music"},
                {"pictures", "Pictures"}, {"recentfiles", "Recent files"}, {"quickacess", "Quick acess"}};
        for (String[] t : types) write(new File(ext, t[1] + "/" + t[0] + ".txt"), 1);
        for (String[] t : types) {
            FolderActivity a = open(t[0]);
            assertEquals(1, list(a).getCount());
            assertEquals(t[0] + ".txt", text(row(a, 0), R.id.folder_firstline));
        }
    }

    @Test
    public void storagePermissionResult() throws Exception {
        shadowOf(app).denyPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        FolderActivity a = open("inter");
        // With write denied, the browser requests permission with code 1000 and lists nothing.
        assertEquals(1000, shadowOf(a).getLastRequestedPermission().requestCode);
        assertEquals(0, list(a).getCount());
        write(new File(ext, "late.txt"), 1);
        // A granted result (0) lists at once and picks up late.txt, written after the browser
        // opened.
        a.onRequestPermissionsResult(1000, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new int[]{0});
        assertEquals(1, list(a).getCount());
        assertFalse(a.isFinishing());
        // A denied result (-1) finishes the activity.
        a.onRequestPermissionsResult(1000, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new int[]{-1});
        assertTrue(a.isFinishing());
    }

    @Test
    public void eachZipHoldsOnlyWhatWasChosen() throws Exception {
        String zipDir = ext + "/Zip and UnZip/Zip/";
        write(new File(ext, "docs/x.txt"), 5);
        write(new File(ext, "docs/sub/y.txt"), 6);
        write(new File(ext, "x.txt"), 7);
        FolderActivity a = viaHome("inter");
        // no Zip sub-folder: the zip goes straight into Zip/; Close dismisses and the browser stays
        row(a, pos(a, "x.txt")).findViewById(R.id.folder_properties).performClick();
        okWithName("one");
        idle();
        Dialog saved = ShadowDialog.getLatestDialog();
        assertEquals(zipDir, ((TextView) saved.findViewById(R.id.txt)).getText().toString());
        saved.findViewById(R.id.close).performClick();
        assertFalse(saved.isShowing());
        assertFalse(a.isFinishing());
        // Only the clicked row's file is in the archive.
        assertEquals(List.of("x.txt=7"), entries(new File(zipDir, "one.zip")));
        row(a, pos(a, "docs")).findViewById(R.id.folder_properties).performClick();
        okWithName("two");
        idle();
        // A folder's button zips its files flattened, and nothing from the earlier zip carries
        // over.
        assertEquals(List.of("x.txt=5", "y.txt=6"), entries(new File(zipDir, "two.zip")));
        // a selected folder's x.txt and a selected x.txt: the second of the same name is skipped
        longPress(a, "docs");
        longPress(a, "x.txt");
        a.backStack.peek().compressLayout.performClick();
        okWithName("three");
        idle();
        // docs/x.txt (5 bytes) comes first and is kept; the root x.txt (7 bytes) is dropped, so no
        // x.txt=7 entry appears.
        assertEquals(List.of("x.txt=5", "y.txt=6"), entries(new File(zipDir, "three.zip")));
        saved = ShadowDialog.getLatestDialog();
        saved.findViewById(R.id.close).performClick();
        assertFalse(saved.isShowing());
        assertFalse(a.isFinishing());
    }
}
