/*
 * Binds a list of FileItem entries into rows that show an icon, a name, the file's last-modified
 * time and a size, plus a checked marker driven by a map keyed by position. The hosting
 * ScreenFileListing is stored as the Context used for inflation, image loading and the per-row
 * listeners. RecyclerView calls onCreateViewHolder to inflate a row and cache its views, then
 * onBindViewHolder to fill it and attach listeners that carry this adapter and the row position.
 * formatSize turns a byte count into a short unit label.
 */
package app.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ValteRix.advacnezipfilemanager.ScreenFileListing;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import app.models.FileItem;

public class ApkListAdapter extends RecyclerView.Adapter {
    public  int checkedCount = 0;
    //items
    public  ArrayList items;
    public  ArrayList<String> selectedPaths;
    //context
    public  Context context;
    public  long totalBytes = 0;
    //key=position on list,value= checked or not
    public  HashMap<Integer, Boolean> checkedItems = new HashMap<>();
    public double totalSize;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int pos) {
        //initialise holder
        final ApkViewHolder viewHolder = (ApkViewHolder) holder;

        // The icon is an in-memory Drawable held by the item, not a path; skipMemoryCache(false)
        // keeps Glide's memory cache in use.
        Drawable drawable=((FileItem) items.get(pos)).icon;
        //load the item's icon drawable into the icon view
        Glide.with(context).load(drawable).skipMemoryCache(false).into(viewHolder.iconImage);

        //extract items from list
        final FileItem file = (FileItem) items.get(pos);
        //put data on title, date, subtitle and checked icon

        viewHolder.titleView.setText("" + file.name);



        try
        {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            // The time is read from the file on disk at each bind, not from the item's date field;
            // if anything throws, the empty catch leaves the view with its previous text.
            String datetime = sdf.format(new File(((FileItem) items.get(pos)).path).lastModified());
            viewHolder.dateView.setText(datetime);
        }
        catch (Exception e)
        {
        }

        viewHolder.subtitleView.setText("" + file.size);
        // The check is by reference, so only a stored false hides the marker; a position missing
        // from the map yields null and shows it.
        if (checkedItems.get(pos)== Boolean.FALSE){
            viewHolder.checkedIcon.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.checkedIcon.setVisibility(View.VISIBLE);
        }

        //when click on list item
        viewHolder.itemView.setOnClickListener(new FileItemCheckListener(this, viewHolder, pos, file));
        // Both listeners are rebuilt on every bind, so the position and item they capture match
        // what the recycled row now shows.
        viewHolder.propertiesButton.setOnClickListener(new FileItemMenuClickListener(this, viewHolder, pos));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed for layout params, and attachToRoot is false because RecyclerView
        // adds the row itself.
        View v = LayoutInflater.from(context).inflate(com.ValteRix.advacnezipfilemanager.R.layout.adapterapk, parent, false);
        ApkViewHolder viewHolder = new ApkViewHolder(v);
        return viewHolder;
    }

    /**
     * Every index from 0 through items.size() is seeded with false, so each row starts unchecked.
     */
    public ApkListAdapter(ArrayList items, ScreenFileListing act) {
        this.items = items;
        this.context = (Context) act;

        for (int i=0;i<=items.size();i++){
            checkedItems.put(i, false);
        }

        selectedPaths = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up each child view once per inflated row so later binds reuse the references.
     */
    public class ApkViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView iconImage;
        public TextView titleView;
        public TextView permissionView;
        public TextView dateView;
        public TextView subtitleView;
        public CircleImageView checkedIcon;
        public ImageView uncheckedIcon;
        public ImageButton propertiesButton;

        public ApkViewHolder(View v) {
            super(v);
            iconImage=(CircleImageView)v.findViewById(com.ValteRix.advacnezipfilemanager.R.id.apk_picture_icon);
            titleView = (TextView) v.findViewById(com.ValteRix.advacnezipfilemanager.R.id.apk_firstline);
            permissionView = (TextView) v.findViewById(com.ValteRix.advacnezipfilemanager.R.id.apk_permis);
            dateView = (TextView) v.findViewById(com.ValteRix.advacnezipfilemanager.R.id.apk_date);
            subtitleView = (TextView) v.findViewById(com.ValteRix.advacnezipfilemanager.R.id.apk_secondLine);
            checkedIcon = (CircleImageView) v.findViewById(com.ValteRix.advacnezipfilemanager.R.id.apk_check_icon);
            uncheckedIcon = (ImageView) v.findViewById(com.ValteRix.advacnezipfilemanager.R.id.apk_uncheck_icon);
            propertiesButton = (ImageButton) v.findViewById(com.ValteRix.advacnezipfilemanager.R.id.apk_properties);
        }
    }

    /**
     * Divides by the largest binary unit the value strictly exceeds and keeps at most two fraction
     * digits: 1500 becomes 1500/1024 = 1.46484375, shown as 1.46 KB, while exactly 1024 stays in
     * bytes.
     */
    public String formatSize(double imageSize) {
        DecimalFormat df = new DecimalFormat();
        try {

            df.setMaximumFractionDigits(2);

            if (imageSize > 1073741824) {
                return df.format(imageSize / (1024 * 1024 * 1024))
                        + " GB";
            } else if (imageSize > 1048576) {
                return df.format(imageSize / (1024 * 1024)) + " MB";
            } else if (imageSize > 1024) {
                return df.format(imageSize / 1024) + " KB";
            }

        } catch (Exception e) {
        }
        return df.format(imageSize) + " B";
    }

}
