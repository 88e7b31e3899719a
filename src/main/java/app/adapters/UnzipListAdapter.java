/*
 * Shows a list of file paths, each row with its file name, last-modified date, size and a more
 * button. Each row is filled straight from the File at its path. The more button opens an
 * unzip_menu popup whose choices UnzipMenuItemListener handles for that row's position. Two static
 * helpers turn a byte count into a short size label and pull a lowercase extension from a path or
 * URL.
 */
package app.adapters;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ValteRix.advacnezipfilemanager.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

public class UnzipListAdapter extends RecyclerView.Adapter {
    public Context context;

    public LayoutInflater inflater;

    public List<String> paths;

    public class UnzipViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView icon,moreButton;
        public TextView nameText,dateText,sizeText;

        public UnzipViewHolder(View itemView) {
            super(itemView);

            icon=itemView.findViewById(R.id.extract_icon);
            nameText=itemView.findViewById(R.id.extract_name);
            dateText=itemView.findViewById(R.id.extract_date);
            sizeText=itemView.findViewById(R.id.extract_size);
            moreButton=itemView.findViewById(R.id.more);
        }
    }

    public UnzipListAdapter(Context context, List<String> paths)
    {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.paths=paths;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view=inflater.inflate(R.layout.extract_files_roew,viewGroup,false);
        return new UnzipViewHolder(view);
    }


    @Override
    public int getItemCount() {
        return paths.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        UnzipViewHolder unzipViewHolder=(UnzipViewHolder)holder;
        try{

            String path=paths.get(position);

            File f=new File(path);

            // A missing file reports 0, which shows a date at the 1970 epoch.
            long timeInmillisec=f.lastModified();

            String date= DateFormat.format("MM/dd/yyyy",new Date(timeInmillisec)).toString();

            // The name is everything after the last "/", or the whole path when it has none.
            String name_no_path=paths.get(position).substring(paths.get(position).lastIndexOf("/")+1);

            unzipViewHolder.nameText.setText(name_no_path);
            unzipViewHolder.dateText.setText(date);

            String size=formatFileSize(f.length());

            unzipViewHolder.sizeText.setText(size);

            unzipViewHolder.icon.setBackgroundResource(R.drawable.ic_document_black);

        }catch (Exception e){

        }

        // The more button is wired outside the try block, so it works even if filling the text
        // failed.
        unzipViewHolder.moreButton.setOnClickListener(new UnzipMenuButtonListener(this,unzipViewHolder,position));

    }

    /**
     * Sizes below 1048576 bytes are shown in Kb, so 512 gives "0.50 Kb". Sizes below 1073741824
     * are shown in Mb, so 5242880 gives "5.00 Mb". Sizes below 1099511627776 are shown in Gb, and
     * anything larger gives an empty string.
     */
    public static String formatFileSize(long size) {
        String hrSize = "";

        float k = size / 1024.0F;
        float m = ((size / 1024.0F) / 1024.0F);
        float g = (((size / 1024.0F) / 1024.0F) / 1024.0F);

        DecimalFormat dec = new DecimalFormat("0.00");

        if (size < 1048576F)

        {
            hrSize = dec.format(k).concat(" Kb");
        } else if (size < 1073741824F) {
            hrSize = dec.format(m).concat(" Mb");
        } else if (size < 1099511627776F) {
            hrSize = dec.format(g).concat(" Gb");
        } else {
            hrSize = "";
        }

        return hrSize;

    }

    /**
     * Called by UnzipMenuButtonListener; each popup gets a new UnzipMenuItemListener for the
     * tapped position.
     */
    public void showMenu(View v, UnzipViewHolder holder, final int position) {
        PopupMenu popup = new PopupMenu(context, holder.moreButton);

        popup.inflate(R.menu.unzip_menu);

        popup.setOnMenuItemClickListener(new UnzipMenuItemListener(this,position));

        popup.show();

    }
    /**
     * Example: "/x/Report.PDF?v=2" drops the query, takes "PDF" after the last dot and returns
     * "pdf". Anything after a "%" or "/" in the extension is cut off, and a path with no dot
     * returns null.
     */
    public static String getFileExtension(UnzipListAdapter adapter,String url){
        String extension = "";

        String filname = url;

        if (url.indexOf("?") > -1) {
            //remove trailing get params
            filname = url.substring(0, url.indexOf("?"));
        }

        int dotpos = filname.lastIndexOf(".");
        if (dotpos != -1) {
            extension = filname.substring(dotpos + 1);

            //remove trailing params
            if (extension.indexOf("%") > -1) {
                extension = extension.substring(0, extension.indexOf("%"));
            }

            //remove / suffixed slug
            if (extension.indexOf("/") > -1) {
                extension = extension.substring(0, extension.indexOf("/"));
            }

            extension = extension.toLowerCase();

            return extension;
        }

        return null;
    }

}
