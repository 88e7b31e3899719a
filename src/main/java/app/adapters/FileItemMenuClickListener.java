/*
 * Opens the overflow menu for an ApkListAdapter row, anchored on that row's properties button. It
 * first uses reflection on PopupMenu's private mPopup helper to force item icons to show; any
 * failure there is printed, and the menu still opens without icons. Item clicks go to a
 * TextFileMenuListener built with the adapter and this row's position.
 */
package app.adapters;

import android.view.View;
import android.widget.PopupMenu;

import com.ValteRix.advacnezipfilemanager.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class FileItemMenuClickListener implements View.OnClickListener{

    public final ApkListAdapter adapter;

    public final ApkListAdapter.ApkViewHolder holder;

    public final int position;

    public FileItemMenuClickListener(final ApkListAdapter adapter,
                              final ApkListAdapter.ApkViewHolder holder,
                              final int position){
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v){
        ApkListAdapter.ApkViewHolder holder2 = this.holder;
        PopupMenu popupMenu = new PopupMenu(this.adapter.context, holder2.propertiesButton);
        try{
            // Only the first field named mPopup is used, and setForceShowIcon is looked up on the
            // helper's runtime class and called with true.
            Field[] fields = popupMenu.getClass().getDeclaredFields();
            for(Field field : fields){
                if("mPopup".equals(field.getName())){
                    field.setAccessible(true);
                    Object menuPopuHelper = field.get(popupMenu);
                    Class<?> classPopupHelper = Class.forName(menuPopuHelper.getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", new Class[]{Boolean.TYPE});
                    setForceIcons.invoke(menuPopuHelper, new Object[]{Boolean.TRUE});
                    break;
                }
            }
        } catch(Throwable t){
            t.printStackTrace();
        }
        popupMenu.inflate(R.menu.adapter_menu);
        popupMenu.setOnMenuItemClickListener(
                new TextFileMenuListener(this.adapter, position)
        );
        popupMenu.show();
    }
}
