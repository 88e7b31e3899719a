/*
 * Lists zip archive paths as rows of zip_files_row, showing each file's name, last-modified date
 * and formatted size, all read from disk. Each bind attaches a PopupMenuOpener to the properties
 * icon and an ExtractClickListener to the whole row, both holding the row's position.
 * ExtractClickListener and ZipItemMenuListener read paths and context back through this adapter's
 * public fields. The static formatFileSize is also used by the properties action in
 * ZipItemMenuListener.
 */
package app.adapters;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ValteRix.advacnezipfilemanager.R;
import com.ValteRix.advacnezipfilemanager.ScreenAllZipFile;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;

public class ZipFileAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Absolute file paths; a row position indexes this list both for display and for the
     * listeners' actions.
     */
    public ArrayList<String> paths;


    /**
     * Requiring a ScreenAllZipFile makes the instanceof checks in the listeners succeed for
     * extraction, list refresh and properties.
     */
    public ZipFileAdapter(ScreenAllZipFile context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public class ZipViewHolder extends RecyclerView.ViewHolder {
        public ImageView pictureIcon, propertiesIcon;
        public TextView nameText, dateText, permisText;

        public ZipViewHolder(View itemView) {
            super(itemView);
            pictureIcon = (ImageView) itemView.findViewById(R.id.zip_picture_icon);
            propertiesIcon = (ImageView) itemView.findViewById(R.id.zip_properties);
            nameText = (TextView) itemView.findViewById(R.id.zip_firstline);
            dateText = (TextView) itemView.findViewById(R.id.zip_date);
            permisText=(TextView)itemView.findViewById(R.id.zip_permis);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.zip_files_row, parent, false);
        ZipViewHolder item = new ZipViewHolder(v);
        return item;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        ZipViewHolder holder = (ZipViewHolder) holder1;
        try {

            File file = new File(paths.get(position));
            holder.nameText.setText(file.getName());
            long lastModified=file.lastModified();
            String date = DateFormat.format("MM/dd/yyyy", new Date(lastModified)).toString();
            holder.dateText.setText(date);
            String length=formatFileSize(file.length());
            // The size text goes into the permis view; for example, a 2,621,440-byte archive shows
            // '2.50 Mb'.
            holder.permisText.setText(""+length);
        } catch (Exception e) {

        }
        // Both listeners capture the position at bind time.
        holder.propertiesIcon.setOnClickListener(new PopupMenuOpener(this, holder, position));
        holder.itemView.setOnClickListener(new ExtractClickListener(this,position));
    }

    // Sizes below 1 Mb are shown in Kb; 1 Tb and above gives an empty string.
    public static String formatFileSize(long size) {
        String hrSize = "";
        DecimalFormat dec = new DecimalFormat("0.00");

        float b = size;
        float k = size / 1024.0f;
        float m = ((size / 1024.0f) / 1024.0f);
        float g = (((size / 1024.0f) / 1024.0f) / 1024.0f);

        // The first two bounds fit in int; 1,073,741,824 bytes fails the second test, giving g =
        // 1.0 and '1.00 Gb'.
        if (b < (1024 * 1024)) {
            hrSize = dec.format(k).concat(" Kb");
        } else if (b < (1024 * 1024 * 1024)) {
            hrSize = dec.format(m).concat(" Mb");
        } else if (b < (1024L * 1024 * 1024 * 1024)) {
            hrSize = dec.format(g).concat(" Gb");

        }
        return hrSize;
    }
}
