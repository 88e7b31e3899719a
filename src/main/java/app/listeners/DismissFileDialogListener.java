/*
 * Click handler that dismisses its dialog; of the constructor arguments only the dialog is kept,
 * and the ScreenFileListing.ZipTask is not stored.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.ValteRix.advacnezipfilemanager.ScreenFileListing;

public class DismissFileDialogListener implements View.OnClickListener{

    public final Dialog dialog;

    public DismissFileDialogListener(ScreenFileListing.ZipTask task, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
