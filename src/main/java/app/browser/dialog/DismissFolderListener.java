package app.browser.dialog;

import android.app.Dialog;
import android.view.View;

public class DismissFolderListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissFolderListener(FolderFragment.ZipFolderTask task, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
