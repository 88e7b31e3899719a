/*
 * Tests ScreenFileListing by writing real files with chosen sizes and modification times under
 * Robolectric's external storage. For each key (gallery, video, audio, download, apk, doc), it
 * opens a listing and reads every row back as its texts joined by "|". setUp makes AsyncTask run
 * inline, so scans and zips finish inside the call that started them, except where a test swaps in
 * a queue. Row menus are reached through the first ImageButton in a row and the popup's listener,
 * and results are read from the latest dialog or toast.
 */
package com.ValteRix.advacnezipfilemanager;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.providers.media.MediaProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import app.models.FileItem;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** ScreenFileListing's lists, selection and compress, and row menus. */
@RunWith(RobolectricTestRunner.class)
public class ScreenFileListingTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final File ext = Environment.getExternalStorageDirectory();
    /**
     * Zips are expected to land in this folder; several assertions build their paths from it.
     */
    private final File zipDir = new File(ext, "Zip and UnZip/Zip");

    @Before
    public void setUp() throws Exception {
        // This runs for every test. It also registers the media provider and grants all four
        // permissions, so listings that query the media store have a provider to query.
        TestHost.forgetProviderRoots();
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.ACCESS_MEDIA_LOCATION", "android.permission.MODIFY_AUDIO_SETTINGS");
        // Runs each AsyncTask body on the calling thread, so opening a listing or tapping compress
        // completes before the next line.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Writes a file of the given length with all-zero content.
     */
    private File file(String path, int bytes, long modified) throws Exception {
        return write(path, new byte[bytes], modified);
    }

    /** A RIFF/WAVE file whose header gives 8000 bytes a second of data. */
    private File wav(String path, int seconds, long modified) throws Exception {
        // The 44-byte header has the byte rate at offset 28 and the data size at offset 40. For 2
        // seconds that makes a 16044-byte file with 16000 data bytes, which the audio row shows as
        // "0:00:02" and 16044/1024 = 15.67, shown as "15.7 KB".
        byte[] b = new byte[44 + 8000 * seconds];
        ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN).putInt(28, 8000).putInt(40, 8000 * seconds);
        return write(path, b, modified);
    }

    /**
     * Parent folders are created first. The modification time is set after writing because writing
     * resets it; several callers pass 0.
     */
    private File write(String path, byte[] bytes, long modified) throws Exception {
        File f = new File(ext, path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), bytes);
        f.setLastModified(modified);
        return f;
    }

    private ScreenMain main() {
        return Robolectric.buildActivity(ScreenMain.class).setup().get();
    }

    /**
     * The "key" extra selects which kind of file the listing shows.
     */
    private ScreenFileListing open(String key) {
        return Robolectric.buildActivity(ScreenFileListing.class, new Intent(app, ScreenFileListing.class).putExtra("key", key)).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The 4000-pixel height lets every row used in these tests be laid out.
     * findViewHolderForAdapterPosition returns null for a position that was not laid out, and
     * itemView would then fail.
     */
    private static View row(ScreenFileListing l, int i) {
        RecyclerView rv = l.recyclerView;
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * Collects every TextView's text in depth-first order, empty ones included. An empty field
     * therefore shows as adjacent separators in rows(), as in "tiny.apk||".
     */
    private static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    /**
     * Returns the first ImageButton found depth first, or null. The download rows give null.
     */
    private static View button(View v) {
        if (v instanceof ImageButton) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View b = button(((ViewGroup) v).getChildAt(i));
            if (b != null) return b;
        }
        return null;
    }

    /**
     * Opens the row's menu through its button, then calls the popup listener with the chosen item
     * and idles so dialogs and inline tasks complete.
     */
    private static void choose(ScreenFileListing l, int row, int item) {
        button(row(l, row)).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        idle();
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * The compress dialog uses compress_name and the rename dialog uses rename_name, so this picks
     * whichever the latest dialog contains.
     */
    private static EditText field() {
        EditText e = dialog().findViewById(R.id.compress_name);
        return e != null ? e : dialog().findViewById(R.id.rename_name);
    }

    private static void ok(String name) {
        field().setText(name);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** A real archive packaged by Debian's aapt, whose icon is the framework's ic_delete. */
    private File apk(String path) throws Exception {
        // The manifest is written to the apk's own folder with modification time 0. The length
        // check is what confirms that aapt produced a package, since its exit code is not read.
        File out = new File(ext, path);
        File manifest = write(new File(path).getParent() + "/AndroidManifest.xml", ("<manifest xmlns:android='http://schemas.android.com/apk/res/android' package='com.example.tiny'>"
                + "<application android:icon='@android:drawable/ic_delete'/></manifest>").getBytes(), 0);
        new ProcessBuilder("aapt", "package", "-M", manifest.getPath(), "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-F", out.getPath()).inheritIO().start().waitFor();
        assertTrue(out.length() > 0);
        return out;
    }

    /**
     * Entry names are sorted, so the comparison does not depend on order in the archive.
     */
    private static List<String> entries(File zip) throws Exception {
        try (ZipFile z = new ZipFile(zip)) {
            return z.stream().map(ZipEntry::getName).sorted().collect(Collectors.toList());
        }
    }

    private static List<String> rows(ScreenFileListing l) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < l.recyclerView.getAdapter().getItemCount(); i++) out.add(String.join("|", texts(row(l, i), new ArrayList<>())));
        return out;
    }

    @Test
    public void listsEveryKind() throws Exception {
        // Formatted with the JVM's default time zone, so the expected text follows the zone the
        // test runs in.
        String stamp = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(1_000_000_000_000L);
        file("DCIM/old.jpg", 2048, 1_000_000_000_000L);
        file("Pictures/new.png", 3072, 2_000_000_000_000L);
        file("Movies/clip.mp4", 4096, 1_000_000_000_000L);
        wav("Music/tone.wav", 2, 1_000_000_000_000L);
        file("Download/notes.txt", 1536, 1_000_000_000_000L);
        apk("apps/tiny.apk").setLastModified(1_000_000_000_000L);
        file("Documents/deep/report.pdf", 2560, 1_000_000_000_000L);
        // Only report.pdf is expected under doc, so the scan reaches the nested folder but lists
        // neither the upper-case REPORT.PDF nor a.txt.
        file("Documents/REPORT.PDF", 10, 1_000_000_000_000L);
        file("Documents/a.txt", 10, 1_000_000_000_000L);
        // The gallery lists newest first: new.png (later time) comes before old.jpg. Its rows end
        // with an empty field, and 3072 bytes show as "3.0 KB".
        assertEquals(Arrays.asList("new|3.0 KB|" + new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(2_000_000_000_000L) + "|",
                "old|2.0 KB|" + stamp + "|"), rows(open("gallery")));
        // The zero-filled mp4 has no readable duration and is expected as 0:00:00. Download rows
        // show the size twice: 1536 bytes is "1.5 KB".
        assertEquals(Collections.singletonList("clip|0:00:00|" + stamp + "|4.0 KB"), rows(open("video")));
        assertEquals(Collections.singletonList("tone|0:00:02|" + stamp + "|15.7 KB"), rows(open("audio")));
        assertEquals(Collections.singletonList("notes|1.5 KB|" + stamp + "|1.5 KB"), rows(open("download")));
        ScreenFileListing apks = open("apk");
        // The apk row keeps the extension in the name and leaves its second field empty.
        assertEquals(Collections.singletonList("tiny.apk||" + stamp + "|" + ScreenFileListing.formatBytes(new File(ext, "apps/tiny.apk").length())), rows(apks));
        Bitmap icon = ((BitmapDrawable) ((FileItem) apks.apkItems.get(0)).icon).getBitmap();
        // sameAs compares dimensions and pixels, so the icon must be read from the packaged
        // manifest, not just be any drawable.
        assertTrue(icon.sameAs(((BitmapDrawable) app.getDrawable(android.R.drawable.ic_delete)).getBitmap()));
        assertEquals(Collections.singletonList("report.pdf|2.5 KB|" + stamp + "|"), rows(open("doc")));
    }

    @Test
    public void selectAndCompressFromTheGalleryTile() throws Exception {
        file("DCIM/a.jpg", 3000, 2_000_000_000_000L);
        file("DCIM/b.png", 5000, 1_000_000_000_000L);
        ScreenMain main = main();
        main.findViewById(R.id.fabbutton).performClick();
        ScreenManager manager = Robolectric.buildActivity(ScreenManager.class, shadowOf(main).getNextStartedActivity()).setup().get();
        manager.findViewById(R.id.gallery_linear).performClick();
        ScreenFileListing l = Robolectric.buildActivity(ScreenFileListing.class, shadowOf(manager).getNextStartedActivity()).setup().get();
        // a.jpg is row 0 because it is newer.
        row(l, 0).performClick();
        row(l, 1).performClick();
        TextView count = l.findViewById(R.id.no_of_files_selected);
        assertEquals(View.VISIBLE, l.selectionLayout.getVisibility());
        assertEquals("2 Files Selected", count.getText().toString());
        // The two sizes sum to 3000 + 5000 = 8000 bytes; 8000/1024 = 7.8125, shown with two
        // decimals as "7.81 KB", unlike the one-decimal row sizes.
        assertEquals("7.81 KB", ((TextView) l.findViewById(R.id.size_of_files)).getText().toString());
        // A second tap on a selected row deselects it, leaving only a.jpg.
        row(l, 1).performClick();
        assertEquals("1 Files Selected", count.getText().toString());
        l.findViewById(R.id.rel_compress).performClick();
        // An empty name keeps the compress dialog open and sets an error on the field.
        ok("");
        assertTrue(dialog().isShowing());
        assertEquals("file name cannot be empty", field().getError());
        ok("pics");
        assertEquals(Collections.singletonList("a.jpg"), entries(new File(zipDir, "pics.zip")));
        Dialog saved = ShadowDialog.getLatestDialog();
        assertEquals("pics.zip", ((TextView) saved.findViewById(R.id.txt)).getText().toString());
        saved.findViewById(R.id.open).performClick();
        Intent next = shadowOf(l).getNextStartedActivity();
        assertEquals(ScreenAllZipFile.class.getName(), next.getComponent().getClassName());
        // The Open button passes the zip folder with a trailing slash and finishes the listing.
        assertEquals(zipDir.getPath() + "/", next.getStringExtra("path"));
        assertTrue(l.isFinishing());
        assertEquals(Collections.singletonList(new File(zipDir, "pics.zip").getPath()), Robolectric.buildActivity(ScreenAllZipFile.class, next).setup().get().zipFileAdapter.paths);
    }

    @Test
    public void rowMenuOnEveryKind() throws Exception {
        main();
        // The columns are key, relative path, the type expected on the view intent, and the type
        // expected on the share intent.
        String[][] kinds = {{"gallery", "DCIM/p.jpg", "image/*", "image/*"}, {"video", "Movies/v.mp4", "video/*", "video/*"},
                {"audio", "Music/s.mp3", "audio/*", "audio/*"}, {"apk", "apps/tiny.apk", "text/*", "text/*"}, {"doc", "Documents/d.pdf", "*/*", "*/*"}};
        for (String[] kind : kinds) {
            File f = kind[0].equals("apk") ? apk(kind[1]) : file(kind[1], 3000, 1_000_000_000_000L);
            // The extension includes the dot, for example ".jpg".
            String ext = f.getName().substring(f.getName().lastIndexOf('.'));
            ScreenFileListing l = open(kind[0]);
            choose(l, 0, R.id.properties);
            assertEquals(kind[0], f.getPath(), ((TextView) dialog().findViewById(R.id.t6)).getText().toString());
            choose(l, 0, R.id.open_with);
            Intent view = shadowOf(l).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            // The data Uri and the MIME type are compared together as one string.
            assertEquals("content://com.ValteRix.advacnezipfilemanager.provider/external/" + kind[1] + " " + kind[2], view.getData() + " " + view.getType());
            choose(l, 0, R.id.share);
            Intent share = shadowOf(l).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(kind[3], share.getType());
            assertEquals("content://com.ValteRix.advacnezipfilemanager.provider/external/" + kind[1], share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
            // encrypt zips just this row's file under the name typed next, as the single-entry
            // check below shows.
            choose(l, 0, R.id.encrypt);
            AlertDialog ask = dialog();
            ok("z" + kind[0]);
            assertFalse(kind[0], ask.isShowing());
            File zip = new File(zipDir, "z" + kind[0] + ".zip");
            assertEquals(Collections.singletonList(f.getName()), entries(zip));
            assertEquals(zip.getName(), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt)).getText().toString());
            zip.delete();
            choose(l, 0, R.id.rename);
            ok("");
            assertEquals("file name cannot be empty", field().getError());
            // A file in the same folder with the same extension, holding "keep". Renaming onto it
            // must fail with a toast and leave both files and its content as they were. The
            // relative path works because every kind is one folder deep.
            File taken = write(f.getParentFile().getName() + "/taken" + ext, "keep".getBytes(), 0);
            ok("taken");
            assertEquals("file not renamed", ShadowToast.getTextOfLatestToast());
            assertTrue(kind[0], f.exists() && new String(Files.readAllBytes(taken.toPath())).equals("keep") && taken.delete());
            choose(l, 0, R.id.rename);
            ok("renamed");
            File renamed = new File(f.getParentFile(), "renamed" + ext);
            assertTrue(kind[0], renamed.exists() && !f.exists());
            if (kind[0].equals("apk")) assertEquals("renamed.apk", ((FileItem) l.apkItems.get(0)).name);
            // apk and doc rows show the full name with its extension; the other kinds show it
            // without.
            assertTrue(texts(row(l, 0), new ArrayList<>()).toString(), texts(row(l, 0), new ArrayList<>()).contains(kind[0].equals("apk") || kind[0].equals("doc") ? renamed.getName() : "renamed"));
            choose(l, 0, R.id.delete);
            assertFalse(kind[0], renamed.exists());
            assertEquals(kind[0], 0, l.recyclerView.getAdapter().getItemCount());
        }
        // the download rows have no menu button: a long press only marks the row, and deletes nothing from a file
        File n = file("Download/n.txt", 3000, 0);
        // A fresh listing opened on the download key.
        View row = row(open("download"), 0);
        assertNull(button(row));
        row.performLongClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.check_icon).getVisibility());
        assertTrue(n.exists());
    }

    @Test
    public void everyKindSelectsSmallFilesAndHidesTheBarWhenEmpty() throws Exception {
        String[][] kinds = {{"gallery", "DCIM/p.jpg"}, {"video", "Movies/v.mp4"}, {"audio", "Music/s.mp3"}, {"apk", "apps/tiny.apk"}, {"doc", "Documents/d.pdf"}};
        for (String[] kind : kinds) {
            // 700 bytes is under 1024, so the size shows in bytes, for example "700 B". The apk's
            // size is whatever aapt wrote.
            long size = (kind[0].equals("apk") ? apk(kind[1]) : file(kind[1], 700, 0)).length();
            ScreenFileListing l = open(kind[0]);
            row(l, 0).performClick();
            assertEquals(kind[0], View.VISIBLE, l.selectionLayout.getVisibility());
            assertEquals("1 Files Selected", ((TextView) l.findViewById(R.id.no_of_files_selected)).getText().toString());
            assertEquals(size + " B", ((TextView) l.findViewById(R.id.size_of_files)).getText().toString());
            row(l, 0).performClick();
            // Deselecting the last row hides the bar with INVISIBLE rather than GONE.
            assertEquals(kind[0], View.INVISIBLE, l.selectionLayout.getVisibility());
        }
    }

    @Test
    public void compressGoesIntoTheChosenZipSubfolderAndCloseStaysHere() throws Exception {
        // The compressed zip is expected in Work/w.zip, not in zipDir itself, when Work exists
        // under Zip.
        new File(zipDir, "Work").mkdirs();
        main();
        file("Documents/d.pdf", 2000, 0);
        ScreenFileListing l = open("doc");
        row(l, 0).performClick();
        l.findViewById(R.id.rel_compress).performClick();
        ok("w");
        assertEquals(Collections.singletonList("d.pdf"), entries(new File(zipDir, "Work/w.zip")));
        Dialog saved = ShadowDialog.getLatestDialog();
        // Close only dismisses the dialog and starts no activity.
        saved.findViewById(R.id.close).performClick();
        assertFalse(saved.isShowing());
        assertNull(shadowOf(l).getNextStartedActivity());

        // the chosen sub-folder is gone: the zip fails and says so, for the selection and for one row
        assertTrue(new File(zipDir, "Work/w.zip").delete() && new File(zipDir, "Work").delete());
        l = open("doc");
        row(l, 0).performClick();
        l.findViewById(R.id.rel_compress).performClick();
        ok("w2");
        assertEquals("Unable to zip the files", ShadowToast.getTextOfLatestToast());
        assertSame(l.progressDialog, ShadowDialog.getLatestDialog());
        choose(l, 0, R.id.encrypt);
        ok("w3");
        // The toast count covers this whole test, and the first compress showed none, so both
        // failures each showed one toast.
        assertEquals(2, ShadowToast.shownToastCount());
        assertSame(l.progressDialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void theApkAndDocScansRunInTheBackground() throws Exception {
        List<Runnable> background = new ArrayList<>();
        // Queues the scans instead of running them inline, so the adapter can be checked before
        // and after.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        apk("apps/tiny.apk");
        file("Documents/d.pdf", 10, 0);
        for (String key : new String[]{"apk", "doc"}) {
            ScreenFileListing l = open(key);
            // No adapter is set until the scan runs, and each open queues exactly one task for it.
            assertNull(key, l.recyclerView.getAdapter());
            background.remove(0).run();
            idle();
            assertEquals(key, 1, l.recyclerView.getAdapter().getItemCount());
        }
    }

    @Test
    public void anApkThatCannotBeReadIsLeftOut() throws Exception {
        // A zero-filled file with the apk extension cannot be parsed as a package, so it is
        // expected to be left out rather than listed.
        file("bad/broken.apk", 2000, 0);
        apk("apps/tiny.apk");
        ArrayList<?> items = open("apk").apkItems;
        assertEquals(1, items.size());
        assertEquals("tiny.apk", ((FileItem) items.get(0)).name);
    }

    @Test
    public void formatBytesBelowAKilobyteAndPastMegabytes() {
        assertEquals("512 B", ScreenFileListing.formatBytes(512));
        // 5L << 29 = 2684354560 bytes, which is 2.5 × 2^30, shown as "2.5 GB".
        assertEquals("2.5 GB", ScreenFileListing.formatBytes(5L << 29));
    }
}
