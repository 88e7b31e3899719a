/*
 * Dismisses the dialog given to the constructor when the attached view, such as a result dialog's
 * close button, is tapped.
 */
package app.browser.dialog;

import android.app.Dialog;
import android.view.View;

public class DismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissListener(FolderFragment.ZipTask zipTask, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
