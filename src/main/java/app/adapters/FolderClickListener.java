/*
 * Handles a tap on a FolderListAdapter row. A path ending in ".zip" brings up a yes/no dialog. On
 * yes, it makes an output folder named after the archive's base name under the external storage
 * "Zip and UnZip/UnZip" directory, and when the context is ScreenMain it starts that screen's
 * UnzipTask from the zip's path into the folder. Any other entry opens ScreenAllZipFile with the
 * item's path as the "path" extra.
 */
package app.adapters;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.apache.commons.io.FilenameUtils;
import com.ValteRix.advacnezipfilemanager.ScreenAllZipFile;
import com.ValteRix.advacnezipfilemanager.ScreenMain;

import java.io.File;

public class FolderClickListener implements View.OnClickListener {
    public final FolderListAdapter adapter;
    /**
     * Holds the value the adapter passes, which is the item's name. The .zip test therefore looks
     * at the name, while the full path is read from filteredList at click time.
     */
    public final String path;
    public final int position;

    public FolderClickListener(FolderListAdapter adapter, String path, int position) {
        this.adapter = adapter;
        this.path = path;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (path.endsWith(".zip")) {
            {
                AlertDialog.Builder bd = new AlertDialog.Builder(adapter.context);
                bd.setTitle("Extract file");
                bd.setMessage("Do you want to extract file");

                bd.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                        // Read when the user confirms, so the entry is whatever filteredList holds
                        // at this position at that moment.
                        String zipPath = adapter.filteredList.get(position).path;
                        // Drops the folder part and the extension, so "photos.zip" gives "photos".
                        final String ZipName = FilenameUtils.getBaseName(adapter.filteredList.get(position).name);

                        File file = new File(Environment.getExternalStorageDirectory() + "/Zip and UnZip/UnZip/" +
                                ZipName + "/");
                        final String zipfil = Environment.getExternalStorageDirectory() + "/Zip and UnZip/UnZip/" +
                                ZipName + "/";
                        // mkdir creates only this last folder level, so it succeeds only if the
                        // parent folders already exist.
                        file.mkdir();
                        if (adapter.context instanceof ScreenMain) {
                            ScreenMain screenMain = (ScreenMain) adapter.context;
                            screenMain.new UnzipTask(screenMain, zipPath, zipfil).execute(zipPath);

                        }

                        dialog.dismiss();
                    }
                });
                bd.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                });
                AlertDialog al = bd.create();
                al.show();
            }


        } else {
            Intent intent = new Intent(adapter.context, ScreenAllZipFile.class);
            intent.putExtra("path", adapter.filteredList.get(position).path);
            adapter.context.startActivity(intent);
        }
    }
}
