/*
 * Checks that ScreenViewZipFile loads a zip's entries in the background, lists every entry in zip
 * order, and offers open and share on a row, both as content URIs of the app's provider. AsyncTask
 * work is captured in a list, so the test can assert on the screen both before and after the load
 * runs.
 */
package com.ValteRix.advacnezipfilemanager;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** ScreenViewZipFile lists the entries of a zip, with its row menu. */
@RunWith(RobolectricTestRunner.class)
public class ScreenViewZipFileTest {

    @Test
    public void listsEveryEntryInZipOrderOnceLoadedWithOpenShareAndBack() throws Exception {
        List<Runnable> background = new ArrayList<>();
        // Tasks are only added to the list, so nothing loads until the test runs them.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        TestHost.forgetProviderRoots();
        File zip = ScreenAllZipFileTest.zip(new File(Environment.getExternalStorageDirectory(), "v.zip"), "d/", "d/a.txt", "b.txt");
        ScreenViewZipFile screen = Robolectric.buildActivity(ScreenViewZipFile.class,
                new Intent().putExtra("path", zip.getPath())).setup().get();
        // The adapter is only set once the load has run.
        assertNull(screen.adapter);
        // Runs the single queued load task.
        background.remove(0).run();
        ScreenAllZipFileTest.idle();
        String p = zip.getPath();
        // Each path is the zip's path plus "/" and the entry name, directory entries included, in
        // zip order.
        assertEquals(Arrays.asList(p + "/d/", p + "/d/a.txt", p + "/b.txt"), screen.adapter.paths);

        RecyclerView list = screen.recyclerView;
        // Laying out gives the list child views, one per entry in order.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals("b.txt", ((TextView) list.getChildAt(2).findViewById(R.id.extract_name)).getText().toString());
        View row = list.getChildAt(1);
        // Row 1 shows only the last segment of d/a.txt.
        assertEquals("a.txt", ((TextView) row.findViewById(R.id.extract_name)).getText().toString());
        // The expected URI is the provider's "external" root followed by the zip's path within
        // storage and the entry name.
        String uri = "content://com.ValteRix.advacnezipfilemanager.provider/external/v.zip/d/a.txt";

        row.findViewById(R.id.more).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The same popup is reused for both open and share.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.open));
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        assertEquals(uri, view.getData().toString());

        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.share));
        // The started intent is the chooser; the share intent itself is its EXTRA_INTENT.
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE + " */*", send.getAction() + " " + send.getType());
        assertEquals(uri, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0).toString());

        screen.findViewById(R.id.back).performClick();
        assertTrue(screen.isFinishing());
    }
}
