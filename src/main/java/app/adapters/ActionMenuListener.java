/*
 * Handles the choice made in a file row's popup menu, acting on the entry at the stored position
 * of the adapter's items list. Delete, rename and zip change files on disk. Rename and zip first
 * show a dialog whose positive button is rebound after show() so the input can be checked before
 * the dialog closes. Open-with and share wrap the path in a FileProvider content URI and start an
 * activity. Properties and zip hand the row's data to the ScreenFileListing host when the
 * adapter's context is that activity, and successful deletes and renames update the shared list
 * and rescan the affected paths.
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

import org.apache.commons.io.FilenameUtils;
import java.io.File;

/**
 * One instance is made for a single row, and every case reads adapter.items at the position it was
 * given.
 */
public class ActionMenuListener implements PopupMenu.OnMenuItemClickListener {

    public final FileListAdapter adapter;
    public final int position;


    public ActionMenuListener(FileListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Each handled case returns true to mark the click as consumed, and ids not listed reach
        // default and return false so the menu treats them as unhandled.
        switch (item.getItemId()) {
            
            case R.id.delete:
               try{

                   // The list entry is removed only after File.delete() reports success, so a
                   // missing or undeletable file leaves the row in place. Any exception, such as a
                   // position outside the list, is swallowed and the click still counts as
                   // handled.
                   String path = adapter.items.get(position).path;
                   File file = new File(path);
                   if(file.exists()){
                       if(file.delete()){
                           adapter.items.remove(position);
                           adapter.notifyDataSetChanged();
                           // The old path is rescanned so the media store drops the deleted file;
                           // the callback only logs the result.
                           MediaScannerConnection.scanFile(adapter.context, new String[] { path }, null,
                                   new MediaScannerConnection.OnScanCompletedListener() {
                                       @Override
                                       public void onScanCompleted(String path, Uri uri)
                                       {
                                           Log.e("ExternalStorage", "Scanned " + path + ":");
                                           Log.e("ExternalStorage", "-> uri=" + uri);

                                       }
                                   });

                       }

                   }

                }
                catch (Exception ignored){

               }
                return true;
            case R.id.rename:
                {

                    String path = adapter.items.get(position).path;
                    // startPath keeps the directory with its trailing separator, and the extension
                    // is taken from the last dot in the full path. For /sdcard/Pics/photo.jpg,
                    // typing holiday yields /sdcard/Pics/holiday.jpg, and a path with no dot gives
                    // an empty extension.
                    String startPath = FilenameUtils.getFullPath(path);
                    final File file = new File(path);
                    int dotIndex = path.lastIndexOf(".");
                    final String extension = dotIndex >= 0 ? path.substring(dotIndex) : "";
                    final String oldName = adapter.items.get(position).name;

                    final AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
                        LayoutInflater inflater =LayoutInflater.from(adapter.context);
                    final View dialogView = inflater.inflate(R.layout.file_rename_dialog, null, false);
                    builder.setView( dialogView);
                    final EditText nameField = (EditText) dialogView.findViewById(R.id.rename_name);
                    // The extension is appended again on save, so whatever is typed is used as the
                    // name in front of that extension.
                    nameField.setText(oldName);


                    builder.setTitle("Name");
                    // This default listener would close the dialog on any click; it is superseded
                    // below once the dialog is shown.
                    builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.cancel();
                        }
                    });
                    final AlertDialog dialog=builder.create();
                    // The dialog must be shown before getButton is called, because the button view
                    // is only created while the dialog is being shown.
                    dialog.show();
                    // replaces the button's click handling so the dialog stays open on invalid input
                    Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    positiveButton.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v){
                            try {
                                String name = nameField.getText().toString();
                                // An empty name keeps the dialog open with an error on the field,
                                // and nothing on disk changes.
                                if(name.length()==0){
                                    nameField.setError("file name cannot be empty");
                                   nameField.requestFocus();
                                }
                                else{
                                    String newName=name+extension;
                                    String finalPath = (startPath+newName);
                                    File to = new File(finalPath);
                                    // The rename is attempted only when no file already occupies
                                    // the target, so an existing file is never overwritten. On
                                    // success the row's path, image path and name are updated in
                                    // place instead of the list being reloaded.
                                    if(!to.exists() && file.renameTo(to)){
                                        Toast.makeText(adapter.context, "file renamed", Toast.LENGTH_SHORT).show();
                                        adapter.items.get(position).path = finalPath;
                                        adapter.items.get(position).imagePath = finalPath;
                                        adapter.items.get(position).name = name;
                                        adapter.notifyDataSetChanged();
                                        // Both the old and the new path are rescanned so the media
                                        // store forgets the old entry and indexes the renamed one.
                                        MediaScannerConnection.scanFile(adapter.context, new String[] { path, finalPath }, null,
                                                new MediaScannerConnection.OnScanCompletedListener() {
                                                    @Override
                                                    public void onScanCompleted(String path, Uri uri)
                                                    {
                                                        Log.e("ExternalStorage", "Scanned " + path + ":");
                                                        Log.e("ExternalStorage", "-> uri=" + uri);

                                                    }
                                                });



                                    } else Toast.makeText(adapter.context, "file not renamed", Toast.LENGTH_SHORT).show();


                                    // The dialog closes after any non-empty attempt, whether or
                                    // not the rename succeeded; the toast tells the user which.
                                    dialog.dismiss();
                                }

                            } catch (Exception ignored) {

                            }

                        }



                    });

                }

                return true;
            case R.id.encrypt:
            {
                String path = adapter.items.get(position).path;
                String oldName = adapter.items.get(position).name;

                // The suggested archive name is the file's name without its extension, so
                // photo.jpg suggests photo.
                String zipPrefix= FilenameUtils.getBaseName(oldName);
                AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
                LayoutInflater inflater =LayoutInflater.from(adapter.context);
                View dialogView = inflater.inflate(R.layout.zip_dialog, null, false);
                builder.setView( dialogView);
                final EditText nameField = dialogView.findViewById(R.id.compress_name);
                nameField.setText(zipPrefix);



                //zip search folder spinner setup
                final Spinner spinner=(Spinner)dialogView.findViewById(R.id.folder_name);
                // The spinner choices come from the shared ScreenMain.folderNames list as it
                // stands when the dialog opens.
                final ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(adapter.context, android.R.layout.simple_spinner_item, ScreenMain.folderNames);
                spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(spinnerArrayAdapter);



                builder.setTitle("Zip the current file");
                // The empty listener still makes the OK button exist. Its click handling is
                // replaced after show() so that an empty name can keep the dialog open.
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {}});
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                });
                final AlertDialog dialog=builder.create();
                dialog.show();
                Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                positiveButton.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v){
                        try{

                            String name = nameField.getText().toString();
                            if(name.length()==0){
                                nameField.setError("file name cannot be empty");
                                nameField.requestFocus();

                            }

                            else{
                                // The archive name always gets .zip appended. The destination is
                                // the Zip folder under external storage, extended by the chosen
                                // subfolder when the spinner has entries, so report with Docs
                                // gives report.zip in .../Zip and UnZip/Zip/Docs/.
                                String fName=name+".zip";
                                File folder = new File(path);
                                String zipSearchFolder= Environment.getExternalStorageDirectory()+"/Zip and UnZip/Zip/";
                                if(spinnerArrayAdapter.getCount()!=0){
                                    zipSearchFolder = zipSearchFolder+spinner.getSelectedItem().toString()+"/";
                                    // The zipping itself is done by the host activity's
                                    // backupFile. If the context is not a ScreenFileListing,
                                    // nothing is zipped but the dialog still closes.
                                    if(adapter.context instanceof ScreenFileListing){
                                        ((ScreenFileListing)adapter.context).backupFile(folder, fName, zipSearchFolder);
                                    }
                                }
                                else{
                                    if(adapter.context instanceof ScreenFileListing){
                                        ((ScreenFileListing)adapter.context).backupFile(folder, fName, zipSearchFolder);
                                    }
                                }

                                dialog.dismiss();
                            }

                        } catch (Exception ignored) {

                        }

                    }

                });

            }

         return true;
            case R.id.open_with:
                try{
                    String path = adapter.items.get(position).path;
                    // The authority must match a FileProvider configured for the app, or
                    // getUriForFile throws and the toast is shown. The toast also appears when no
                    // app can handle the view intent.
                    Uri selectedUri = FileProvider.getUriForFile(adapter.context, "com.ValteRix.advacnezipfilemanager.provider", new File(path));
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(selectedUri,"image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    adapter.context.startActivity(intent);

                }
                catch (Exception ignored){
                    Toast.makeText(adapter.context, "No handler for this type of file.", Toast.LENGTH_LONG).show();
                }
                return true;
            case R.id.properties:
                try {
                    String name = adapter.items.get(position).name;
                    String path = adapter.items.get(position).path;
                    String size = adapter.items.get(position).size;
                    String date = adapter.items.get(position).date;
                    // The row's stored text values are passed as they are, and nothing is read
                    // from disk here.
                    if(adapter.context instanceof ScreenFileListing){
                        ((ScreenFileListing)adapter.context).showProperties(name,path,size,date);
                    }

                }
                catch (Exception ignored){

                }
                return true;

            case R.id.share:
                try{
                    String path = adapter.items.get(position).path;
                    File f1 = new File(path);
                    // This sends a single stream through a chooser, using the same content URI and
                    // read grant as open-with; any failure is silently ignored.
                    Uri u = FileProvider.getUriForFile(adapter.context, "com.ValteRix.advacnezipfilemanager.provider",f1);

                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent. putExtra(Intent.EXTRA_STREAM, u);
                    intent.setType("image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    adapter.context.startActivity(Intent.createChooser(intent, "Picture"));

                }catch (Exception ignored){

                }
                return true;
            default:
                return  false;

        }
    }
}
