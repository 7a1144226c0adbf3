package com.bridetra.gamehall.dialog;

import android.view.View;

class DataWarningRetryListener implements View.OnClickListener {
	
	final DataWarningDialog owner;
	DataWarningRetryListener(DataWarningDialog paramDataWarningDialog) {
	

		this.owner = paramDataWarningDialog;
	}
	
	/**
	 * This runs downloadTask, so setTaskData must have been called first.
	 */
	@Override
	public void onClick(View paramView) {
		
		this.owner.downloadTask.apply();
		this.owner.dismiss();
		
	}
}
