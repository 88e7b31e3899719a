/*
 * Shows ExtractItem entries as rows of extract_files_roew: the name comes from the item, while the
 * date and size are read from the file at its path. Each row's more icon gets an
 * ExtractMenuClickListener for that row's position, which leads to ExtractMenuItemListener reading
 * the public context and items fields. The static formatFileSize serves the size column, and
 * getFileExtension serves the open action's MIME lookup.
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
import com.ValteRix.advacnezipfilemanager.ScreenMain;

import app.models.ExtractItem;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;

public class ExtractedFilesAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Kept by reference; menu listeners index into it with positions captured at bind time, so
     * changing the list without rebinding can point them at other entries.
     */
    public ArrayList<ExtractItem> items;

    /**
     * Taking a ScreenMain makes the instanceof check in ExtractMenuItemListener's delete action
     * succeed.
     */
    public ExtractedFilesAdapter(ScreenMain context, ArrayList<ExtractItem> paths) {
        this.context = context;
        this.items = paths;
    }

    public class ExtractedViewHolder extends RecyclerView.ViewHolder {
        public ImageView pictureIcon, moreIcon;
        public TextView nameText, dateText, sizeText;

        public ExtractedViewHolder(View itemView) {
            super(itemView);
            pictureIcon = (ImageView) itemView.findViewById(R.id.extract_icon);
            nameText = (TextView) itemView.findViewById(R.id.extract_name);
            dateText = (TextView) itemView.findViewById(R.id.extract_date);
            sizeText = (TextView) itemView.findViewById(R.id.extract_size);
            moreIcon = (ImageView) itemView.findViewById(R.id.more);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.extract_files_roew, parent, false);
        ExtractedViewHolder item = new ExtractedViewHolder(v);
        return item;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        ExtractedViewHolder holder = (ExtractedViewHolder) holder1;
        try {
            String path = items.get(position).path;
            File file = new File(path);
            long lastModified = file.lastModified();
            // android.text.format.DateFormat with this pattern gives the date only, with no time.
            String date = DateFormat.format("MM/dd/yyyy", new Date(lastModified)).toString();
            holder.nameText.setText(items.get(position).name);
            holder.dateText.setText(date);
            // File.length() is 0 for a missing file, which formats as '0.00 Kb'.
            String length = formatFileSize(file.length());
            holder.sizeText.setText(length);
            holder.pictureIcon.setBackgroundResource(R.drawable.ic_document_black);
        } catch (Exception e) {
        }
        holder.moreIcon.setOnClickListener(new ExtractMenuClickListener(this, holder, position));

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // Sizes below 1 Mb are shown in Kb; 1 Tb and above gives an empty string.
    public static String formatFileSize(long size) {
        String hrSize = "";
        DecimalFormat dec = new DecimalFormat("0.00");

        float b = size;
        // All units are computed first and only the one for the matching range is used; for
        // example, 1536 bytes gives k = 1.5, shown as '1.50 Kb', and 3,145,728 bytes gives m =
        // 3.0, shown as '3.00 Mb'.
        float k = size / 1024.0f;
        float m = ((size / 1024.0f) / 1024.0f);
        float g = (((size / 1024.0f) / 1024.0f) / 1024.0f);

        try {
            if (b < (1024 * 1024)) {
                hrSize = dec.format(k).concat(" Kb");
            } else if (b < (1024 * 1024 * 1024)) {
                hrSize = dec.format(m).concat(" Mb");
            } else if (b < (1024L * 1024 * 1024 * 1024)) {
                hrSize = dec.format(g).concat(" Gb");

            }
        } catch (Exception e) {
        }
        return hrSize;
    }

    // Extension without the dot, cut at any '?', '%' or '/'; null when the path has none.
    public static String getFileExtension(ExtractedFilesAdapter adapter, String url) {
        // Trace: '/sdcard/x/Report.PDF?dl=1' is cut to '/sdcard/x/Report.PDF', the text after the
        // last dot is 'PDF', and the result is 'pdf'.
        if (url.indexOf("?") >= 0) {
            url = url.substring(0, url.indexOf("?"));
        }
        if (url.lastIndexOf(".") == -1) {
            return null;
        } else {
            String ext = url.substring(url.lastIndexOf(".") + 1);
            // Anything after a '%' is dropped, so 'zip%20old' becomes 'zip'.
            if (ext.indexOf("%") >= 0) {
                ext = ext.substring(0, ext.indexOf("%"));
            }
            if (ext.indexOf("/") >= 0) {
                ext = ext.substring(0, ext.indexOf("/"));
            }

            return ext.toLowerCase();
        }
    }
}
