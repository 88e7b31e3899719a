/*
 * Binds AudioItem entries into rows of the adapteraudio layout and keeps a checked flag per
 * position in checkedItems, which decides whether each row's check icon shows. On every bind it
 * sets the name, size, duration and last-modified texts. It then attaches a FileCheckClickListener
 * for row taps and an AdapterMenuButtonListener for the properties button, each given this
 * adapter, the holder and the position so they can work on the public selection fields. formatSize
 * turns a byte count into a short B, KB, MB or GB string.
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

import app.models.AudioItem;
import com.ValteRix.advacnezipfilemanager.R;
import com.ValteRix.advacnezipfilemanager.ScreenFileListing;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * adapter that shows audio items with their name, size, permissions and modified date,
 * keeps the checked state of every item and sets the click listeners for selection
 * and for the properties menu of each item
 */
public class AudioListAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList items;

    //selection count
    public int selectedCount = 0;
    public long selectedBytes = 0;
    public double totalSize = 0;

    /**
     * Keyed by adapter position; a value of false means unchecked.
     */
    public HashMap<Integer, Boolean> checkedItems = new HashMap();

    public ArrayList<String> selectedPaths = null;

    public AudioListAdapter(ScreenFileListing screenFileListing, ArrayList items) {
        this.context = screenFileListing;
        this.items = items;

        // The bound is inclusive, so size plus one keys are seeded: three items give keys 0 to 3,
        // all false.
        for (int i = 0; i <= items.size(); i++) {
            checkedItems.put(i, false);

        }
        selectedPaths = new ArrayList<String>();
    }

    @Override
    public AudioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.adapteraudio, parent, false);
        return new AudioViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final AudioViewHolder audioViewHolder = (AudioViewHolder) holder;
        // Any failure while filling the texts is ignored, and the views after the failing step
        // keep whatever this recycled row showed before.
        try {
            audioViewHolder.firstLine.setText("" + ((AudioItem) items.get(position)).name);
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            String fileLocation = ((AudioItem) items.get(position)).path;
            // The file's modification time in milliseconds is formatted as month/day/year with
            // 24-hour time.
            String lastModified = sdf.format(new File(fileLocation).lastModified());
            audioViewHolder.modifiedDate.setText(lastModified);
            audioViewHolder.secondLine.setText("" + ((AudioItem) items.get(position)).size);
            // The view named permissions shows the item's duration.
            audioViewHolder.permissions.setText("" + ((AudioItem) items.get(position)).duration);

        } catch (Exception e) {
        }

        // A null entry is not Boolean.FALSE, so a position missing from the map shows the check
        // icon.
        if (checkedItems.get(position) == Boolean.FALSE) {
            audioViewHolder.checkIcon.setVisibility(View.INVISIBLE);
        } else {
            audioViewHolder.checkIcon.setVisibility(View.VISIBLE);
        }

        // Listeners are rebuilt on every bind so they capture the position this recycled holder
        // now stands for.
        audioViewHolder.itemView.setOnClickListener(new FileCheckClickListener(this, audioViewHolder, position));

        audioViewHolder.propertiesButton.setOnClickListener(new AdapterMenuButtonListener(this, audioViewHolder, position));


    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class AudioViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView pictureIcon;
        public TextView firstLine;
        public TextView permissions;
        public TextView secondLine;
        public TextView modifiedDate;
        public CircleImageView checkIcon;
        public ImageView uncheckIcon;
        public ImageButton propertiesButton;

        public AudioViewHolder(View itemView) {
            super(itemView);

            pictureIcon = (CircleImageView) itemView.findViewById(R.id.audio_picture_icon);
            firstLine = (TextView) itemView.findViewById(R.id.audio_firstline);
            permissions = (TextView) itemView.findViewById(R.id.audio_permis);
            modifiedDate = (TextView) itemView.findViewById(R.id.audio_date);

            secondLine = (TextView) itemView.findViewById(R.id.audio_secondLine);
            checkIcon = (CircleImageView) itemView.findViewById(R.id.audio_check_icon);
            uncheckIcon = (ImageView) itemView.findViewById(R.id.audio_uncheck_icon);

            propertiesButton = (ImageButton) itemView.findViewById(R.id.audio_properties);

        }
    }
    /**
     * Picks the largest unit the value strictly exceeds and keeps at most two decimals. For
     * example, 1536 gives "1.5 KB", 5242880 gives "5 MB", and exactly 1024 stays in bytes.
     */
    public String formatSize(double v) {
        NumberFormat formatter = new DecimalFormat();
        try {
            formatter.setMaximumFractionDigits(2);
            if (v > 1024 * 1024 * 1024) {
                return formatter.format(v / (1024 * 1024 * 1024)) + " GB";

            } else if (v > 1024 * 1024) {
                return formatter.format(v / (1024 * 1024)) + " MB";
            } else if (v > 1024) {
                return formatter.format(v / (1024)) + " KB";
            }
        } catch (Exception e) {
        }
        return formatter.format(v) + " B";
    }

}
