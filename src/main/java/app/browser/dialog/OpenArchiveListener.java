/*
 * Handles the open button of the dialog a finished ZipTask shows. It starts ScreenAllZipFile with
 * the task's destination folder in the "path" extra, dismisses the dialog, then finishes the
 * fragment's activity, so that activity leaves the back stack.
 */
package app.browser.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ValteRix.advacnezipfilemanager.ScreenAllZipFile;

public class OpenArchiveListener implements View.OnClickListener {
    public final FolderFragment.ZipTask zipTask;
    public final Dialog dialog;

    public OpenArchiveListener(FolderFragment.ZipTask zipTask, Dialog dialog) {
        this.zipTask = zipTask;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(zipTask.fragment.getActivity(), ScreenAllZipFile.class);
        intent.putExtra("path", zipTask.destDir);
        zipTask.fragment.startActivity(intent);
        dialog.dismiss();
        zipTask.fragment.getActivity().finish();
    }
}
