/*
 * Backs a RecyclerView list of extracted folders, inflating one extract_row per ExtractItem and
 * showing its name. Binding attaches a FolderOpenListener for taps on the row and a
 * FolderMenuClickListener for the menu button. Both are given this adapter so they can read its
 * items and context.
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
import com.ValteRix.advacnezipfilemanager.ScreenMain;

import java.io.File;
import java.util.ArrayList;

import app.models.ExtractItem;

public class ExtractAdapter2 extends RecyclerView.Adapter
{
    /**
     * This is the list the caller passed, not a copy, and the menu listeners read entries from it
     * by position.
     */
    public ArrayList<ExtractItem> items;
    public Context context;

    public ExtractAdapter2(ScreenMain mainContext, ArrayList<ExtractItem> data)
    {
        this.context=mainContext;
        items=data;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder (ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(this.context);
        View view = layoutInflater.inflate(R.layout.extract_row, parent, false);
        return new ExtractViewHolder(view);

    }

    @Override
    public void onBindViewHolder (RecyclerView.ViewHolder holder, final int position){
        // The cast holds because onCreateViewHolder only ever creates ExtractViewHolder instances.
        final ExtractViewHolder extractViewHolder = (ExtractViewHolder) holder;

        extractViewHolder.firstLine.setText(items.get(position).name);
        String path = items.get(position).path;
        // Listeners are recreated on every bind, so a recycled row acts on the folder and position
        // it currently shows.
        final File folder = new File(path);

        extractViewHolder.itemView.setOnClickListener(new FolderOpenListener(this, folder));

        extractViewHolder.menuButton.setOnClickListener(
                new FolderMenuClickListener(this,extractViewHolder,position));


    }

    public class ExtractViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView firstLine;
        public ImageView menuButton;


        public ExtractViewHolder(View itemView) {
            super(itemView);



            icon = itemView.findViewById(R.id.extract_icon);
            firstLine = itemView.findViewById(R.id.extract_firstline);
            menuButton = itemView.findViewById(R.id.menu);


        }
    }
}
