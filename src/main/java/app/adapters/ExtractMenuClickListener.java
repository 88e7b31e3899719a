/*
 * Opens the unzip_menu popup anchored at the more icon of an ExtractedFilesAdapter row. The chosen
 * item goes to an ExtractMenuItemListener for the same adapter and the position captured when the
 * row was bound.
 */
package app.adapters;

import android.view.View;
import android.widget.PopupMenu;

import com.ValteRix.advacnezipfilemanager.R;

public class ExtractMenuClickListener implements View.OnClickListener {
    public final ExtractedFilesAdapter adapter;
    public final ExtractedFilesAdapter.ExtractedViewHolder holder;
    public final int position;

    public ExtractMenuClickListener(ExtractedFilesAdapter adapter, ExtractedFilesAdapter.ExtractedViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        PopupMenu popup = new PopupMenu(adapter.context, holder.moreIcon);
        popup.inflate(R.menu.unzip_menu);
        popup.setOnMenuItemClickListener(new ExtractMenuItemListener(adapter, position));
        popup.show();
    }
}
