/*
 * Handles the popup-menu actions for one row of a FileListAdapter2 list of FileItem2 entries:
 * rename, open with another app, show properties, share, zip into a chosen folder, and delete.
 * Each action reads the item at the fixed index position from adapter.items. It uses
 * adapter.context as the Android context and, when that context is a ScreenFileListing, also as
 * the screen that shows properties, builds the archive and reloads the list. Rename and zip open
 * dialogs whose Save/OK handlers run later, after onMenuItemClick has already returned true.
 * Rename and delete change the file on disk and then ask the media scanner to rescan the affected
 * paths.
 */
package app.adapters;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.ValteRix.advacnezipfilemanager.R;
import com.ValteRix.advacnezipfilemanager.ScreenFileListing;
import com.ValteRix.advacnezipfilemanager.ScreenMain;

import app.models.FileItem2;
import androidx.appcompat.app.AlertDialog;
import org.apache.commons.io.FilenameUtils;

import java.io.File;

public class FileItemMenuListener implements PopupMenu.OnMenuItemClickListener {
    /**
     * The listener keeps a reference to the owning adapter, so adapter.items and adapter.context
     * are read when a menu item is clicked, not when the listener is built.
     */
    public final FileListAdapter2 adapter;
    /**
     * This index into adapter.items is fixed at construction. Every case reads whatever entry sits
     * at this index at click time, so the list must still hold that entry there.
     */
    public final int position;

    public FileItemMenuListener(FileListAdapter2 fileListAdapter2, int pos) {
        adapter = fileListAdapter2;
        position = pos;
    }

