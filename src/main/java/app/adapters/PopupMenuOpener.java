/*
 * Opens the zip-row menu anchored to the row's propertiesIcon and routes every choice to a
 * ZipItemMenuListener built for the same adapter and position.
 */
package app.adapters;

import android.view.View;
import android.widget.PopupMenu;

import com.ValteRix.advacnezipfilemanager.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class PopupMenuOpener implements View.OnClickListener {
    public final ZipFileAdapter owner;
    public final ZipFileAdapter.ZipViewHolder holder;
    public final int position;

    public PopupMenuOpener(ZipFileAdapter zipFileAdapter, ZipFileAdapter.ZipViewHolder zipViewHolder, int pos) {

        owner = zipFileAdapter;
        holder = zipViewHolder;
        position = pos;
    }
    @Override
    public void onClick(View v) {
        PopupMenu popup = new PopupMenu(owner.context, holder.propertiesIcon);
        // Force the popup menu to show its icons through the hidden helper
        try {
            // Finds the popup's private mPopup field by name and calls setForceShowIcon(true) on
            // the helper it holds. Any failure is printed, and the menu then opens without icons.
            Field[] fields = popup.getClass().getDeclaredFields();
            for (Field field : fields) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popup);
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Throwable T) {
            T.printStackTrace();
        }
        // The menu is filled and given its listener before show(), so the first tap is already
        // handled.
        popup.inflate(R.menu.zip_menu);
        popup.setOnMenuItemClickListener(new ZipItemMenuListener(owner, position));
        popup.show();
    }
}
