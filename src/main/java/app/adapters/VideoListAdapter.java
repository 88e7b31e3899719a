/*
 * Shows video entries from a list of ListItem objects. Each row has a Glide-loaded round
 * thumbnail, a title, a subtitle, a duration and a last-modified time. The check state for each
 * position lives in checkedStates and decides at bind time whether the check icon shows. Row taps
 * go to FolderItemCheckListener and the properties button to FolderItemMenuClickListener, both
 * given this adapter and the row position. formatSize turns a byte count into a short label in the
 * largest unit the size exceeds.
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
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import app.models.ListItem;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class VideoListAdapter extends RecyclerView.Adapter {

    public ArrayList items;
    public Context context;

    public class VideoViewHolder extends RecyclerView.ViewHolder {
       public CircleImageView pictureIcon;
       public TextView firstLine;
       public TextView permissionText;
       public TextView secondLine;
       public TextView dateText;
       public CircleImageView checkIcon;
       public ImageView uncheckIcon;
       public ImageButton propertiesButton;

        public VideoViewHolder(View itemView) {
            super(itemView);
            pictureIcon = itemView.findViewById(R.id.video_picture_icon);
            firstLine = itemView.findViewById(R.id.video_firstline);
            permissionText = itemView.findViewById(R.id.video_permis);
            dateText = itemView.findViewById(R.id.video_date);
            secondLine = itemView.findViewById(R.id.video_secondLine);
            checkIcon = itemView.findViewById(R.id.video_check_icon);
            uncheckIcon = itemView.findViewById(R.id.video_uncheck_icon);
            propertiesButton = itemView.findViewById(R.id.video_properties);
        }
    }

    public int selectedCount = 0;
    public double selectedSize;
    public long totalBytes = 0;
    public ArrayList<String> selectedPaths;
    /**
     * Keyed by adapter position; binding reads it to show or hide the check icon.
     */
    public HashMap<Integer,Boolean> checkedStates = new HashMap<Integer, Boolean>();

    public VideoListAdapter(ScreenFileListing context, ArrayList items) {
        this.context = context;
        this.items = items;
        // Seeds positions 0 through items.size() as unchecked, so each bound row finds a FALSE
        // entry.
        for(int i = 0;i<=items.size();i++){
            checkedStates.put(i,false);
        }

        selectedPaths = new ArrayList<>();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.adaptervideo,viewGroup,false);
        return new VideoViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final VideoViewHolder videoViewHolder = (VideoViewHolder) holder;

        String path = ((ListItem)items.get(position)).thumbnailPath;



        // The thumbnail comes from thumbnailPath, while the date below uses the item's own path.
        Glide.with(context).load(path).skipMemoryCache(false).into(videoViewHolder.pictureIcon);

        try {
            // Concatenating with "" turns a null field into the text "null" rather than failing.
            videoViewHolder.firstLine.setText("" + ((ListItem) items.get(position)).title);
            videoViewHolder.secondLine.setText("" + ((ListItem) items.get(position)).subtitle);

            videoViewHolder.permissionText.setText(""+((ListItem)items.get(position)).duration);
        } catch (Exception e) {

        }

        try {
            SimpleDateFormat format1 = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");


            String path1 = ((ListItem)items.get(position)).path;
            File file = new File(path1);

            // A missing file reports 0, giving a time at the 1970 epoch.
            long timeInmillisec = file.lastModified();

            String filecrDate = format1.format(timeInmillisec);

            videoViewHolder.dateText.setText(filecrDate);
        } catch (Exception e) {

        }

        // Only a stored FALSE hides the check icon; TRUE or no entry shows it. Both cases set the
        // visibility so that a recycled holder never keeps an old state.
        if (checkedStates.get(position) == Boolean.FALSE){
            videoViewHolder.checkIcon.setVisibility(View.INVISIBLE);


        }else {
            videoViewHolder.checkIcon.setVisibility(View.VISIBLE);


        }

        // The listeners are rebuilt on every bind so they carry the current position.
        videoViewHolder.itemView.setOnClickListener(new FolderItemCheckListener(this,videoViewHolder,position));
        videoViewHolder.propertiesButton.setOnClickListener(new FolderItemMenuClickListener(this,videoViewHolder,position));
    }

    /**
     * The thresholds are strict, so exactly 1024 bytes stays in B. At most two fraction digits are
     * kept, so 1536 gives "1.5 KB" and 3221225472 gives "3 GB".
     */
    public String formatSize(double size) {
        DecimalFormat df = new DecimalFormat();
        double gb = 1024 * 1024 * 1024;
        double mb = 1024 * 1024;
        double kb = 1024;
        try {
            df.setMaximumFractionDigits(2);
            if (size > gb) {
                return df.format(size / gb) + " GB";
            }
            if (size > mb) {
                return df.format(size / mb) + " MB";
            }
            if (size > kb) {
                return df.format(size / kb) + " KB";
            }
        } catch (Exception e) {
        }
        return df.format(size) + " B";
    }
}
