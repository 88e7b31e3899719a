/*
 * Carries out the delete, share and open actions from an extracted-file row's popup menu, finding
 * the file by the stored position in the adapter's items. Delete hands the file to the host
 * ScreenMain's deleteAndRefreshExtracted. Share and open build intents that carry a FileProvider
 * content URI and grant the receiving app read access. Each handled item returns true to mark the
 * click as consumed, and unmatched items return false.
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
import com.ValteRix.advacnezipfilemanager.ScreenMain;

import java.io.File;
import java.util.ArrayList;

public class ExtractMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final ExtractedFilesAdapter adapter;
    public final int position;

    public ExtractMenuItemListener(ExtractedFilesAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.delete:
                try {
                    File file = new File(adapter.items.get(position).path.toString());
                    if (adapter.context instanceof ScreenMain) {
                        ScreenMain ex = (ScreenMain) adapter.context;
                        ex.deleteAndRefreshExtracted(file);
                    }
                } catch (Exception e) {
                }
                return true;
            case R.id.share:
                try {
                    String path = adapter.items.get(position).path;
                    File file = new File(path);
                    // ACTION_SEND_MULTIPLE expects a list of URIs in EXTRA_STREAM, so the single
                    // file is wrapped in a one-element list.
                    ArrayList<Uri> list = new ArrayList<Uri>();
                    File file1 = new File(file + "");
                    // The authority must match a FileProvider declared for the app; getUriForFile
                    // throws for a file outside that provider's configured paths, and the catch
                    // below absorbs it.
                    Uri intentUri = FileProvider.getUriForFile(adapter.context, "com.ValteRix.advacnezipfilemanager.provider", file1);
                    list.add(intentUri);
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                    shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, list);
                    // The wildcard type lets any app that accepts shared streams appear in the
                    // chooser.
                    shareIntent.setType("*/*");
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    adapter.context.startActivity(Intent.createChooser(shareIntent, "Picture"));
                } catch (Exception e) {
                }
                return true;
            case R.id.open:
                try {
                    MimeTypeMap myMime = MimeTypeMap.getSingleton();
                    Intent newIntent = new Intent(Intent.ACTION_VIEW);
                    // The MIME type comes from the lowercased extension, so 'notes.txt' gives
                    // 'txt' and then 'text/plain'; an extension the map does not know yields null.
                    String mimeType = myMime.getMimeTypeFromExtension(adapter.getFileExtension(adapter, adapter.items.get(position).path));
                    // The authority here is built as the package name plus '.provider'.
                    newIntent.setDataAndType(FileProvider.getUriForFile(adapter.context, adapter.context.getApplicationContext().getPackageName() + ".provider", new File(adapter.items.get(position).path)), mimeType);
                    // setFlags replaces all flags, so it must come before addFlags or the read
                    // grant would be lost; NEW_TASK lets startActivity run from a context that is
                    // not an Activity.
                    newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    newIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        adapter.context.startActivity(newIntent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(adapter.context, "No handler for this type of file.", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                }
                return true;
            default:
                return false;
        }
    }
}
