/*
 * Opens the unzip_folder_menu popup anchored at the menuButton of an ExtractAdapter2 row. The
 * selection goes to an ExtractMenuListener for that adapter and the position captured when the row
 * was bound.
 */
package app.adapters;

import android.view.View;
import android.widget.PopupMenu;

import com.ValteRix.advacnezipfilemanager.R;

public class FolderMenuClickListener implements View.OnClickListener {
    public final ExtractAdapter2 adapter;
    public final ExtractAdapter2.ExtractViewHolder holder;
    public final int position;

    public FolderMenuClickListener(ExtractAdapter2 adapter, ExtractAdapter2.ExtractViewHolder holder, int position) {

        this.adapter = adapter;

        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        PopupMenu popup = new PopupMenu(adapter.context, holder.menuButton);
        popup.inflate(R.menu.unzip_folder_menu);
        popup.setOnMenuItemClickListener(new ExtractMenuListener(adapter, position));
        popup.show();
    }
}
