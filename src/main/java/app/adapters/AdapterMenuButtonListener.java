/*
 * Handles a tap on a list row's properties button by opening a popup menu built from adapter_menu
 * and anchored to that button. The menu's choices go to an AdapterMenuItemListener bound to the
 * same adapter and row position.
 */
package app.adapters;

import android.view.View;
import android.widget.PopupMenu;

import com.ValteRix.advacnezipfilemanager.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class AdapterMenuButtonListener implements View.OnClickListener {

    public final AudioListAdapter adapter;
    public final AudioListAdapter.AudioViewHolder holder;
    public final int position;

    public AdapterMenuButtonListener(AudioListAdapter adapter, AudioListAdapter.AudioViewHolder holder, int position) {
        this.adapter=adapter;
        this.holder=holder;
        this.position=position;
    }

    @Override
    public void onClick(View v) {
        PopupMenu popup = new PopupMenu(adapter.context, holder.propertiesButton);
        // force the popup's helper to show menu icons via reflection
        try {
            Field[] fields = popup.getClass().getDeclaredFields();
            for (Field field : fields) {
                // The helper is found only by the field name "mPopup"; if no field matches, the
                // loop ends and the menu shows without forced icons.
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popup);
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper
                            .getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod(
                            "setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Throwable e) {
            // A reflection failure is only printed, so the menu still inflates and shows.
            e.printStackTrace();
        }
        popup.inflate(R.menu.adapter_menu);
        // The position captured when the row was bound decides which item the choices act on.
        popup.setOnMenuItemClickListener(new AdapterMenuItemListener(adapter,position));

        popup.show();

    }
}
