/*
 * Toggles a file row in or out of the adapter's multi-selection, keeping the adapter's checked
 * flags, selected paths, count and byte total in step. After each change, the ScreenFileListing
 * host gets the new count, formatted size and paths for its selection bar. The bar is hidden once
 * the last item is deselected.
 */
package app.adapters;

import android.view.View;

import com.ValteRix.advacnezipfilemanager.ScreenFileListing;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SelectToggleListener implements View.OnClickListener {

    public final FileListAdapter adapter;
    public final FileListAdapter.FileViewHolder holder;
    public final int position;

    public SelectToggleListener  (FileListAdapter adapter, FileListAdapter.FileViewHolder fileViewHolder, int position) {
        this.adapter = adapter;
        holder = fileViewHolder;
        this.position = position;
    }

        @Override
        public void onClick(View v) {
            holder.uncheckIcon.setVisibility(View.INVISIBLE);
            // A stored false means the row is currently unselected, so this click selects it; any
            // other stored value takes the deselect branch.
            if(adapter.checkedMap.get(position) == Boolean.FALSE){
                String path = adapter.items.get(position).path;
                adapter.selectedPaths.add(path);
                adapter.checkedMap.put(position,true);
                try{
                    String fileSize = adapter.items.get(position).size;

                    // This keeps the last number in the size text, so 1.5 MB gives 1.5; totalSize
                    // is overwritten with it rather than summed.
                    Pattern pattern = Pattern.compile("\\d*\\.?\\d+");
                    Matcher matcher = pattern.matcher(fileSize);
                    String result = "";
                    while (matcher.find())
                        result = matcher.group();
                    adapter.selectedCount++;

                    adapter.totalSize = Double.parseDouble(result);
                    File file = new File(path.toString());
                    // The running total uses the file's length on disk, and the formatted size
                    // shown in the bar is derived from it.
                    adapter.totalBytes+= file.length();

                    String stringSize = adapter.formatSize(adapter.totalBytes);
                    if(adapter.context instanceof ScreenFileListing){
                        ((ScreenFileListing) adapter.context).showSelectionBar(adapter.selectedCount,stringSize,adapter.selectedPaths);
                        holder.checkIcon.setVisibility(View.VISIBLE);
                    }


                } catch (Exception ignored) {

                }

            }
            else{
                try{
                    adapter.checkedMap.put(position,false);
                    // Deselecting reverses the select step: the count, path list and byte total
                    // are reduced by this row's values. The file length is read again at this
                    // moment.
                    adapter.selectedCount--;
                    String path = adapter.items.get(position).path;
                    adapter.selectedPaths.remove(path);
                    File file = new File(path.toString());
                    adapter.totalBytes-=file.length();
                    String stringSize=adapter.formatSize(adapter.totalBytes);
                    if(adapter.context instanceof ScreenFileListing){
                        ((ScreenFileListing) adapter.context).showSelectionBar(adapter.selectedCount,stringSize,adapter.selectedPaths);

                    }
                    holder.checkIcon.setVisibility(View.INVISIBLE);
                    holder.uncheckIcon.setVisibility(View.VISIBLE);
                    // Once nothing remains selected, the host hides the selection bar.
                    if(adapter.selectedCount==0&&(adapter.context instanceof ScreenFileListing)){
                        ((ScreenFileListing)adapter.context).hideSelectionBar();

                    }
                }
                catch (Exception ignored){

                }

            }

        }
    }
