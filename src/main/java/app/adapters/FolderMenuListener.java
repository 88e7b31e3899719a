/*
 * Opens the popup menu for a FolderListAdapter row, anchored to its menu button. The menu uses
 * folder_menu1 items, and their clicks go to a FolderItemMenuListener for the same adapter and
 * position. It first reaches PopupMenu's mPopup field by reflection to call setForceShowIcon(true)
 * so the icons are drawn. A failure there only prints the stack trace, and the menu opens anyway.
 */
package app.adapters;

import android.view.View;
import android.widget.PopupMenu;

import com.ValteRix.advacnezipfilemanager.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class FolderMenuListener implements View.OnClickListener {
    public final FolderListAdapter adapter;
    public final FolderListAdapter.FolderViewHolder holder;
    public final int position;

    public FolderMenuListener(FolderListAdapter adapter, FolderListAdapter.FolderViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        PopupMenu popupMenu = new PopupMenu(adapter.context, holder.menuButton);
        try {
            Field[] fields = popupMenu.getClass().getDeclaredFields();
            for (Field field : fields) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper;
                    Class<?> classPopupHelper;
                    menuPopupHelper = field.get(popupMenu);
                    classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    // Stops at the first field with that name, since only that one helper needs
                    // the flag set.
                    break;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        popupMenu.inflate(R.menu.folder_menu1);
        popupMenu.setOnMenuItemClickListener(new FolderItemMenuListener(adapter, position));
        popupMenu.show();
    }
}
