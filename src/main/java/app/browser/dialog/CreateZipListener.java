/*
 * Handles the confirm button of a zip dialog: it checks the typed name, works out the destination
 * folder and passes the shared selected items to the folder fragment's zip start. The dialog is
 * closed only once a zip has been started.
 */
package app.browser.dialog;

import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.listeners.util.SelectedItems;

/**
 * Listens a zip-to-name button and starts the zipping operation when
 * the button is activated.
 */
public class CreateZipListener implements View.OnClickListener{
    public final EditText nameInput;
    public final ArrayAdapter folderAdapter;
    public final Spinner folderSpinner;
    public final FolderFragment folder;
    public final AlertDialog dialog;

    /**
     * All five references come from the code that builds the dialog, and the listener keeps them
     * for that dialog's lifetime.
     */
    public CreateZipListener(FolderFragment folder, EditText nameInput, ArrayAdapter adapter, Spinner spinner, AlertDialog dialog){
        this.folder = folder;
        this.nameInput = nameInput;
        folderAdapter = adapter;
        folderSpinner = spinner;
        this.dialog = dialog;

    }

    @Override
    public void onClick(View view){
        final String fileName =  nameInput.getText().toString();
        if (fileName.length() == 0) {
            nameInput.setError("file name cannot be empty");
            nameInput.requestFocus();
            Toast.makeText(folder.getContext(), "length", Toast.LENGTH_SHORT).show();
            // Keep the dialog open so the name can be corrected
            return;
        } else {
            String destFileName = fileName + ".zip";
            // Concatenating the File from getExternalStorageDirectory uses its path string, so the
            // base is the storage root followed by /Zip and UnZip/Zip/.
            String destDirectory = Environment
                     .getExternalStorageDirectory() +
                     "/Zip and UnZip/Zip/";
            // With no folder entries the base zip directory is used; otherwise the spinner's
            // choice becomes a subfolder. For example, name "photos" and choice "Work" give
            // photos.zip under .../Zip and UnZip/Zip/Work/.
            if (folderAdapter.getCount()==0){
                folder.startZip(SelectedItems.items, destFileName, destDirectory);
            }
            else
            {
                StringBuilder builder1 = new StringBuilder(destDirectory);
                builder1.append(folderSpinner.getSelectedItem().toString());
                builder1.append("/");
                String dd = builder1.toString();
                folder.startZip(SelectedItems.items, destFileName, dd);
            }
        }
        // Reached only after startZip, since the empty-name path returns before this line.
        dialog.dismiss();

    }
}
