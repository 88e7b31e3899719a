/*
 * Click handler that dismisses its dialog; of the constructor arguments only the dialog is kept,
 * and the ScreenFileListing.BackupTask is not stored.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.ValteRix.advacnezipfilemanager.ScreenFileListing;

public class DismissFolderDialogListener implements View.OnClickListener{

    public final Dialog dialog;

    public DismissFolderDialogListener(ScreenFileListing.BackupTask task, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
