/*
 * Carries out the choices from a row's popup menu in an audio list: open in another app, share,
 * show properties, rename, delete, or zip the file. Each branch reads the FileItem at the stored
 * position in adapter.items. The rename and zip branches finish their work later, in dialog button
 * listeners that capture that same position. Rename and delete change adapter.items, call
 * notifyDataSetChanged so the list rebinds, and ask the media scanner to rescan the affected
 * paths. Properties and zipping are passed on only when the adapter's context is a
 * ScreenFileListing.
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

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.ValteRix.advacnezipfilemanager.R;
import com.ValteRix.advacnezipfilemanager.ScreenFileListing;
import com.ValteRix.advacnezipfilemanager.ScreenMain;

import app.models.FileItem;
import org.apache.commons.io.FilenameUtils;

import java.io.File;

/**
 * Built for each popup with the adapter and the row position the menu was opened for; both stay
 * fixed for the listener's lifetime.
 */
public class AdapterMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final AudioListAdapter adapter;
    public final int position;

    public AdapterMenuItemListener(AudioListAdapter adapter, int position) {
        this.adapter=adapter;
        this.position=position;

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returning true marks the click as handled; only unknown ids fall through to false.
        switch (item.getItemId()) {
            case R.id.open_with:
                try{
                    // The file path becomes a content URI under this provider authority, so the
                    // receiving app reads the file through the provider rather than a raw path.
                    Uri uri = FileProvider.getUriForFile(adapter.context, "com.ValteRix.advacnezipfilemanager.provider", new File(((FileItem)adapter.items.get(position)).path));

                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setDataAndType(uri, "audio/*");
                    // Without this grant the chosen player could not open the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    adapter.context.startActivity(intent);
                }catch (Exception e){
                    // Every failure here, whether building the URI or finding an activity, ends in
                    // the same message.
                    Toast.makeText(adapter.context, "No handler for this type of file.", Toast.LENGTH_LONG).show();
                }
                return true;

            case R.id.share:
                try{
                    String path = ((FileItem)adapter.items.get(position)).path;
                    File filePath = new File(path);

                    Uri uri = FileProvider.getUriForFile(adapter.context, "com.ValteRix.advacnezipfilemanager.provider", filePath);
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);

                    // The file goes as an EXTRA_STREAM attachment with a generic audio type, and
                    // the chooser lets the user pick the target app.
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    shareIntent.setType("audio/*");

                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    adapter.context.startActivity(Intent.createChooser(shareIntent, "Picture"));

                }catch (Exception e){
                }
                return true;

            case R.id.properties:
                try{
                    String fileItemName = ((FileItem) adapter.items.get(position)).name;
                    String fileItemPath = ((FileItem) adapter.items.get(position)).path;
                    String fileItemSize = ((FileItem) adapter.items.get(position)).size;
                    String fileItemCreationDate = ((FileItem) adapter.items.get(position)).date;


                    // In any other context the four values are read but nothing is shown.
                    if (adapter.context instanceof ScreenFileListing){
                        ((ScreenFileListing)adapter.context).showProperties(fileItemName,fileItemPath,fileItemSize,fileItemCreationDate);

                    }
                }catch (Exception e){

                }
                return true;

            case R.id.rename:

                {
                    String path = ((FileItem) adapter.items.get(position)).path;
                    // getFullPath keeps the directory with its trailing separator, so
                    // "/sdcard/Music/song.mp3" gives "/sdcard/Music/".
                    String filePath = FilenameUtils.getFullPath(path);
                    File file = new File(path);
                    // type keeps the extension with its dot, ".mp3" in that example, or "" when
                    // the path has no dot; it is appended to whatever the user types.
                    String type = path.lastIndexOf(".") >= 0 ? path.substring(path.lastIndexOf(".")) : "";
                    String fileName = ((FileItem) adapter.items.get(position)).name;

                    Log.e("jki", "" + FilenameUtils.getFullPath(path) + type);


                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(adapter.context);
                    LayoutInflater inflater = LayoutInflater.from(adapter.context);
                    View dialogView = inflater.inflate(R.layout.file_rename_dialog, null, false);
                    dialogBuilder.setView(dialogView);

                    final EditText edt = (EditText) dialogView.findViewById(R.id.rename_name);
                    edt.setText(fileName);

                    dialogBuilder.setTitle("Name");
                    // This placeholder is replaced once the dialog is shown, because a builder-set
                    // positive button closes the dialog on every click and would bypass the
                    // empty-name check.
                    dialogBuilder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {

                            dialog.dismiss();


                        }
                    });
                    dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.cancel();
                        }
                    });
                    AlertDialog alertDialog = dialogBuilder.create();
                    alertDialog.show();

                    // getButton returns the button only after show() has built the views, so this
                    // override must follow show().
                    Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    positiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            try {

                                String name = edt.getText().toString();

                                // An empty name keeps the dialog open and puts an error on the
                                // field.
                                if (name.length() == 0) {
                                    edt.setError("file name cannot be empty");
                                    edt.requestFocus();

                                } else {

                                    // Traced: entering "track" for "/sdcard/Music/song.mp3" gives
                                    // "/sdcard/Music/track.mp3".
                                    String new_name = name + type;

                                    String new_path = filePath + new_name;
                                    File from = file;
                                    File to = new File(new_path);

                                    // An existing target is never overwritten; that case and a
                                    // failed renameTo both leave the model untouched and show
                                    // "file not renamed".
                                    if (!to.exists() && from.renameTo(to)) {
                                        Toast.makeText(adapter.context, "file renamed", Toast.LENGTH_SHORT).show();
                                        ((FileItem) adapter.items.get(position)).path = new_path;
                                        ((FileItem) adapter.items.get(position)).name = name;
                                        // The path and name were updated in place just above, so
                                        // this rebind shows the new name, and later actions on
                                        // this row use the new file.
                                        adapter.notifyDataSetChanged();
                                        // The old and new paths are both scanned so the media
                                        // index can update both the vanished entry and the renamed
                                        // file.
                                        String[] dirsPaths= {
                                                from.getPath(), new_path};
                                        MediaScannerConnection.scanFile(adapter.context, dirsPaths, null, new MediaScannerConnection.OnScanCompletedListener() {
                                            public void onScanCompleted(String path, Uri uri) {
                                                Log.e("ExternalStorage", "Scanned " + path + ":");
                                                Log.e("ExternalStorage", "-> uri=" + uri);
                                            }
                                        });
                                    } else Toast.makeText(adapter.context, "file not renamed", Toast.LENGTH_SHORT).show();
                                    // The dialog closes after any attempt with a non-empty name,
                                    // whether or not the rename succeeded.
                                    alertDialog.dismiss();
                                }

                            }catch (Exception e){

                            }
                        }
                    });



                }
                return true;

            case R.id.delete:
                try{
                    String path = ((FileItem) adapter.items.get(position)).path;
                    File file = new File(path);

                    // Nothing changes unless the file exists and delete() reports success.
                    if(file.exists()){
                        if (file.delete())
                        {
                            Log.e("-->", " >= 14");
                            // Removing the entry shifts every later item down by one;
                            // notifyDataSetChanged rebinds the rows so their listeners get the new
                            // positions.
                            adapter.items.remove(position);
                            adapter.notifyDataSetChanged();
                            // The deleted path is rescanned so it can leave the media index; the
                            // callback goes to MediaScanCompletedListener.
                            MediaScannerConnection.scanFile(adapter.context, new String[]{
                                    path
                            }, null, new MediaScanCompletedListener(adapter));


                        }
                    }
                }catch (Exception e){

                }
                return true;

            case R.id.encrypt:
                {


                    String path = ((FileItem) adapter.items.get(position)).path;
                    // getBaseName drops the directory and extension, so "song.mp3" prefills the
                    // field with "song".
                    String zipPrefix = FilenameUtils.getBaseName(((FileItem) adapter.items.get(position)).name);



                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(adapter.context);
                    LayoutInflater inflater = LayoutInflater.from(adapter.context);
                    View dialogView = inflater.inflate(R.layout.zip_dialog, null, false);
                    dialogBuilder.setView(dialogView);

                    final EditText edt = (EditText) dialogView.findViewById(R.id.compress_name);
                    edt.setText(zipPrefix);

                    final Spinner spinner = (Spinner) dialogView.findViewById(R.id.folder_name);

                    // The folder choices come from the shared static list ScreenMain.folderNames,
                    // as it stands when the dialog opens.
                    final ArrayAdapter spinnerAdapter = new ArrayAdapter(adapter.context, android.R.layout.simple_spinner_item, ScreenMain.folderNames);
                    spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner.setAdapter(spinnerAdapter);

                    dialogBuilder.setTitle("Zip the current file");
                    // This empty placeholder is replaced after show() for the same reason as in
                    // rename: the dialog must stay open on an empty name.
                    dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {


                        }
                    });
                    dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.cancel();
                        }
                    });
                    AlertDialog alertDialog = dialogBuilder.create();
                    alertDialog.show();

                    Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    positiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            try {

                                String name = edt.getText().toString();

                                if (name.length() == 0) {
                                    edt.setError("file name cannot be empty");
                                    edt.requestFocus();
                                } else {


                                    // The typed name always gets ".zip" appended, so "song"
                                    // becomes "song.zip".
                                    String new_name = name + ".zip";

                                    File sourceFile = new File(path);

                                    // The base target folder is "Zip and UnZip/Zip/" under
                                    // external storage.
                                    String destinationFilePath = Environment.getExternalStorageDirectory() + "/Zip and UnZip/Zip/";
                                    int count = spinnerAdapter.getCount();

                                    // With no folders to choose from, the target is the base
                                    // folder itself. Otherwise the selected folder name is
                                    // appended, so choosing "Music" gives ".../Zip and
                                    // UnZip/Zip/Music/".
                                    if (count == 0){
                                        // The source file, zip name and target folder go to
                                        // ScreenFileListing.backupFile; in any other context
                                        // nothing is passed on, but the dialog still closes.
                                        if (adapter.context instanceof ScreenFileListing){
                                            ((ScreenFileListing)adapter.context).backupFile(sourceFile,new_name,destinationFilePath);
                                        }
                                        alertDialog.dismiss();
                                    }else {
                                        destinationFilePath = destinationFilePath + spinner.getSelectedItem().toString()+"/";
                                        if (adapter.context instanceof ScreenFileListing){
                                            ((ScreenFileListing)adapter.context).backupFile(sourceFile,new_name,destinationFilePath);
                                        }
                                        alertDialog.dismiss();
                                    }
                                }
                            }catch (Exception e){

                            }
                        }
                    });
                }
                return true;

            // Returning false lets other handlers deal with ids this listener does not know.
            default:
                return false;
        }

    }
}
