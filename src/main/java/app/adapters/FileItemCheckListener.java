/*
 * Toggles one ApkListAdapter row's selection when the row is tapped, keeping the adapter's shared
 * selection state and the host screen's selection bar in step. Each listener is bound to one row
 * position and item. A tap flips the adapter's per-position flag, adds or removes the item's path,
 * and moves the selected count and byte total by the file's on-disk length. It then asks a
 * ScreenFileListing host to redraw the selection bar, or to hide it when nothing is left selected.
 */
package app.adapters;

import android.content.Context;
import android.view.View;

import app.models.FileItem;

import com.ValteRix.advacnezipfilemanager.ScreenFileListing;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileItemCheckListener implements View.OnClickListener{

    public final ApkListAdapter adapter;

    public final ApkListAdapter.ApkViewHolder holder;

    public final int position;

    public final FileItem item;

    public FileItemCheckListener(final ApkListAdapter adapter,
                                 final ApkListAdapter.ApkViewHolder holder,
                                 final int position,
                                 final FileItem item){
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v){
        this.holder.uncheckedIcon.setVisibility(View.INVISIBLE);
        String fileSize;
        File file;
        // Only an entry that is the cached Boolean.FALSE counts as unchecked; a missing entry
        // returns null and takes the uncheck branch.
        if(this.adapter.checkedItems.get(this.position) == Boolean.FALSE){
            this.adapter.checkedItems.put(this.position, true);
            String path = this.item.path;
            // The path is added before the try block, so it stays in selectedPaths even if a later
            // step throws.
            this.adapter.selectedPaths.add(path);
            try {
                String size = ((FileItem)this.adapter.items.get(this.position)).size;
                // Keeps the last number in the size text, so "1.5 MB" gives "1.5". Size text with
                // no digits leaves matched empty, and parseDouble then throws after checkedCount
                // has already gone up; the catch then skips the byte total, the bar update and the
                // check icon.
                Pattern p = Pattern.compile("\\d*\\.?\\d+");
                Matcher m = p.matcher(size);
                String matched = "";
                while(m.find()){
                    matched = m.group();
                }
                this.adapter.checkedCount+=1;
                this.adapter.totalSize = Double.parseDouble(matched);
                file = new File(path.toString());
                // The total uses File.length, which is 0 for a missing file, not the parsed size
                // text.
                this.adapter.totalBytes+=file.length();
                fileSize = this.adapter.formatSize(this.adapter.totalBytes);
                Context context = this.adapter.context;
                if(context instanceof ScreenFileListing){
                    ((ScreenFileListing)context).showSelectionBar(this.adapter.checkedCount,
                            fileSize, this.adapter.selectedPaths);
                    // The checked icon is shown only when the host is a ScreenFileListing.
                    this.holder.checkedIcon.setVisibility(View.VISIBLE);
                }
            } catch(Exception ex){

            }
        }
        else{
            try {
                this.adapter.checkedItems.put(this.position, false);
                this.adapter.checkedCount-=1;
                String path = this.item.path;
                file = new File(path.toString());
                this.adapter.totalBytes-=file.length();
                fileSize = this.adapter.formatSize(this.adapter.totalBytes);
                this.adapter.selectedPaths.remove(path);
                Context context = this.adapter.context;
                if(context instanceof ScreenFileListing){
                    ((ScreenFileListing)context).showSelectionBar(this.adapter.checkedCount,
                            fileSize, this.adapter.selectedPaths);
                }
                this.holder.checkedIcon.setVisibility(View.INVISIBLE);
                this.holder.uncheckedIcon.setVisibility(View.VISIBLE);
                // The bar is hidden only once the count reaches zero, right after it was refreshed
                // above with that zero count.
                if((this.adapter.checkedCount == 0) &&
                        (this.adapter.context instanceof ScreenFileListing)){
                    ((ScreenFileListing)this.adapter.context).hideSelectionBar();
                }
            } catch(Exception ex){

            }
        }
    }
}
