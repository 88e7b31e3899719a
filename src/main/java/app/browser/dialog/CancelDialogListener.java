package app.browser.dialog;

import android.content.DialogInterface;

/**
 * A simple listener that will close the dialog when activated.
 */
public class CancelDialogListener implements DialogInterface.OnClickListener {
	
	public CancelDialogListener(FolderFragment fb) {
		// The fragment argument is not used
	}

	@Override
	public void onClick(DialogInterface dlg, int btn) {
		dlg.cancel();
	}
	
}
