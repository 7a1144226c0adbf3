/*
 * Click handler for the data_warning_cancel view: it runs the dialog's pauseTask, then dismisses,
 * so setTaskData must have run first.
 */
package com.bridetra.gamehall.dialog;

import android.view.View;

class DataWarningContinueListener implements View.OnClickListener {
	final DataWarningDialog owner;
	DataWarningContinueListener(DataWarningDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View view) {
		this.owner.pauseTask.apply();
		this.owner.dismiss();
	}
}
