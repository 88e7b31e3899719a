/*
 * Dialog button handler that keeps a ScreenFileListing reference, but its onClick body is empty,
 * so the click performs nothing of its own.
 */
package app.listeners;

import android.content.DialogInterface;

import com.ValteRix.advacnezipfilemanager.ScreenFileListing;

public class EmptyListingDialogListener implements DialogInterface.OnClickListener{

    public final ScreenFileListing listing;

    public EmptyListingDialogListener(final ScreenFileListing listing){
        this.listing = listing;
    }

    @Override
    public void onClick(DialogInterface dialog, int which){

    }
}
