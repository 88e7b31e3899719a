/*
 * Checks ScreenManager under Robolectric: the free-space text computed from a registered StatFs,
 * which screen and extra each tile starts, that both the back button and system Back finish the
 * activity, and how formatSize shows sizes.
 */
package com.ValteRix.advacnezipfilemanager;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.ValteRix.advacnezipfilemanager.manager.app.FolderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The file manager hub. */
@RunWith(RobolectricTestRunner.class)
public class ScreenManagerTest {

    @Test
    public void showsSpaceOpensEachTileAndBackFinishes() {
        // Robolectric's StatFs uses 4096-byte blocks, so 2^20 blocks make 4 GB in total and 2^18
        // free or available blocks make 1 GB, giving "1GB free out of 4GB".
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 18, 1 << 18);
        ScreenManager m = Robolectric.buildActivity(ScreenManager.class).setup().get();
        assertEquals("1GB free out of 4GB", ((TextView) m.findViewById(R.id.text_free_usable)).getText().toString());
        int[] tiles = {R.id.gallery_linear, R.id.video_linear, R.id.music_linear, R.id.apk_linear, R.id.document_linear, R.id.download_linear, R.id.internal_memory};
        String[] opened = {"ScreenFileListing key=gallery", "ScreenFileListing key=video", "ScreenFileListing key=audio", "ScreenFileListing key=apk",
                "ScreenFileListing key=doc", "FolderActivity abc=download", "FolderActivity abc=inter"};
        for (int i = 0; i < tiles.length; i++) {
            m.findViewById(tiles[i]).performClick();
            Intent next = shadowOf(m).getNextStartedActivity();
            // FolderActivity is told what to show by its "abc" extra, ScreenFileListing by "key".
            String key = next.getComponent().getClassName().equals(FolderActivity.class.getName()) ? " abc=" + next.getStringExtra("abc") : " key=" + next.getStringExtra("key");
            // The regex strips everything up to the last dot, leaving only the simple class name.
            assertEquals(opened[i], next.getComponent().getShortClassName().replaceAll(".*\\.", "") + key);
        }
        m.findViewById(R.id.back).performClick();
        assertTrue(m.isFinishing());
        // A second activity lets system Back be checked apart from the back button.
        ScreenManager other = Robolectric.buildActivity(ScreenManager.class).setup().get();
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }

    @Test
    public void formatSizeGroupsThousandsAndStopsAtGB() {
        // Under 1024 no unit is added, only thousands grouping.
        assertEquals("1,023", ScreenManager.formatSize(1023));
        // 5 << 40 bytes is 5 × 1024 GB = 5120 GB, so the unit stops at GB instead of going on to
        // TB.
        assertEquals("5,120GB", ScreenManager.formatSize(5L << 40));
    }
}
