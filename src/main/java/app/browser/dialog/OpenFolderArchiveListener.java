/*
 * Does for ZipFolderTask what OpenArchiveListener does for ZipTask: the open button starts
 * ScreenAllZipFile with the task's destDir under "path", closes the result dialog, and finishes
 * the fragment's host activity so it does not stay behind the new screen.
 */
package app.browser.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ValteRix.advacnezipfilemanager.ScreenAllZipFile;

public class OpenFolderArchiveListener implements View.OnClickListener {
    public final FolderFragment.ZipFolderTask folderTask;
    public final Dialog dialog;

    public OpenFolderArchiveListener(FolderFragment.ZipFolderTask folderTask, Dialog dialog) {
        this.folderTask = folderTask;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(folderTask.fragment.getActivity(), ScreenAllZipFile.class);
        intent.putExtra("path", folderTask.destDir);
        folderTask.fragment.startActivity(intent);
        dialog.dismiss();
        folderTask.fragment.getActivity().finish();
    }
}
