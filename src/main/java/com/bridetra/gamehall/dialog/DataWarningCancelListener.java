/*
 * Click handler for the warning dialog's close button: it runs the dialog's downloadTask, then
 * dismisses the dialog.
 */
package com.bridetra.gamehall.dialog;

import android.view.View;

class DataWarningCancelListener implements View.OnClickListener {

	
	final DataWarningDialog owner;
	DataWarningCancelListener(DataWarningDialog dialog) {
	
		
		this.owner = dialog;
	}
	
	@Override
	public void onClick(View view) {
		this.owner.downloadTask.apply();
		this.owner.dismiss();
	}
}
