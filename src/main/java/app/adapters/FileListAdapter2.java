/*
 * Binds a list of FileItem2 entries to RecyclerView rows, each showing an icon, the name, the
 * file's last-modified time read from disk, and the stored size string. A per-position checked map
 * decides whether each row's check icon is visible. Every row gets a click listener and a
 * menu-button listener, and both receive this adapter and the bound position.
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

import app.models.FileItem2;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class FileListAdapter2 extends RecyclerView.Adapter {

    /**
     * This is a raw list whose elements are cast to FileItem2 on each access. The menu listeners
     * also read it and change it in place.
     */
    public ArrayList items;
    public Context context;
    public double totalSize;
    /**
     * The list is static, so all instances share it, and each new adapter replaces it with an
     * empty list.
     */
    public static ArrayList<String> selectedPaths;

    public int selectedCount = 0;
    public long totalBytes = 0;

    /**
     * Maps a row position to its checked state. The constructor fills it with false, starting from
     * index 0.
     */
    public HashMap<Integer, Boolean> checkedStates;

    public FileListAdapter2(ArrayList inputOutputs, ScreenFileListing screenFileListing) {

        items = inputOutputs;
        context = screenFileListing;

        checkedStates = new HashMap<>();
        for (int i = 0; i <= inputOutputs.size() ; i++) {
            checkedStates.put(i, false);
        }

        selectedPaths = new ArrayList<>();
    }

    @Override
    public int getItemCount() {


        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View item = inflater.inflate(R.layout.adapterdocumnet, viewGroup, false);
        return new ItemViewHolder(item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

        try {
            itemViewHolder.icon.setBackgroundResource(R.drawable.ic_document_black);
            itemViewHolder.firstLine.setText("" + ((FileItem2) items.get(position)).name);
            // The shown date comes from File.lastModified of the stored path, not from the item's
            // date field. A missing file gives 0, which is formatted as the epoch in the device
            // time zone.
            SimpleDateFormat sdf =new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            String cacheControlFile = ((FileItem2) items.get(position)).path;
            String lastReceived=sdf.format(new File(cacheControlFile).lastModified());

          itemViewHolder.date.setText(lastReceived );

        } catch (Exception e) {
         }
     // This line sits outside the try, so the size is still set even if setting the icon, name or
     // date failed.
     itemViewHolder.permissions.setText("" + ((FileItem2) items.get(position)).size);
        // The constructor stored autoboxed Boolean.FALSE, so this identity test matches unchecked
        // rows. A position without an entry returns null and shows the icon.
        if (checkedStates.get(position) == Boolean.FALSE) itemViewHolder.checkIcon.setVisibility(View.INVISIBLE);
        else itemViewHolder.checkIcon.setVisibility(View.VISIBLE);



        // The listeners are recreated on every bind, so each one captures the position of the
        // current binding.
        itemViewHolder.itemView.setOnClickListener(new AudioCheckListener(this, itemViewHolder,position));
        itemViewHolder.propertiesButton.setOnClickListener(new AudioMenuListener(this, itemViewHolder, position));
    }

    /**
     * Picks the largest unit the value strictly exceeds and keeps at most two fraction digits. For
     * example, 1536 gives 1.5 KB, 1024 stays in bytes, and 5,000,000 gives 4.77 MB. Separators
     * follow the default locale.
     */
    public String formatSize(double size) {
        String suffix = " B";
        DecimalFormat s = new DecimalFormat();
        try {
            s.setMaximumFractionDigits(2);
            if (size > 1024 * 1024 * 1024) {
                size = size / (1024 * 1024 * 1024);
                suffix = " GB";
            } else if (size > 1024 * 1024) {
                size = size / (1024 * 1024);
                suffix = " MB";
            } else if (size > 1024) {
                size = size / 1024;
                suffix = " KB";
            }
        } catch (Exception e) {
        }
        return s.format(size) + suffix;
    }

    /**
     * Looks up the row's views once per inflated layout, so binding only has to set values.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder  {
        public ImageView icon;
        public ImageView checkIcon;
        public ImageView uncheckIcon;
        public TextView firstLine;
        public TextView secondLine;
        public TextView permissions;
        public TextView date;
        public ImageButton propertiesButton;

        public ItemViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.doc_picture_icon);
            firstLine = itemView.findViewById(R.id.doc_firstline);
            permissions = itemView.findViewById(R.id.doc_permis);
            date = itemView.findViewById(R.id.doc_date);

            secondLine = itemView.findViewById(R.id.doc_secondLine);
            checkIcon = itemView.findViewById(R.id.doc_check_icon);
            uncheckIcon = itemView.findViewById(R.id.doc_uncheck_icon);
            propertiesButton = itemView.findViewById(R.id.doc_properties);

        }
    }

}
