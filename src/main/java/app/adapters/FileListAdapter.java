/*
 * Supplies RecyclerView rows for a list of FileEntry2 items on a ScreenFileListing, each row
 * showing a thumbnail, a name, a modification time and size text. Selection is tracked per
 * position in checkedMap. The selectedPaths, selectedCount and totalBytes fields are public so
 * that the row listeners created in onBindViewHolder can update them. formatSize turns a byte
 * count into readable text.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ValteRix.advacnezipfilemanager.R;
import com.ValteRix.advacnezipfilemanager.ScreenFileListing;

import app.models.FileEntry2;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class FileListAdapter extends RecyclerView.Adapter{

    /**
     * The caller's list is held by reference, so later changes to it show up in getItemCount and
     * in binding.
     */
    public ArrayList<FileEntry2> items;

    private final HashMap<Integer, String> pathsByPosition = new HashMap<>();

    public ArrayList<String> selectedPaths = new ArrayList<>();

    public int selectedCount = 0;

    public long totalBytes = 0L;

    public Context context;

    public double totalSize;

    public HashMap<Integer, Boolean> checkedMap = new HashMap<>();

    private HashMap<Integer, Integer> indexByPosition = new HashMap<>();

    public FileListAdapter(ScreenFileListing context, ArrayList<FileEntry2> arrayList) {
        this.context = context;
        this.items = arrayList;
        // Seeds positions 0 through size inclusive with false, one more entry than there are
        // items, so every row starts unchecked.
        for(int i=0; i<=this.items.size(); i++){
            this.checkedMap.put(i, false);
        }
        this.selectedPaths = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.adapterpic, parent, false);
        return new FileViewHolder(view);
    }

    public class FileViewHolder extends RecyclerView.ViewHolder {

        public TextView permissions;
        public TextView dateView;
        public TextView secondLine;
        public CircleImageView checkIcon;
        public ImageView uncheckIcon;
        public ImageButton propertiesButton;
        public CircleImageView pictureIcon;
        public TextView firstLine;

        public FileViewHolder(View view) {
            super(view);
            this.pictureIcon = view.findViewById(R.id.picture_icon);
            this.firstLine = view.findViewById(R.id.firstline);
            this.permissions = view.findViewById(R.id.permis);
            this.dateView = view.findViewById(R.id.date);
            this.secondLine = view.findViewById(R.id.secondLine);
            this.checkIcon = view.findViewById(R.id.check_icon);
            this.uncheckIcon = view.findViewById(R.id.uncheck_icon);
            this.propertiesButton = view.findViewById(R.id.properties);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        FileViewHolder fileHolder = (FileViewHolder) holder;
        // The thumbnail is loaded from imagePath, while the timestamp below is read from path.
        String path = this.items.get(position).imagePath;
        Glide.with(this.context).load(path).skipMemoryCache(false).into(fileHolder.pictureIcon);
        try{
            fileHolder.firstLine.setText("" + this.items.get(position).name);
            SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            String fileName = this.items.get(position).path;
            // File.lastModified returns 0 for a missing file, so such a row shows the epoch time.
            // Any exception in this block leaves the remaining text views holding their previous
            // binding.
            String formatted = format.format(new File(fileName).lastModified());
            fileHolder.dateView.setText(formatted);
            fileHolder.permissions.setText("" + this.items.get(position).size);
        } catch (Exception localException){}
        // Only Boolean.FALSE hides the check icon; a position with no entry gets null and shows
        // it. The unchecked icon is left untouched here.
        if(this.checkedMap.get(position) == Boolean.FALSE){
            fileHolder.checkIcon.setVisibility(View.INVISIBLE);
        }
        else{
            fileHolder.checkIcon.setVisibility(View.VISIBLE);
        }
        // New listeners are created on every bind, so each one carries the row's current position.
        fileHolder.itemView.setOnClickListener(new SelectToggleListener(this, fileHolder, position));
        fileHolder.propertiesButton.setOnClickListener(new PopupMenuOpener2(this, fileHolder, position));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Units are chosen by strict greater-than with at most two fraction digits. So 1024 stays in
     * bytes, as "1,024 B" where digits are grouped, 1536 gives "1.5 KB", and 1572864 gives "1.5
     * MB".
     */
    public String formatSize(double filesize){
        NumberFormat df = new DecimalFormat();
        try{
            df.setMaximumFractionDigits(2);
            if(filesize > 1024 * 1024 * 1024){
                return df.format(filesize/(1024 * 1024 * 1024)) + " GB";
            } else if (filesize > 1024 * 1024){
                return df.format(filesize/(1024 * 1024)) + " MB";
            } else if (filesize > 1024){
                return df.format(filesize/1024) + " KB";
            }
        } catch(Exception ex){

        }
        return df.format(filesize) + " B";
    }
}
