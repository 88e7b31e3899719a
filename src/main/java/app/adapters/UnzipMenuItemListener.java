/*
 * Acts on the choices from an unzip_menu popup for the path at the stored position. It either
 * opens the file in another app, with a MIME type guessed from its extension, or shares it. Both
 * branches expose the file through a FileProvider content URI and grant read permission to the
 * receiving app.
 */
package app.adapters;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.webkit.MimeTypeMap;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.ValteRix.advacnezipfilemanager.R;

import java.io.File;
import java.util.ArrayList;

public class UnzipMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final UnzipListAdapter adapter;
    public final int position;

    public UnzipMenuItemListener(UnzipListAdapter adapter, int position) {
        this.adapter=adapter;
        this.position=position;

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.open:
                try{
                    MimeTypeMap myMime = MimeTypeMap.getSingleton();

                    Intent newIntent = new Intent(Intent.ACTION_VIEW);
                    // The extension from getFileExtension, such as "pdf", is looked up in the
                    // platform MIME table.
                    String mimeType = myMime.getMimeTypeFromExtension(UnzipListAdapter.getFileExtension(adapter, adapter.paths.get(position)));

                    Uri uri = FileProvider.getUriForFile(adapter.context, adapter.context.getApplicationContext().getPackageName() + ".provider", new File(adapter.paths.get(position)));
                    newIntent.setDataAndType(uri, mimeType);

                    // setFlags replaces all existing flags, so the read grant must be added after
                    // it.
                    newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    newIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    // Only a missing handler shows a message; other failures, such as a path the
                    // provider cannot map, end silently in the outer catch.
                    try {
                        adapter.context.startActivity(newIntent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(adapter.context, "No handler for this type of file.", Toast.LENGTH_LONG).show();
                    }

                }catch (Exception e){

                }
                return true;

            case R.id.share:
                try{
                    String path = adapter.paths.get(position);
                    File filePath = new File(path);

                    ArrayList uris = new ArrayList();

                    File fileWithinMyDir = new File(filePath.toString());

                    Uri uri = FileProvider.getUriForFile(adapter.context, "com.ValteRix.advacnezipfilemanager.provider", fileWithinMyDir);
                    uris.add(uri);
                    Intent shareIntent = new Intent();
                    // The single URI is sent in a list with ACTION_SEND_MULTIPLE and a wildcard
                    // type, so any target that accepts multiple streams can take it.
                    shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);

                    shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                    shareIntent.setType("*/*");

                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    adapter.context.startActivity(Intent.createChooser(shareIntent, "Picture"));

                }catch (Exception e){
                }
                return true;

            default:
                return false;
        }

    }
}
