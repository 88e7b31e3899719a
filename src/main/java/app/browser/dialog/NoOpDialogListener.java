package app.browser.dialog;

import android.content.DialogInterface;

/**
 * A dialog button listener that does nothing.
 */
public class NoOpDialogListener implements DialogInterface.OnClickListener {
	
	public NoOpDialogListener(FolderFragment fb) {
		// The fragment argument is not used
	}
	
	@Override
	public void onClick(DialogInterface dlg, int btn) {
		// Intentionally does nothing
	}
	
}
