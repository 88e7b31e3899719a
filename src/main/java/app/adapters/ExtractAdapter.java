/*
 * Binds a list of FileEntry objects to rows of the adapterdownload layout, showing each entry's
 * name, size and permissions from its FileEntry fields. The date shown is not stored in the entry;
 * it is read from the file on disk at the entry's path. Each bind also attaches a
 * RecursiveDeleteListener for long clicks and a HideCheckClickListener for taps, giving both this
 * adapter and the row's holder. The list is kept by reference, so the item count and rows follow
 * whatever the caller keeps in it.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ValteRix.advacnezipfilemanager.R;

import app.models.FileEntry;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ExtractAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Raw list, so every element is cast to FileEntry during binding; an element of another type
     * throws inside the try, and that row's texts stay as they were.
     */
    public ArrayList files;


    public ExtractAdapter(Context context, ArrayList files) {
        this.context = context;
        this.files = files;
    }

    @Override
    public int getItemCount() {
        return files.size();
    }


    /**
     * Caches the row's views once per inflated layout, so binding does not search the view tree
     * again; checkIcon is the view hidden by HideCheckClickListener.
     */
    public class ExtractViewHolder extends RecyclerView.ViewHolder {
        public ImageView pictureIcon;
        public TextView nameText;
        public TextView dateText;
        public TextView sizeText;
        public TextView permisText;
        public ImageView checkIcon;
        public ImageView uncheckIcon;
        public ExtractViewHolder(View itemView) {
            super(itemView);
            pictureIcon = (ImageView) itemView.findViewById(R.id.picture_icon);
            nameText = (TextView) itemView.findViewById(R.id.firstline);
            permisText = (TextView) itemView.findViewById(R.id.permis);
            dateText = (TextView) itemView.findViewById(R.id.date);
            sizeText = (TextView) itemView.findViewById(R.id.secondLine);
            checkIcon = (ImageView) itemView.findViewById(R.id.check_icon);
            uncheckIcon = (ImageView) itemView.findViewById(R.id.uncheck_icon);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.adapterdownload, parent, false);
        ExtractViewHolder item = new ExtractViewHolder(v);
        return item;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        ExtractViewHolder holder = (ExtractViewHolder) holder1;
        // Any exception while filling the texts is caught, so the click listeners below are still
        // attached to the row.
        try {
            holder.pictureIcon.setBackgroundResource(R.drawable.ic_document_black);
            holder.nameText.setText("" + ((FileEntry) files.get(position)).name);
            // Month/day/year with 24-hour time and seconds; a new formatter is created on every
            // bind.
            SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            String fileName = ((FileEntry) files.get(position)).path;
            File file = new File(fileName);
            // File.lastModified() returns 0 for a missing file, so such a row shows the epoch in
            // the device's time zone.
            long dateInMillis = file.lastModified();
            String dateInMonth = df.format(dateInMillis);
            holder.dateText.setText("" + dateInMonth);
            holder.sizeText.setText("" + ((FileEntry) files.get(position)).size);
            holder.permisText.setText("" + ((FileEntry) files.get(position)).permissions);
        } catch (Exception e) {
        }
        // Position is captured at bind time, and both listeners keep that index even if the list
        // changes later.
        holder.itemView.setOnLongClickListener(new RecursiveDeleteListener(this,holder,position));
        holder.itemView.setOnClickListener(new HideCheckClickListener (this,holder));
      }

    }