    /**
     * Returns true for each handled menu id, so the popup treats the click as consumed. Any other
     * id returns false.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.rename: {
                final String path = ((FileItem2) adapter.items.get(position)).path;
                // The path and the name are split separately. For example, path
                // /sdcard/Docs/report.pdf with name report.pdf gives root /sdcard/Docs/, base name
                // report and extension pdf. The item's name field, not its path, supplies the base
                // name and extension.
                final String root =  FilenameUtils.getFullPath(path);
                final File currentFile = new File(path);
                String pathFile = ((FileItem2) adapter.items.get(position)).name;
                final String fileName = FilenameUtils.getBaseName(pathFile);
                String fileExtension = FilenameUtils.getExtension(pathFile);

                Log.e("jki", ""+ FilenameUtils.getFullPath(path)+fileExtension);


                AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
                LayoutInflater inflater = LayoutInflater.from(adapter.context);
                // The layout is inflated with a null parent because the dialog supplies its own
                // container. The field starts with the base name only, so the user edits the name
                // without its extension.
                final View dialogView = inflater.inflate(R.layout.file_rename_dialog, null, false);
                final EditText new_name = dialogView.findViewById(R.id.rename_name);
                 new_name.setText(fileName);
                builder.setView(dialogView);
                builder.setTitle("Name");
                // This handler is replaced after show(). It is set here only so the dialog creates
                // a positive button that can be fetched later.
                builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                final AlertDialog dialog = builder.create();
                // show() has to run before getButton, because AlertDialog.getButton returns null
                // until the dialog's views are built.
                dialog.show();
                // Replace the positive button's handler so an empty name keeps the dialog open
                Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            String name = new_name.getText().toString();
                            if (name.length() == 0) {
                                new_name.setError("file name cannot be empty");
                                new_name.requestFocus();
                            } else {
                                // The original extension is always re-appended, so typing notes
                                // for report.pdf gives notes.pdf. A name without a dot has an
                                // empty extension, and the typed text is then used unchanged.
                                String changeName = fileExtension != null && fileExtension.length() > 0
                                        ? name + "." + fileExtension : name;
                                // root keeps its trailing separator, so /sdcard/Docs/ plus
                                // notes.pdf forms /sdcard/Docs/notes.pdf in the same folder.
                                String finalPath = root + changeName;
                                File newFile = new File(finalPath);
                                // Any target that already exists is refused. The list entry's path
                                // and name change only when renameTo reports success, so a failed
                                // rename leaves the entry as it was.
                                if (!newFile.exists() && currentFile.renameTo(newFile)) {
                                    Toast.makeText(adapter.context, "file renamed", Toast.LENGTH_SHORT).show();
                                    ((FileItem2) adapter.items.get(position)).path = finalPath;
                                    ((FileItem2) adapter.items.get(position)).name = changeName;
                                    // Both the old and the new path are passed to the scanner, so
                                    // the media store can update its entries for the vanished file
                                    // and the renamed one.
                                    MediaScannerConnection.scanFile(adapter.context,
                                            new String[]{path, finalPath}, null,
                                            new MediaScannerConnection.OnScanCompletedListener() {
                                                @Override
                                                public void onScanCompleted(String path, Uri uri) {
                                                    Log.e("ExternalStorage", "Scanned " + path + ":");
                                                    Log.e("ExternalStorage", "-> uri=" + uri);
                                                }
                                            });
                                    // The item has already been edited in place at this point.
                                    // showDocumentList is called only when the host context is a
                                    // ScreenFileListing.
                                    if (adapter.context instanceof ScreenFileListing)
                                        ((ScreenFileListing) adapter.context).showDocumentList();
                                } else Toast.makeText(adapter.context, "file not renamed", Toast.LENGTH_SHORT).show();
                                // The dialog closes after either outcome. Only the empty-name
                                // branch keeps it open, with an error shown on the field.
                                dialog.dismiss();
                            }
                        } catch (Exception e) {
                        }
                    }
                });
                return true;
            }
            case R.id.open_with: {
                try {
                    // FileProvider turns the file path into a content URI under this authority
                    // string, which must match the app's declared provider. getUriForFile throws
                    // IllegalArgumentException for a path outside the provider's configured roots,
                    // and that exception also ends in the toast below.
                    Uri selectedUri = FileProvider.getUriForFile(adapter.context, "com.ValteRix.advacnezipfilemanager.provider", new File(((FileItem2) adapter.items.get(position)).path));
                    Intent intent = new Intent();
                    intent.setAction(android.content.Intent.ACTION_VIEW);
                    // The wildcard type lets the system offer any viewer. The read flag grants the
                    // chosen app temporary access to the content URI.
                    intent.setDataAndType(selectedUri, "*/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    adapter.context.startActivity(intent);
                } catch (Exception e) {
                    // This toast appears when no activity resolves the intent, in which case
                    // startActivity throws ActivityNotFoundException, or when the URI cannot be
                    // built.
                    Toast.makeText(adapter.context, "No handler for this type of file.", Toast.LENGTH_LONG).show();
                }
            }
            return true;
            case R.id.properties:
                try {
                    // The four values are passed exactly as stored on the item, so size and date
                    // are whatever strings the list was built with. Nothing is read from disk
                    // here.
                    String name = ((FileItem2) adapter.items.get(position)).name;
                    String path = ((FileItem2) adapter.items.get(position)).path;
                    String size = ((FileItem2) adapter.items.get(position)).size;
                    String date = ((FileItem2) adapter.items.get(position)).date;
                    // With any other host context this action does nothing, but the click is still
                    // reported as handled.
                    if (adapter.context instanceof ScreenFileListing)
                        ((ScreenFileListing) adapter.context).showProperties(name, path, size, date);
                } catch (Exception e) {
                }
                return true;
            case R.id.share:
                try {
                    String path = ((FileItem2) adapter.items.get(position)).path;
                    File file = new File(path);
                    Uri uri = FileProvider.getUriForFile(adapter.context, "com.ValteRix.advacnezipfilemanager.provider", file);
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    // The file goes out as a single EXTRA_STREAM content URI with a wildcard type.
                    // It is wrapped in a chooser so the user picks the receiving app.
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    intent.setType("*/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    adapter.context.startActivity(Intent.createChooser(intent, "Picture"));
                } catch (Exception e) {
                }
                return true;
            case R.id.encrypt:
                // This case compresses the file. The dialog collects the archive's base name and a
                // target subfolder chosen from ScreenMain.folderNames, which is read when the
                // dialog opens.
                final String pathOfFiles = ((FileItem2) adapter.items.get(position)).path;
                String pathFile = ((FileItem2) adapter.items.get(position)).name;
                String fileName = FilenameUtils.getBaseName(pathFile);
                AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
                LayoutInflater inflater = LayoutInflater.from(adapter.context);
                final View dialogView = inflater.inflate(R.layout.zip_dialog, null, false);
                final EditText new_name = dialogView.findViewById(R.id.compress_name);
                new_name.setText(fileName);
                final Spinner mSpinner = dialogView.findViewById(R.id.folder_name);
                final ArrayAdapter<String> sAdapter = new ArrayAdapter<String>(adapter.context, android.R.layout.simple_spinner_item, ScreenMain.folderNames);
                sAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                mSpinner.setAdapter(sAdapter);
                builder.setView(dialogView);
                builder.setTitle("Zip the current file");
                // Left empty because this handler is replaced after show() by the validating
                // listener below.
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                final AlertDialog dialog = builder.create();
                dialog.show();
                // Replace the positive button's handler so an empty name keeps the dialog open
                Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            String name = new_name.getText().toString();
                            if (name.length() == 0) {
                                new_name.setError("file name cannot be empty");
                                new_name.requestFocus();
                                return;
                            } else {
                                File file = new File(pathOfFiles);
                                // .zip is always appended, so typing report gives report.zip, and
                                // typing report.zip gives report.zip.zip.
                                String zipName = name + ".zip";

                                // The File returned for external storage is concatenated as its
                                // path string, followed by the fixed subdirectory.
                                String savingPath = Environment.getExternalStorageDirectory() + "/Zip and UnZip/Zip/";
                                // When the spinner holds at least one folder, the selected folder
                                // becomes a subdirectory; for example, folder Work gives .../Zip
                                // and UnZip/Zip/Work/. With no folders, the archive goes straight
                                // into the Zip directory. Both branches pass the file, name and
                                // path to backupFile on a ScreenFileListing host and then close
                                // the dialog.
                                if (sAdapter.getCount() != 0) {
                                    savingPath = savingPath + mSpinner.getSelectedItem().toString() + "/";
                                    if (adapter.context instanceof ScreenFileListing)
                                        ((ScreenFileListing) adapter.context).backupFile(file, zipName, savingPath);
                                    dialog.dismiss();
                                } else {
                                    if (adapter.context instanceof ScreenFileListing)
                                        ((ScreenFileListing) adapter.context).backupFile(file, zipName, savingPath);
                                    dialog.dismiss();
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });

                return true;
            case R.id.delete:
                try {
                    String path = ((FileItem2) adapter.items.get(position)).path;
                    File file = new File(path);
                    // A path that no longer exists is ignored without any message.
                    if (file.exists()) {
                        // File.delete removes a directory only when it is empty. In every other
                        // failing case it returns false, and the list is left untouched.
                        boolean deleted = file.delete();
                        if (deleted) {
                            // The entry is removed by index only after the disk delete succeeds,
                            // which shifts every later item down by one.
                            adapter.items.remove(position);
                            if (adapter.context instanceof ScreenFileListing)
                                ((ScreenFileListing) adapter.context).showDocumentList();
                            // The deleted path is scanned so the media store can drop its entry.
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
            default:
                // Unknown menu ids are reported as not handled.
                return false;
        }
    }
}
