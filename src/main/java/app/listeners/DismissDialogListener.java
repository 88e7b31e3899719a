/*
 * Click handler that dismisses the dialog it was built with; the ScreenAllZipFile.UnzipTask
 * argument is accepted but not stored.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.ValteRix.advacnezipfilemanager.ScreenAllZipFile;

public class DismissDialogListener implements View.OnClickListener{

    public final Dialog dialog;

    public DismissDialogListener(ScreenAllZipFile.UnzipTask task, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
