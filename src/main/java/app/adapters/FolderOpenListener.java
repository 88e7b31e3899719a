/*
 * Opens a folder from an ExtractAdapter2 row: it lists the folder's files as ExtractItem entries
 * and puts a new ExtractedFilesAdapter on the main screen's extract RecyclerView. It acts only
 * when the adapter's context is a ScreenMain. Along the way it sets that screen's showingExtracted
 * flag and its extractRecycler field.
 */
package app.adapters;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ValteRix.advacnezipfilemanager.R;
import com.ValteRix.advacnezipfilemanager.ScreenMain;

import app.models.ExtractItem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class FolderOpenListener implements View.OnClickListener {
    public final ExtractAdapter2 parent;
    public final File folder;

    public FolderOpenListener(ExtractAdapter2 parent, File folder) {
        this.parent = parent;
        this.folder = folder;
    }

    // Shows the folder's files in the extract list of the main screen.
    @Override
    public void onClick(View v) {
        Context context = parent.context;
        if (context instanceof ScreenMain) {
            ScreenMain main = (ScreenMain) context;
            // The flag is raised before listing, so it is on even when the folder turns out empty
            // or unreadable.
            main.showingExtracted = Boolean.TRUE;
            (main.extractRecycler = (RecyclerView) main.findViewById(R.id.extraxt_recyclerview)).setHasFixedSize(true);
            LinearLayoutManager manager = new LinearLayoutManager(main, LinearLayoutManager.VERTICAL, false);
            main.extractRecycler.setLayoutManager(manager);
            ArrayList<ExtractItem> list = new ArrayList<>();
            try {
                // listFiles() returns null for a missing or unreadable folder; the loop then
                // throws, the catch logs it, and the list shown is empty or holds only the entries
                // added before the failure.
                File[] files = folder.listFiles();
                for (File file : files) {
                    Date date = new Date(file.lastModified());
                    // This timestamp is stored in the item, but ExtractedFilesAdapter shows its
                    // own date read from the file.
                    String modified = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
                    list.add(new ExtractItem(file.getName().toString(), file.getAbsolutePath().toString(), modified));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Each tap creates a fresh adapter, replacing the previous list entirely.
            ExtractedFilesAdapter adapter = new ExtractedFilesAdapter(main, list);
            main.extractRecycler.setAdapter(adapter);
        }
    }
}
