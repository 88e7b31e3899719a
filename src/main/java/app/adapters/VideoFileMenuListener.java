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

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.ValteRix.advacnezipfilemanager.R;
import com.ValteRix.advacnezipfilemanager.ScreenFileListing;
import com.ValteRix.advacnezipfilemanager.ScreenMain;

import org.apache.commons.io.FilenameUtils;
import java.io.File;

import app.models.ListItem;

/**
 * position indexes adapter.items when a menu item is chosen, so it must still match the row the
 * menu was opened for.
 */
public class VideoFileMenuListener implements PopupMenu.OnMenuItemClickListener {
    //recycle view list adapter
    public final VideoListAdapter adapter;
    //current item position on list
    public final int position;

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            //if find rename menu button
            case (R.id.rename):
            //here write code for rename file
            {
                String path = ((ListItem) adapter.items.get(position)).path;
                //get only the folder path
                final String startPath = FilenameUtils.getFullPath(path);
                final File file = new File(path);
                //extension including the dot
                String extension = path.lastIndexOf(".") >= 0 ? path.substring(path.lastIndexOf(".")) : "";
                String oldName = ((ListItem) adapter.items.get(position)).title;

                // Debug output only: the folder joined with the extension.
                Log.e("jki", "" + startPath + extension);

                AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
                View viewInflated = LayoutInflater.from(adapter.context).inflate(R.layout.file_rename_dialog, null, false);

                final EditText nameField = (EditText)viewInflated.findViewById(R.id.rename_name);
                // The field starts with the whole title; on save the path's extension is appended,
                // so typing holiday for clip.mp4 gives /storage/Movies/holiday.mp4.
                nameField.setText(oldName);


                builder.setTitle("Name");
                builder.setView(viewInflated);
                // Replaced after show() below, so this listener only makes sure the positive
                // button exists.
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
                // getButton returns null before show(), so the order matters; a listener set
                // directly on the button does not auto-dismiss, which lets validation keep the
                // dialog open.
                Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                button.setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View v){
                        try {
                            String name = nameField.getText().toString();
                            if(name.length() == 0) {
                                nameField.setError("file name cannot be empty");
                                nameField.requestFocus();
                            }else {
                                String newName = name + "" + extension;
                                String finalPath = startPath + newName;
                                File to = new File(finalPath);
                                // The existence check comes first so no existing file is
                                // overwritten; a false from renameTo and an existing target both
                                // give the not-renamed toast.
                                if (!to.exists() && file.renameTo(to)) {
                                    Toast.makeText(adapter.context, "file renamed", Toast.LENGTH_SHORT).show();
                                    ((ListItem) adapter.items.get(position)).path = finalPath;
                                    ((ListItem) adapter.items.get(position)).thumbnailPath = finalPath;
                                    ((ListItem) adapter.items.get(position)).title = name;
                                    // The item was updated in place just above, so a full rebind
                                    // shows the new name at once; the title becomes exactly the
                                    // typed text, without the extension.
                                    adapter.notifyDataSetChanged();
                                    // Both paths are scanned so the media store forgets the old
                                    // file and indexes the renamed one; the callback only logs.
                                    MediaScannerConnection.scanFile(adapter.context, new String[]{path, finalPath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                                        public void onScanCompleted(String path, Uri uri) {
                                            Log.e("ExternalStorage", "Scanned " + path + ":");
                                            Log.e("ExternalStorage", "-> uri=" + uri);
                                        }
                                    });
                                } else Toast.makeText(adapter.context, "file not renamed", Toast.LENGTH_SHORT).show();
                                // Runs after success or failure; an exception thrown earlier is
                                // swallowed and leaves the dialog open.
                                dialog.dismiss();
                            }
                        }catch (Exception e){
                        }
                    }
                });
                return true;
            }

            //if find delete menu button
            case (R.id.delete):
            //here write code for delete file
            {
                try {
                    String path = ((ListItem) adapter.items.get(position)).path;
                    File file = new File(path);
                    // Nothing changes in the list and no message appears if the file is already
                    // gone or delete returns false.
                    if (file.exists()) {
                        if (file.delete()) {
                            // Removes by index, and the full rebind that follows rebuilds every
                            // row's listeners with the new positions.
                            adapter.items.remove(position);
                            adapter.notifyDataSetChanged();
                            MediaScannerConnection.scanFile(adapter.context, new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
                                public void onScanCompleted(String path, Uri uri) {
                                    Log.e("ExternalStorage", "Scanned " + path + ":");
                                    Log.e("ExternalStorage", "-> uri=" + uri);
                                }
                            });

                        }
                    }
                } catch (Exception ex) {
                }
                return true;
            }

            //if find open button
            case (R.id.open_with):
            //here write code for open file
            {
                try {
                    String path = ((ListItem) adapter.items.get(position)).path;
                    // The authority must match the app's declared FileProvider; paths outside its
                    // roots throw here and end in the same toast as a missing player app.
                    Uri uri = FileProvider.getUriForFile(adapter.context, "com.ValteRix.advacnezipfilemanager.provider", new File(path));
                    Intent intent = new Intent();
                    intent.setAction(android.content.Intent.ACTION_VIEW);
                    intent.setDataAndType(uri, "video/*");
                    // Gives the receiving app temporary read access to the content URI; without it
                    // the player could not open the file.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    adapter.context.startActivity(intent);
                }catch(Exception e){
                    Toast.makeText(adapter.context, "No handler for this type of file.", Toast.LENGTH_LONG).show();
                }
                return true;
            }
            //if find share button
            case (R.id.share):
            //here write code for share file
            {
                try {
                    String path = ((ListItem) adapter.items.get(position)).path;
                    File file=new File(path);
                    Uri photoURI = FileProvider.getUriForFile(adapter.context,
                            "com.ValteRix.advacnezipfilemanager.provider",
                            file);
                    Intent shareintent = new Intent();
                    shareintent.setAction(Intent.ACTION_SEND);
                    // ACTION_SEND carries the file as a stream extra; failures in this block are
                    // silent.
                    shareintent.putExtra(Intent.EXTRA_STREAM, photoURI);
                    shareintent.setType("video/*");
                    shareintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    adapter.context.startActivity(Intent.createChooser(shareintent, "Picture"));
                }catch(Exception e){}
                return true;
            }

            //if find encrypt button
            case (R.id.encrypt):
            //here write code for compress file to zip
            {
                String path = ((ListItem) adapter.items.get(position)).path;

                // Here the default comes from the file path's base name, not the title, so
                // clip.mp4 suggests clip.
                final String zipPrefix = FilenameUtils.getBaseName(path);
                AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
                View viewInflated = LayoutInflater.from(adapter.context).inflate(R.layout.zip_dialog, null, false);

                final EditText nameField = (EditText)viewInflated.findViewById(R.id.compress_name);
                nameField.setText(zipPrefix);

                final Spinner spinner = (Spinner) viewInflated.findViewById(R.id.folder_name);

                // Folder choices come from the static ScreenMain.folderNames list; when it is
                // empty no subfolder is appended below.
                final ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(adapter.context, android.R.layout.simple_spinner_item, ScreenMain.folderNames);
                spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(spinnerArrayAdapter);

                builder.setTitle("Name");

                builder.setView(viewInflated);
                // Left empty because the real handler is attached to the button after show().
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
                Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try{
                            //ok button clcked
                            String name = nameField.getText().toString();
                            if (name.length() == 0) {
                                nameField.setError("file name cannot be empty");
                                nameField.requestFocus();
                            } else {
                                File file = new File(path);

                                String fName = name + ".zip";

                                // With a folder selected the name holiday and folder Trips lead to
                                // backupFile(file, "holiday.zip", "<storage>/Zip and
                                // UnZip/Zip/Trips/"); with no folders the Zip folder itself is
                                // used.
                                String zipSearchFolder = android.os.Environment.getExternalStorageDirectory() + "/Zip and UnZip/Zip/";

                                if (spinnerArrayAdapter.getCount() != 0) {
                                    // The selected folder is appended only inside the host check;
                                    // with another host Context nothing is zipped and the dialog
                                    // still closes.
                                    if (adapter.context instanceof ScreenFileListing) {
                                        zipSearchFolder = zipSearchFolder + spinner.getSelectedItem().toString() + "/";

                                        ((ScreenFileListing) adapter.context).backupFile(file, fName, zipSearchFolder);
                                    }
                                } else {
                                    if (adapter.context instanceof ScreenFileListing) {

                                        ((ScreenFileListing) adapter.context).backupFile(file, fName, zipSearchFolder);
                                    }
                                }
                                // Closes after a handled OK; a thrown exception skips this and
                                // leaves the dialog open.
                                dialog.dismiss();
                            }
                        }catch (Exception e){

                        }
                    }
                });
                return true;
            }

            //if find properties button
            case (R.id.properties):
            //here write code for show properties of file
            {

                try {
                    String title = ((ListItem) adapter.items.get(position)).title;
                    String path = ((ListItem) adapter.items.get(position)).path;
                    // The item's subtitle is what gets shown as the size.
                    String size = ((ListItem) adapter.items.get(position)).subtitle;
                    String date = ((ListItem) adapter.items.get(position)).date;
                    if (adapter.context instanceof ScreenFileListing) {
                        ((ScreenFileListing) adapter.context).showProperties(title, path, size, date);
                    }
                }catch (Exception e){}
                return true;
            }

            // Every case above returns true; other ids return false so the click stays unhandled
            // here.
            default:
                return false;
        }
    }
    /**
     * Both values are captured once, so the listener keeps using this position even if the list
     * changes.
     */
    public VideoFileMenuListener(VideoListAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }
}
