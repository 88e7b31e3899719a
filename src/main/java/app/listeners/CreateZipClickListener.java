/*
 * Handles the confirm button of the create-zip dialog on ScreenFileListing. It checks the typed
 * name, builds an output folder under external storage, and turns the listing's selected paths
 * into File objects. It then passes these to compressFiles and dismisses the dialog.
 */
package app.listeners;

import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.ValteRix.advacnezipfilemanager.ScreenFileListing;

import java.io.File;
import java.util.ArrayList;

public class CreateZipClickListener implements View.OnClickListener{

    public final ScreenFileListing listing;

    public final EditText input;

    public final ArrayAdapter adapter;

    public final Spinner spinner;

    public final androidx.appcompat.app.AlertDialog dialog;

    public CreateZipClickListener(final ScreenFileListing listing,
                                  final EditText input,
                                  final ArrayAdapter adapter,
                                  final Spinner spinner,
                                  final androidx.appcompat.app.AlertDialog dialog){
        this.listing = listing;
        this.input = input;
        this.adapter = adapter;
        this.spinner = spinner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v){
        String name = input.getText().toString();
        // Only a zero-length name is rejected, and the dialog stays open; a name made of spaces
        // passes.
        if(name.length()== 0){
            input.setError("file name cannot be empty");
            input.requestFocus();
        }
        else{
            String fileName = name + ".zip";
            String path = Environment.getExternalStorageDirectory()
                    + "/" + "Zip and UnZip" + "/" + "Zip" + "/";
            ArrayList<File> files = new ArrayList<>();
            // A non-empty spinner adapter adds the chosen subfolder. For example, the name
            // "photos" with "Work" selected passes "photos.zip" and a path ending in "/Zip and
            // UnZip/Zip/Work/".
            if(adapter.getCount() != 0){
                path = path + spinner.getSelectedItem().toString() + "/";
                for (int i = 0; i < listing.selectedPaths.size(); i++){
                    files.add(new File(listing.selectedPaths.get(i).toString()));
                }
            } else{
                for (int i = 0; i < listing.selectedPaths.size(); i++){
                    files.add(new File(listing.selectedPaths.get(i).toString()));
                }
            }
            listing.compressFiles(files, fileName, path);
            dialog.dismiss();
            // Clearing happens after compressFiles was handed its own new list of File objects, so
            // that list is not emptied here.
            listing.selectedPaths.clear();
        }
    }
}
