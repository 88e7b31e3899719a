/*
 * Opens the popup menu for a FileListAdapter2 row, anchored to its properties button. The menu
 * uses adapter_menu items, and their clicks go to a FileItemMenuListener for the same adapter and
 * position. Before inflating, it uses reflection on PopupMenu's mPopup field to call
 * setForceShowIcon(true) so item icons are drawn. If any reflective step throws, the stack trace
 * is printed and the menu still shows, only without forced icons.
 */
package app.adapters;

import android.view.View;
import android.widget.PopupMenu;

import com.ValteRix.advacnezipfilemanager.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class AudioMenuListener implements View.OnClickListener {
    public final FileListAdapter2 adapter;
    public final FileListAdapter2.ItemViewHolder holder;
    public final int position;

    public AudioMenuListener(FileListAdapter2 adapter, FileListAdapter2.ItemViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        PopupMenu popupMenu = new PopupMenu(adapter.context, holder.propertiesButton);
        try {
            Field[] fields = popupMenu.getClass().getDeclaredFields();
            for (Field field : fields) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper;
                    Class<?> classPopupHelper;
                    menuPopupHelper = field.get(popupMenu);
                    // Looking the class up by its own name yields the helper's runtime class,
                    // whose public setForceShowIcon is then found by getMethod.
                    classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        popupMenu.inflate(R.menu.adapter_menu);
        popupMenu.setOnMenuItemClickListener(new FileItemMenuListener(adapter, position));
        popupMenu.show();
    }
}
