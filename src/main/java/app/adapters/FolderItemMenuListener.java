/*
 * Handles the popup-menu actions for one folder row of a FolderListAdapter shown on ScreenMain:
 * properties, share, delete and rename. Every case reads the entry at the fixed position from
 * adapter.filteredList, so the index refers to the list as currently filtered rather than to
 * originalList. Properties and share read the folder on disk at click time. Delete is handed to
 * ScreenMain, and a successful rename rebuilds the screen's folder adapter from
 * ScreenMain.fileItems.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.ValteRix.advacnezipfilemanager.R;
import com.ValteRix.advacnezipfilemanager.ScreenMain;

import androidx.appcompat.app.AlertDialog;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public class FolderItemMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final FolderListAdapter adapter;
    /**
     * This index into adapter.filteredList is captured at construction and read when a menu item
     * is clicked.
     */
    public final int position;

    public FolderItemMenuListener(FolderListAdapter folderListAdapter, int pos) {
        adapter = folderListAdapter;
        position = pos;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.fol_properties: {
                try {
                        // Unlike the file menu, this case reads the name, size and date from disk
                        // rather than from the list entry.
                        String path = adapter.filteredList.get(position).path;
                        File filename = new File(path);
                        String name = filename.getName();
                        // FileUtils.sizeOf walks the whole tree under a directory to sum the sizes
                        // of its files.
                        String size = FolderListAdapter.formatBytes(FileUtils.sizeOf(filename));
                        long lastModified = filename.lastModified();
                        Date lastModDate = new Date(lastModified);
                        // The date is shown as month/day/year with no time of day.
                        String date = DateFormat.format("MM/dd/yyyy", lastModDate).toString();
                        if (adapter.context instanceof ScreenMain)
                            ((ScreenMain) adapter.context).showProperties(name, path, size, date);
                    } catch (Exception e) {
                    }
                    return true;
            }
            case R.id.fol_share: {
                    try {
                        final String path = adapter.filteredList.get(position).path;
                        File dire = new File(path);
                        // listFiles returns only the direct children, and returns null when the
                        // path is not a readable directory. A null then throws in the loop, and
                        // the catch skips sharing.
                        File[] files = dire.listFiles();
                        ArrayList<Uri> arrayList = new ArrayList<>();
                        for (File file : files) {
                            File allFiles = new File(String.valueOf(file));
                            // Each child, including any subfolder, becomes its own content URI
                            // under the app's FileProvider authority.
                            Uri uri = FileProvider.getUriForFile(adapter.context, "com.ValteRix.advacnezipfilemanager.provider", allFiles);
                            arrayList.add(uri);
                        }
                        Intent intent = new Intent();
                        // All the URIs go into one ACTION_SEND_MULTIPLE intent as an EXTRA_STREAM
                        // list, so an empty folder sends an empty list.
                        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, arrayList);
                        intent.setType("*/*");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        adapter.context.startActivity(Intent.createChooser(intent, "Picture"));
                    } catch (Exception e) {
                    }
                    return true;
            }
            case R.id.fol_delete:
                try {
                    if (adapter.context instanceof ScreenMain) {
                        // The deletion itself is done by ScreenMain.deleteAndRefreshZip.
                        File file = new File(adapter.filteredList.get(position).path.toString());
                        ((ScreenMain) adapter.context).deleteAndRefreshZip(file);
                    }

                    // This check runs after the delete call, so the visibility of relative_two
                    // follows originalList as it then stands: shown when the list holds no
                    // entries, hidden otherwise.
                    if (adapter.originalList.size() < 1) {
                        if (adapter.context instanceof ScreenMain) {
                            RelativeLayout relativeLayout = ((ScreenMain) adapter.context).findViewById(R.id.relative_two);
                            relativeLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (adapter.context instanceof ScreenMain) {
                            RelativeLayout relativeLayout = ((ScreenMain) adapter.context).findViewById(R.id.relative_two);
                            relativeLayout.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                }
                return true;
            case R.id.fol_rename: {
                final String path = adapter.filteredList.get(position).path;
                final String root =  FilenameUtils.getFullPath(path);
                final File currentFile = new File(path);
                // The base name and extension are split from the last path segment. For example,
                // /sdcard/Zip/Work gives base Work and an empty extension, so the typed name is
                // used as is. A folder named my.backup would get .backup re-appended.
                String pathFile = currentFile.getName();
                final String fileName = FilenameUtils.getBaseName(pathFile);
                String fileExtension = FilenameUtils.getExtension(pathFile);

                Log.e("jki", ""+ FilenameUtils.getFullPath(path)+fileExtension);


                AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
                LayoutInflater inflater = LayoutInflater.from(adapter.context);
                final View dialogView = inflater.inflate(R.layout.file_rename_dialog, null, false);
                final EditText new_name = dialogView.findViewById(R.id.rename_name);
                 new_name.setText(fileName);
                builder.setView(dialogView);
                builder.setTitle("Name");
                // This handler is replaced after show(). It is set here only so the dialog has a
                // positive button to fetch.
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
                                String changeName = fileExtension != null && fileExtension.length() > 0
                                        ? name + "." + fileExtension : name;
                                String finalPath = root + changeName;
                                File newFile = new File(finalPath);
                                // Any existing target is refused. The entry's path and name change
                                // only after renameTo succeeds.
                                if (!newFile.exists() && currentFile.renameTo(newFile)) {
                                    Toast.makeText(adapter.context, "file renamed", Toast.LENGTH_SHORT).show();
                                    // Only the filtered entry is edited here. The adapter is then
                                    // rebuilt from screenMain.fileItems, so the rows shown
                                    // afterwards come from that list.
                                    adapter.filteredList.get(position).path = finalPath;
                                    adapter.filteredList.get(position).name = changeName;
                                    MediaScannerConnection.scanFile(adapter.context,
                                            new String[]{path, finalPath}, null,
                                            new MediaScannerConnection.OnScanCompletedListener() {
                                                @Override
                                                public void onScanCompleted(String path, Uri uri) {
                                                    Log.e("ExternalStorage", "Scanned " + path + ":");
                                                    Log.e("ExternalStorage", "-> uri=" + uri);
                                                }
                                            });
                                    if (adapter.context instanceof ScreenMain) {
                                        ScreenMain screenMain = (ScreenMain) adapter.context;
                                        // A new adapter is built over screenMain.fileItems and
                                        // replaces the old one on folderRecycler.
                                        screenMain.folderAdapter = new FolderListAdapter(screenMain, screenMain.fileItems);
                                        screenMain.folderRecycler.setAdapter(screenMain.folderAdapter);
                                    }
                                } else Toast.makeText(adapter.context, "file not renamed", Toast.LENGTH_SHORT).show();
                                // The dialog closes after success or failure. Only an empty name
                                // keeps it open.
                                dialog.dismiss();
                            }
                        } catch (Exception e) {
                        }
                    }
                });
                return true;
            }
            default:
                // Unknown menu ids are reported as not handled.
                return false;
        }
    }
}
