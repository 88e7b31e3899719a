/*
 * Dialog button handler that takes a ScreenMain.UnzipTask without storing it; its onClick body is
 * empty.
 */
package app.listeners;

import android.content.DialogInterface;

import com.ValteRix.advacnezipfilemanager.ScreenMain;

public class ExitMainDialogListener implements DialogInterface.OnClickListener{

    public ExitMainDialogListener(ScreenMain.UnzipTask task){
    }

    @Override
    public void onClick(DialogInterface dialog, int which){

    }
}
