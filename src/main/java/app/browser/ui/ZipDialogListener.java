/*
 * Opens a zip dialog for one row's item when that row's properties button is pressed. The dialog
 * offers a name field preset to the item's name and a spinner over ScreenMain.folderNames. On OK
 * the name gets .zip appended, and the fragment's ZipFolderTask runs on that single item into the
 * base zip directory or the chosen subfolder. The OK handling is attached to the button after
 * show(), so an empty name can keep the dialog open.
 */
package app.browser.ui;

import android.content.DialogInterface;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.ValteRix.advacnezipfilemanager.R;
import com.ValteRix.advacnezipfilemanager.ScreenMain;

import app.browser.model.FileItem;

public class ZipDialogListener implements View.OnClickListener {
    public final FolderAdapter adapter;
    public final FileItem item;
    public ZipDialogListener(FolderAdapter adapter, FileItem item){
        this.adapter = adapter;
        this.item = item;
    }
    @Override
    public void onClick(View arg0) {
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.getContext());
        LayoutInflater inflater = LayoutInflater.from(adapter.getContext());
        // Inflated with no parent because the dialog becomes its parent through setView.
        View dialogView = inflater.inflate(R.layout.zip_dialog, null);

        final EditText compressText= dialogView.findViewById(R.id.compress_name) ;
        compressText.setText(item.getName());
        Spinner folderSpinner = (Spinner) dialogView.findViewById(R.id.folder_name);
        // The spinner reads the shared ScreenMain.folderNames list, and its count later decides
        // whether a subfolder is used.
        final ArrayAdapter zipAdapter = new ArrayAdapter<String>
                (adapter.getContext(), android.R.layout.simple_spinner_item, ScreenMain.folderNames);
        zipAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        folderSpinner.setAdapter(zipAdapter);

        builder.setView(dialogView)
                .setTitle("Zip the current file")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Replaced by the button listener set after the dialog is shown
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        // Create the AlertDialog
        final AlertDialog dialog = builder.create();
        dialog.show();
        // getButton only returns the button once the dialog has been shown, so this must follow
        // show(). A listener set here also replaces the builder's default of dismissing the dialog
        // on every click.
        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String fileName =  compressText.getText().toString();
                if (fileName.length() == 0) {
                    compressText.setError("file name cannot be empty");
                    compressText.requestFocus();
                    // Keep the dialog open so the name can be corrected
                    return;
                } else {
                    // The typed name is used as given, with only the .zip suffix added.
                    fileName = fileName + ".zip";
                    String directory = Environment
                            .getExternalStorageDirectory() +
                            "/Zip and UnZip/Zip/";
                    // With no folder names the task writes straight into .../Zip and UnZip/Zip/.
                    // Otherwise, for example with name "report" and choice "Docs", it writes
                    // report.zip into .../Zip and UnZip/Zip/Docs/.
                    if (zipAdapter.getCount()==0){
                        Log.e("arsa", "nuull");
                        // ZipFolderTask is an inner class of the fragment, hence the qualified new
                        // on adapter.controller. The item is wrapped in a one-element array for
                        // execute.
                        adapter.controller.new ZipFolderTask(adapter.controller.getContext(), directory, fileName)
                                .execute(new FileItem[]{item});
                    }
                    else
                    {
                        String folderName=folderSpinner.getSelectedItem().toString();
                        StringBuilder builder1 = new StringBuilder(directory);
                        builder1.append(folderName);
                        builder1.append("/");
                        String destDir = builder1.toString();
                        adapter.controller.new ZipFolderTask(adapter.controller.getContext(), destDir, fileName)
                                .execute(new FileItem[]{item});
                    }

                }
                // Reached only after a task has been started, since the empty-name path returns
                // earlier.
                dialog.dismiss();
            }

        });
    }


}
