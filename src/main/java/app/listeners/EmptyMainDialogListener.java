/*
 * Dialog button handler built from a ScreenMain.UnzipTask; its onClick body is empty, so the click
 * itself performs nothing.
 */
package app.listeners;

import android.content.DialogInterface;

import com.ValteRix.advacnezipfilemanager.ScreenMain;

public class EmptyMainDialogListener implements DialogInterface.OnClickListener{

    public EmptyMainDialogListener(ScreenMain.UnzipTask task){
    }

    @Override
    public void onClick(DialogInterface dialog, int which){

    }
}
