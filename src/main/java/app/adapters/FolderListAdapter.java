/*
 * Lists ExtractItem entries and filters them by name, showing a zipper icon for names ending in
 * ".zip" and a folder icon for the rest. originalList holds the full set and filteredList holds
 * the rows actually bound and counted; both start as the same list, and FolderFilter swaps
 * filteredList for each search. Each bind attaches a FolderMenuListener to the menu button and a
 * FolderClickListener to the row. When hosted in ScreenMain, each bind also sets that screen's
 * relative_two view visible or gone by whether the filtered list is empty. formatBytes is a
 * standalone helper that turns bytes into text.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.models.ExtractItem;
import com.ValteRix.advacnezipfilemanager.R;
import com.ValteRix.advacnezipfilemanager.ScreenMain;
import com.bumptech.glide.Glide;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class FolderListAdapter extends RecyclerView.Adapter implements Filterable {
    public Context context;
    public LayoutInflater inflater;
    public List<ExtractItem> originalList;
    public List<ExtractItem> filteredList;


    public FolderListAdapter(Context context, List<ExtractItem> originalList) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.originalList = originalList;
        // This is the same list reference, not a copy, until the first filter result replaces it.
        this.filteredList = originalList;
    }

    @Override
    public FolderListAdapter.FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_folder, parent, false);
        return new FolderListAdapter.FolderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        FolderListAdapter.FolderViewHolder itemHolder = (FolderListAdapter.FolderViewHolder) holder;
        // Despite its name this holds the item's name; both the icon choice and
        // FolderClickListener test it for the .zip ending.
        String path = filteredList.get(position).name;

        try {
            itemHolder.title.setText(filteredList.get(position).name);
            if (path.endsWith(".zip")) {
                Glide.with(context).load(R.drawable.ic_zipper).into(itemHolder.bookIcon);


            } else {
                Glide.with(context)
                        .load(R.drawable.ic_folder_textcolor_24dp)
                        .into(itemHolder.bookIcon);

            }

        } catch (Exception e) {
        }

        itemHolder.menuButton.setOnClickListener(new FolderMenuListener(this, itemHolder, position));

        itemHolder.itemView.setOnClickListener(new FolderClickListener(this, path, position));

        if (filteredList.size() < 1) {
            if (context instanceof ScreenMain) {
                ((RelativeLayout) ((ScreenMain) context).findViewById(R.id.relative_two)).setVisibility(View.VISIBLE);
            }
        } else {
            if (context instanceof ScreenMain) {
                ((RelativeLayout) ((ScreenMain) context).findViewById(R.id.relative_two)).setVisibility(View.GONE);
            }

        }

    }

    /**
     * Uses 1024-based float thresholds with two fixed decimals. For example, 512 bytes gives "0.50
     * Kb" and 1572864 gives "1.50 Mb", while anything from 1024 Gb up returns an empty string.
     */
    public static String formatBytes(long bytes) {
        DecimalFormat df = new DecimalFormat("0.00");
        float sizeKb = 1024.0f;
        float sizeMb = sizeKb * sizeKb;
        float sizeGb = sizeMb * sizeKb;
        float sizeTerra = sizeGb * sizeKb;
        if (bytes < sizeMb) return df.format(bytes / sizeKb) + " Kb";
        else if (bytes < sizeGb) return df.format(bytes / sizeMb) + " Mb";
        else if (bytes < sizeTerra) return df.format(bytes / sizeGb) + " Gb";
        return "";
    }

    @Override
    public int getItemCount() {
        return filteredList.size();
    }

    @Override
    public Filter getFilter() {
        return new FolderListAdapter.FolderFilter(this);
    }

    public class FolderViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView menuButton, bookIcon;


        public FolderViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            menuButton = (ImageView) view.findViewById(R.id.menu);
            bookIcon = (ImageView) view.findViewById(R.id.bookicon);

        }
    }

    public class FolderFilter extends Filter {
        /**
         * The adapter whose lists this filter reads and replaces, passed in explicitly.
         */
        private final FolderListAdapter adapter;


        public FolderFilter(FolderListAdapter adapter) {
            super();
            this.adapter = adapter;
        }

        @Override
        public FilterResults performFiltering(CharSequence charSequence) {
            List<ExtractItem> list;
            String phrase = charSequence.toString();
            // An empty query gives back the unfiltered list itself, not a copy.
            if (phrase.isEmpty()) {
                list = adapter.originalList;

            } else {
                list = new ArrayList<>();
                for (ExtractItem item : adapter.originalList) {
                    // Case-insensitive substring match, so "ZIP" matches "backup.zip".
                    if (item.name.toLowerCase().contains(phrase.toLowerCase())) {
                        list.add(item);
                    }
                }

            }
            FilterResults filteredResults = new FilterResults();
            filteredResults.values = list;
            return filteredResults;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // Swaps in the result and redraws all rows, which rebinds their listeners against the
            // new list's positions.
            adapter.filteredList = (ArrayList<ExtractItem>) results.values;

            adapter.notifyDataSetChanged();
        }
    }

}
