/*
 * Performs a zip row's popup-menu actions (delete, rename, share and properties) on the archive at
 * the stored position in ZipFileAdapter's paths. After a delete, or a rename that succeeds, it
 * reloads the folder listing through the host ScreenAllZipFile by building a new ZipFileAdapter
 * from getFiles(folderPath) and setting it on zipFiles. It also asks the media scanner to rescan
 * the affected paths. Rename takes the new name in a dialog that stays open while the name is
 * empty. Share sends the file through a FileProvider URI, and properties passes the name, path,
 * formatted size and date to showProperties.
 */
package app.adapters;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.ValteRix.advacnezipfilemanager.R;
import com.ValteRix.advacnezipfilemanager.ScreenAllZipFile;

import org.apache.commons.io.FilenameUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public class ZipItemMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final ZipFileAdapter adapter;
    public final int position;

    public ZipItemMenuListener(ZipFileAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case (R.id.zip_delete):
                try {
                    String path = adapter.paths.get(position);
                    File file = new File(path);
                    // Nothing happens when the file is already gone or delete() returns false; the
                    // list is rebuilt only after a successful delete.
                    if (file.exists()) {
                        if (file.delete()) {
                            if (adapter.context instanceof ScreenAllZipFile) {
                                ScreenAllZipFile screen = (ScreenAllZipFile) adapter.context;
                                // The whole adapter is rebuilt from a fresh listing rather than
                                // one row being removed, so the positions held by older listeners
                                // are replaced along with the rows.
                                ArrayList<String> temp = screen.getFiles(screen.folderPath);
                                screen.zipFileAdapter = new ZipFileAdapter(screen, temp);
                                screen.zipFiles.setAdapter(screen.zipFileAdapter);
                            }
                            // Scanning the deleted path lets the media store drop its entry; the
                            // callback only logs the result.
                            MediaScannerConnection.scanFile(adapter.context, new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
                                @Override
                                public void onScanCompleted(String path, Uri uri) {
                                    Log.e("ExternalStorage", "Scanned " + path + ":");
                                    Log.e("ExternalStorage", "-> uri=" + uri);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                }
                return true;

            case (R.id.zip_rename):
                final String path = adapter.paths.get(position);
                // getFullPath keeps the trailing separator, so '/sdcard/Zip/a.zip' gives
                // '/sdcard/Zip/' and the new name can be appended directly.
                final String directory = FilenameUtils.getFullPath(path);
                final File file = new File(path);
                String name = file.getName();
                // The field starts with the name minus its extension; the extension is added back
                // on save, so the user cannot change it.
                String saveName = FilenameUtils.getBaseName(name);
                final String extension = FilenameUtils.getExtension(name);
                Log.e("jki", FilenameUtils.getFullPath(path) + extension);
                AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
                final LayoutInflater inflater = LayoutInflater.from(adapter.context);
                View v = inflater.inflate(R.layout.file_rename_dialog, null, false);
                final EditText nameField = (EditText) v.findViewById(R.id.rename_name);
                nameField.setText(saveName);
                builder.setView(v);
                builder.setTitle("Name");
                builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                final AlertDialog dialog = builder.create();
                dialog.show();
                // Replacing the positive button's listener after show() keeps AlertDialog from
                // dismissing on every tap, so the empty-name error can stay visible; getButton
                // returns null before show().
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            String finalPath = nameField.getText().toString();
                            if (finalPath.length() == 0) {
                                nameField.setError("file name cannot be empty");
                                nameField.requestFocus();
                            } else {
                                // Example: input 'backup' with extension 'zip' in '/sdcard/Zip/'
                                // gives '/sdcard/Zip/backup.zip'.
                                finalPath = finalPath + "." + extension;
                                finalPath = directory + finalPath;
                                File newFile = new File(finalPath);
                                // Existing files are never overwritten: if the target exists or
                                // renameTo fails, the toast says 'file not renamed', and in either
                                // outcome the dialog is then dismissed.
                                if (!newFile.exists() && file.renameTo(newFile)) {
                                    Toast.makeText(adapter.context, "file renamed", Toast.LENGTH_SHORT).show();
                                    // Both the old and new paths are scanned, so the media store
                                    // removes the old entry and adds the new one.
                                    MediaScannerConnection.scanFile(adapter.context, new String[]{path, finalPath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                                        @Override
                                        public void onScanCompleted(String path, Uri uri) {
                                            Log.e("ExternalStorage", "Scanned " + path + ":");
                                            Log.e("ExternalStorage", "-> uri=" + uri);
                                        }
                                    });
                                    if (adapter.context instanceof ScreenAllZipFile) {
                                        ScreenAllZipFile screen = (ScreenAllZipFile) adapter.context;
                                        ArrayList<String> temp = screen.getFiles(screen.folderPath);
                                        screen.zipFileAdapter = new ZipFileAdapter(screen, temp);
                                        screen.zipFiles.setAdapter(screen.zipFileAdapter);
                                    }
                                } else Toast.makeText(adapter.context, "file not renamed", Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                            }
                        } catch (Exception e) {
                        }
                    }
                });
                return true;

            case (R.id.zip_share):
                try {
                    String path1 = adapter.paths.get(position);
                    File file1 = new File(path1);
                    // The URI is readable by the receiving app only through the
                    // FLAG_GRANT_READ_URI_PERMISSION added below.
                    Uri intentUri = FileProvider.getUriForFile(adapter.context, "com.ValteRix.advacnezipfilemanager.provider", file1);
                    Intent shareIntent = new Intent();
                    // A single EXTRA_STREAM with the 'application/zip' type offers the chooser
                    // only apps that accept zip content.
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, intentUri);
                    shareIntent.setType("application/zip");
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    adapter.context.startActivity(Intent.createChooser(shareIntent, "Picture"));
                } catch (Exception e) {
                }
                return true;

            case (R.id.zip_properties):
                try {
                    String path2 = adapter.paths.get(position);
                    File file2 = new File(path2);
                    String filename = file2.getName();
                    // Reuses ZipFileAdapter's formatter, so the properties show the same size text
                    // as the row.
                    String length = ZipFileAdapter.formatFileSize(file2.length());
                    long lastModified = file2.lastModified();
                    String date = DateFormat.format("MM/dd/yyyy", new Date(lastModified)).toString();
                    if (adapter.context instanceof ScreenAllZipFile) {
                        ScreenAllZipFile ex = (ScreenAllZipFile) adapter.context;
                        ex.showProperties(filename, path2, length, date);
                    }
                } catch (Exception e) {
                }
                return true;
            default:
                return false;
        }

    }
}
