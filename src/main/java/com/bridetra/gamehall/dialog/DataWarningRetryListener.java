/*
 * Click handler for the dialog's loading view: like the close button, it runs downloadTask and
 * then dismisses the dialog.
 */
package com.bridetra.gamehall.dialog;

import android.view.View;

class DataWarningRetryListener implements View.OnClickListener {
	
	final DataWarningDialog owner;
	DataWarningRetryListener(DataWarningDialog warningDialog) {
	

		this.owner = warningDialog;
	}
	
	@Override
	public void onClick(View view) {
		
		this.owner.downloadTask.apply();
		this.owner.dismiss();
		
	}
}
