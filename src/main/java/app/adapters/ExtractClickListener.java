/*
 * Handles a tap on a ZipFileAdapter row by opening a dialog that offers to extract the archive at
 * that row's path. Yes creates a folder named after the archive's base name under 'Zip and
 * UnZip/UnZip' on external storage. It then starts the host ScreenAllZipFile's UnzipTask with the
 * archive path and that folder. Open instead sets the screen's path and popAction to 'a2' and
 * calls proceed(). Both actions do nothing unless the adapter's context is a ScreenAllZipFile.
 */
package app.adapters;

import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.ValteRix.advacnezipfilemanager.ScreenAllZipFile;

import org.apache.commons.io.FilenameUtils;

import java.io.File;

public class ExtractClickListener implements View.OnClickListener {
    public final ZipFileAdapter adapter;
    public final int position;

    public ExtractClickListener(ZipFileAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
        builder.setTitle("Extract file");
        builder.setMessage("Do you want to extract file");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                // The base name drops the folders and the extension: '/sdcard/Download/photos.zip'
                // gives 'photos'.
                String fileName = FilenameUtils.getBaseName(new File(adapter.paths.get(position)).getName());
                File unzip = new File(Environment.getExternalStorageDirectory() + "/Zip and UnZip/UnZip/" + fileName + "/");
                String path = Environment.getExternalStorageDirectory() + "/Zip and UnZip/UnZip/" + fileName + "/";
                // mkdir() creates only the last folder, so it succeeds only when 'Zip and
                // UnZip/UnZip' already exists.
                unzip.mkdir();
                if (adapter.context instanceof ScreenAllZipFile) {
                    ScreenAllZipFile ex=(ScreenAllZipFile) adapter.context;
                    // UnzipTask is an inner class of ScreenAllZipFile, so it is created through
                    // the screen instance; execute() passes the archive path again as the task
                    // argument.
                    ex.new UnzipTask(ex, adapter.paths.get(position), path).execute(adapter.paths.get(position));
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.setNeutralButton("Open", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (adapter.context instanceof ScreenAllZipFile) {
                    ScreenAllZipFile opener = (ScreenAllZipFile) adapter.context;
                    opener.path = adapter.paths.get(position);
                    opener.popAction = "a2";
                    opener.proceed();
                }
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
