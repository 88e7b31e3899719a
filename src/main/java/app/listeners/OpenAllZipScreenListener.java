/*
 * Click handler for a ScreenFileListing.BackupTask dialog. It opens ScreenAllZipFile with the
 * task's outputDir under the "path" extra, then finishes the owning ScreenFileListing so that back
 * navigation does not return to it, and finally dismisses the dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ValteRix.advacnezipfilemanager.ScreenAllZipFile;
import com.ValteRix.advacnezipfilemanager.ScreenFileListing;

public class OpenAllZipScreenListener implements View.OnClickListener{

    public final ScreenFileListing.BackupTask ownerHolder;

    public final Dialog dialog;

    public OpenAllZipScreenListener(ScreenFileListing.BackupTask ownerHolder, Dialog dialog) {
        this.ownerHolder = ownerHolder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.ownerHolder.owner, ScreenAllZipFile.class);
        intent.putExtra("path", this.ownerHolder.outputDir);
        ScreenFileListing ownerRef = this.ownerHolder.owner;
        ownerRef.startActivity(intent);
        ownerRef.finish();
        this.dialog.dismiss();
    }
}
