/*
 * Toggles the selection of a VideoListAdapter row of ListItem entries when it is tapped. A tap
 * flips the row's flag in checkedStates, adds or removes its path in selectedPaths, and moves
 * selectedCount and totalBytes by the file's on-disk length. It then refreshes a ScreenFileListing
 * host's selection bar, hiding it once nothing is selected. The path is read from the adapter's
 * items at click time rather than captured when the row was bound.
 */
package app.adapters;

import android.content.Context;
import android.view.View;

import app.models.ListItem;

import com.ValteRix.advacnezipfilemanager.ScreenFileListing;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FolderItemCheckListener implements View.OnClickListener{

    public final VideoListAdapter adapter;

    public final VideoListAdapter.VideoViewHolder holder;

    public final int position;

    public FolderItemCheckListener(VideoListAdapter adapter,
                            VideoListAdapter.VideoViewHolder holder, final int position){
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v){
        this.holder.uncheckIcon.setVisibility(View.INVISIBLE);
        String fileSize;
        File file;
        // A missing map entry is null rather than Boolean.FALSE, so it takes the uncheck branch.
        if(this.adapter.checkedStates.get(this.position) == Boolean.FALSE){
            this.adapter.checkedStates.put(this.position, true);
            String path = ((ListItem)this.adapter.items.get(this.position)).path;
            // The path is added outside the try block, so it stays selected even if the parsing
            // below fails.
            this.adapter.selectedPaths.add(path);
            try {
                String size = ((ListItem)this.adapter.items.get(this.position)).subtitle;
                // Takes the last number in the subtitle, so "12.4 MB" puts 12.4 into selectedSize.
                // A subtitle with no digits makes parseDouble throw after selectedCount has
                // already risen, which leaves the byte total, the bar and the check icon
                // unchanged.
                Pattern p = Pattern.compile("\\d*\\.?\\d+");
                Matcher m = p.matcher(size);
                String matched = "";
                while(m.find()){
                    matched = m.group();
                }
                this.adapter.selectedCount+=1;
                file = new File(path.toString());
                this.adapter.selectedSize = Double.parseDouble(matched);
                // File.length gives 0 for a missing path, so such a row adds to the count but not
                // to the total.
                this.adapter.totalBytes+=file.length();
                fileSize = this.adapter.formatSize(this.adapter.totalBytes);
                Context context = this.adapter.context;
                if(context instanceof ScreenFileListing){
                    ((ScreenFileListing)context).showSelectionBar(this.adapter.selectedCount,
                            fileSize, this.adapter.selectedPaths);
                    this.holder.checkIcon.setVisibility(View.VISIBLE);
                }
            } catch(Exception ex){

            }
        }
        else{
            try {
                this.adapter.checkedStates.put(this.position, false);
                String path = ((ListItem)this.adapter.items.get(this.position)).path;
                file = new File(path.toString());
                this.adapter.selectedCount-=1;
                this.adapter.totalBytes-=file.length();
                this.adapter.selectedPaths.remove(path);
                fileSize = this.adapter.formatSize(this.adapter.totalBytes);
                Context context = this.adapter.context;
                if(context instanceof ScreenFileListing){
                    ((ScreenFileListing)context).showSelectionBar(this.adapter.selectedCount,
                            fileSize, this.adapter.selectedPaths);
                }
                this.holder.checkIcon.setVisibility(View.INVISIBLE);
                this.holder.uncheckIcon.setVisibility(View.VISIBLE);
                // Hiding happens only after the refresh above has already shown a zero count.
                if(this.adapter.selectedCount == 0){
                    Context context2 = this.adapter.context;
                    if(context2 instanceof ScreenFileListing){
                        ((ScreenFileListing)context2).hideSelectionBar();
                    }
                }
            } catch(Exception ex){

            }
        }
    }
}
