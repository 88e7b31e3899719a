/*
 * Confirm handler for a ScreenAllZipFile.UnzipTask dialog. It dismisses the dialog, sets the
 * owner's popAction to "a3", and only then calls proceed, so proceed runs with that value already
 * set.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.ValteRix.advacnezipfilemanager.ScreenAllZipFile;

public class ScreenAllZipConfirmListener implements View.OnClickListener{

    public final ScreenAllZipFile.UnzipTask ownerHolder;

    public final Dialog dialog;

    public ScreenAllZipConfirmListener(ScreenAllZipFile.UnzipTask ownerHolder, Dialog dialog) {
        this.ownerHolder = ownerHolder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        ScreenAllZipFile ownerRef = this.ownerHolder.owner;
        ownerRef.popAction = "a3";
        ownerRef.proceed();
    }
}
