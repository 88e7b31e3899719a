package app.browser.dialog;

import android.app.Dialog;

/** Closes ZipFolderTask's saved dialog, as DismissListener closes ZipTask's. */
public class DismissFolderListener extends DismissListener {

    public DismissFolderListener(FolderFragment.ZipFolderTask task, Dialog dialog) {
        super(null, dialog);
    }
}
