/*
 * Opens the file row's popup menu, anchored on the row's properties button, and wires its choices
 * to an ActionMenuListener for the same adapter and position. Before inflating the menu, it
 * reaches into PopupMenu by reflection to turn on icon display.
 */
package app.adapters;

import android.view.View;
import android.widget.PopupMenu;

import com.ValteRix.advacnezipfilemanager.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class PopupMenuOpener2 implements View.OnClickListener {

    public final FileListAdapter adapter;
    public final FileListAdapter.FileViewHolder holder;
    public final int position;

    public PopupMenuOpener2 (FileListAdapter adapter, FileListAdapter.FileViewHolder fileViewHolder, int position) {
        this.adapter = adapter;
        holder = fileViewHolder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // throw null raises a NullPointerException at once when no adapter was given.
        if (adapter == null) {throw null;}
        PopupMenu popup = new PopupMenu(adapter.context, holder.propertiesButton);
        // force the popup to show the menu icons
        try {
            // This looks for the private mPopup helper and calls its setForceShowIcon(true). If
            // the field or method is absent, the error is only printed and the menu still opens
            // without icons.
            Field[] fields = popup.getClass().getDeclaredFields();
            for (Field field : fields) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popup);
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", Boolean.TYPE);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        popup.inflate(R.menu.adapter_menu);
        popup.setOnMenuItemClickListener(new ActionMenuListener(adapter, position));
        popup.show();
    }
}
