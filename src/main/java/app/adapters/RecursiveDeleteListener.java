/*
 * On a long press of an extract-list row, shows the row's check icon. When the row's FileEntry
 * path is a directory, it also deletes that directory's contents: subdirectories go to
 * ScreenFileListing.deleteDirectory and plain files are deleted here.
 */
package app.adapters;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ValteRix.advacnezipfilemanager.ScreenFileListing;

import app.models.FileEntry;

import java.io.File;

public class RecursiveDeleteListener implements View.OnLongClickListener {

    public final ExtractAdapter owner;
    public final ExtractAdapter.ExtractViewHolder holder;
    public final int position;

    public RecursiveDeleteListener(ExtractAdapter extractAdapter, ExtractAdapter.ExtractViewHolder docViewHolder, int pos) {
        owner = extractAdapter;
        holder = docViewHolder;
        position = pos;
    }

    @Override
    public boolean onLongClick(View v) {
        try {
            holder.checkIcon.setVisibility(View.VISIBLE);
            String deletePath = ((FileEntry) owner.files.get(position)).path;
            File file = new File(deletePath);
            if (file.isDirectory()) {
                // Only the direct children are visited. The directory itself is not deleted, and a
                // non-directory path deletes nothing. list() returns null on an I/O error, which
                // the catch absorbs.
                String[] fileNames = file.list();
                for (int i = 0; i < fileNames.length; i++) {
                    File f = new File(file, fileNames[i]);
                    if (f.isDirectory()) {
                        if (owner.context instanceof ScreenFileListing) {
                            ((ScreenFileListing) owner.context).deleteDirectory(f);
                            Toast.makeText(owner.context, "aaa", Toast.LENGTH_SHORT);
                        }
                        Log.e("DeleteRecursive", "Recursive Call" + f.getPath());
                    } else {
                        Log.d("DeleteRecursive", "Delete File" + f.getPath());
                        // A failed delete is only logged, and the loop continues with the next
                        // child.
                        boolean deleted = f.delete();
                        if (!deleted) Log.d("DeleteRecursive", "DELETE FAIL");
                    }


                }
            }
        } catch (Exception e) {
        }
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
