/*
 * Handles the popup menu of an extracted-folder row. Delete hands the folder's path to the
 * ScreenMain host for removal and a list refresh. Share offers every entry directly inside the
 * folder to other apps in one multi-item send. Both actions read the row at the stored position
 * and swallow any exception.
 */
package app.adapters;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.widget.PopupMenu;

import androidx.core.content.FileProvider;

import com.ValteRix.advacnezipfilemanager.R;
import com.ValteRix.advacnezipfilemanager.ScreenMain;

import java.io.File;
import java.util.ArrayList;

public class ExtractMenuListener implements PopupMenu.OnMenuItemClickListener {

    public final ExtractAdapter2 adapter;
    public final int position;


    public ExtractMenuListener(ExtractAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
     switch (item.getItemId()) {

         case R.id.delete:
             try {
                 // Deletion happens only when the adapter's context is ScreenMain; otherwise the
                 // click is consumed and nothing changes.
                 if(adapter.context instanceof ScreenMain){
                     ((ScreenMain)adapter.context).deleteAndRefreshUnzip(new File(adapter.items.get(position).path.toString()));
                 }
             } catch (Exception ignored) {

             }

             return true;
         case R.id.share:
             try{
                 String path = adapter.items.get(position).path;

                 // shares every file inside the folder
                 ArrayList<Uri> uris = new ArrayList<>();
                 try {
                     // listFiles is not recursive, so only direct children are included. If the
                     // listing or a URI conversion fails, the URIs collected so far are still
                     // sent, possibly none.
                     File[] files = (new File(path)).listFiles();
                     for(File u1 : files) {
                         File f1 = new File(u1.getAbsolutePath().toString());
                         Uri u = FileProvider.getUriForFile(adapter.context, "com.ValteRix.advacnezipfilemanager.provider",f1);
                         uris.add(u);
                     }

                 } catch (Exception e) {
                     e.printStackTrace();
                 }

                 Intent intent = new Intent();
                 intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                 intent. putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                 // A wildcard type is used because the folder may hold files of any kind.
                 intent.setType("*/*");
                 intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                 adapter.context.startActivity(Intent.createChooser(intent, "Picture"));

             }catch (Exception ignored){

             }
             return true;
         default:
             return false;

     }
    }

}
