/*
 * Toggles a row's selection in an audio list when its check area is tapped. Checking adds the
 * file's path and on-disk length to the adapter's running selection, and unchecking subtracts
 * them. Both branches report the count, the formatted size and the path list to the selection bar
 * of ScreenFileListing. The bar is hidden once the count reaches zero.
 */
package app.adapters;

import android.view.View;

import com.ValteRix.advacnezipfilemanager.ScreenFileListing;

import app.models.FileItem;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileCheckClickListener implements View.OnClickListener {
    public final AudioListAdapter adapter;
    public final AudioListAdapter.AudioViewHolder holder;
    public final int position;

    public FileCheckClickListener(AudioListAdapter adapter, AudioListAdapter.AudioViewHolder holder, int position) {
        this.adapter=adapter;
        this.holder=holder;
        this.position=position;
    }

    @Override
    public void onClick(View v) {
        // The empty-circle icon is hidden first in both branches; the unchecking branch shows it
        // again.
        holder.uncheckIcon.setVisibility(View.INVISIBLE);

        // Only a stored FALSE counts as unchecked; any other value takes the unchecking branch.
        if (adapter.checkedItems.get(position) == Boolean.FALSE){
            adapter.checkedItems.put(position,true); // check the current position
            String selectedPath = ((FileItem)adapter.items.get(position)).path;
            adapter.selectedPaths.add(selectedPath);
            try{
                String sd = ((FileItem)adapter.items.get(position)).size;
                // keep the last decimal number found in the size text
                Pattern p = Pattern.compile("\\d*\\.?\\d+");
                // For "3.5 MB" the loop ends with num "3.5". Text without digits leaves num empty,
                // so parseDouble throws and the count, byte total and bar are not updated,
                // although checkedItems and selectedPaths were already changed.
                String num = "";
                Matcher m = p.matcher(sd);

                while (m.find()) {
                    num = m.group();
                }

                adapter.selectedCount = adapter.selectedCount+1;
                // totalSize holds only the latest item's number, while selectedBytes adds up the
                // actual file lengths.
                adapter.totalSize = Double.parseDouble(num);

                File f = new File(selectedPath.toString());
                adapter.selectedBytes += f.length();
                String total_size = adapter.formatSize(adapter.selectedBytes);
                if (adapter.context instanceof ScreenFileListing){
                    ((ScreenFileListing)adapter.context).showSelectionBar(adapter.selectedCount,total_size,adapter.selectedPaths);
                    holder.checkIcon.setVisibility(View.VISIBLE);
                }
            }catch (Exception e){
            }
        }else {
            try{

                adapter.checkedItems.put(position,false);
                adapter.selectedCount = adapter.selectedCount-1;
                String path = ((FileItem) adapter.items.get(position)).path;

                File f = new File(path.toString());
                adapter.selectedBytes -= f.length();
                String total_size = adapter.formatSize(adapter.selectedBytes);
                adapter.selectedPaths.remove(path);
                if (adapter.context instanceof ScreenFileListing){
                    ((ScreenFileListing)adapter.context).showSelectionBar(adapter.selectedCount,total_size,adapter.selectedPaths);
                }
                holder.checkIcon.setVisibility(View.INVISIBLE);
                holder.uncheckIcon.setVisibility(View.VISIBLE);

                // After the last row is unchecked, the bar is hidden.
                if (adapter.selectedCount == 0){
                    if (adapter.context instanceof ScreenFileListing){
                        ((ScreenFileListing)adapter.context).hideSelectionBar();
                    }
                }

            }catch (Exception e){
            }
        }

    }



}
