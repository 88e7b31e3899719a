/*
 * Toggles the selection of one FileListAdapter2 row on click and keeps the adapter's selection
 * state in step: the per-position checkedStates flags, the shared static selectedPaths list,
 * selectedCount and the running totalBytes. Checking adds the row's path and its file length on
 * disk. Unchecking removes them. After either change the ScreenFileListing host, when it is the
 * context, gets the new count, formatted total and paths through showSelectionBar, and the bar is
 * hidden once the count falls to zero. Exceptions in either branch are caught and ignored, so any
 * steps already done stay applied.
 */
package app.adapters;

import android.view.View;

import com.ValteRix.advacnezipfilemanager.ScreenFileListing;

import app.models.FileItem2;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AudioCheckListener implements View.OnClickListener {
    public final FileListAdapter2 adapter;
    public final FileListAdapter2.ItemViewHolder holder;
    public final int position;

    public AudioCheckListener(FileListAdapter2 adapter, FileListAdapter2.ItemViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The unchecked icon is hidden first for both branches; the uncheck branch shows it again
        // further down.
        holder.uncheckIcon.setVisibility(View.INVISIBLE);
        String mp = null;
        // This is a reference test against Boolean.FALSE, so only an explicit false entry takes
        // the checking branch. A null from a position never put into the map falls to the
        // unchecking branch.
        if (adapter.checkedStates.get(position) == Boolean.FALSE) {

            adapter.checkedStates.put(position, true);
            mp = ((FileItem2) adapter.items.get(position)).path;

            FileListAdapter2.selectedPaths.add(mp);
            try {

                String mSize = ((FileItem2) adapter.items.get(position)).size;
                // Keeps the last number found in the size text, so "3.5 MB" gives 3.5. With no
                // digits the string stays empty and parseDouble throws, so the catch skips the
                // byte total and bar update after selectedCount has already risen.
                Pattern pattern = Pattern.compile("\\d*\\.?\\d+");
                Matcher matcher = pattern.matcher(mSize);
                String number_size = "";
                while (matcher.find())
                    number_size = matcher.group();
                adapter.selectedCount++;
                // totalSize is overwritten with this row's number, not added to.
                adapter.totalSize = Double.parseDouble(number_size);

                File file = new File(mp.toString());

                // The running total uses the file's length on disk, not the display size text,
                // which is the same measure subtracted when the row is unchecked.
                adapter.totalBytes = adapter.totalBytes + file.length();

                String size = adapter.formatSize(adapter.totalBytes);
                if (adapter.context instanceof ScreenFileListing) {
                    ((ScreenFileListing) adapter.context).showSelectionBar(adapter.selectedCount, size, FileListAdapter2.selectedPaths);
                    holder.checkIcon.setVisibility(View.VISIBLE);
                }


            } catch (
                    Exception e) {
            }


        } else {
            try {

                adapter.checkedStates.put(position,
                        false);
                String path = (String) ((FileItem2) adapter.items.get(position)).path;

                FileListAdapter2.selectedPaths.remove(path);
                adapter.selectedCount--;


                File file = new File(path.toString());


                adapter.totalBytes = adapter.totalBytes - file.length();

                String size = adapter.formatSize(adapter.totalBytes);

                if (adapter.context instanceof ScreenFileListing) {
                    ((ScreenFileListing) adapter.context).showSelectionBar(adapter.selectedCount, size, FileListAdapter2.selectedPaths);
                }
                holder.checkIcon.setVisibility(View.INVISIBLE);
                holder.uncheckIcon.setVisibility(View.VISIBLE);


                if (adapter.selectedCount == 0) {
                    if (adapter.context instanceof ScreenFileListing) {
                        ((ScreenFileListing) adapter.context).hideSelectionBar();
                    }
                }

            } catch (Exception e) {
            }

        }

    }
}
