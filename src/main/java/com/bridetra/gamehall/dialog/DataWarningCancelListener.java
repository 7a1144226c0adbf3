package com.bridetra.gamehall.dialog;

import android.view.View;

class DataWarningCancelListener implements View.OnClickListener {

	
	final DataWarningDialog owner;
	DataWarningCancelListener(DataWarningDialog paramDataWarningDialog) {
	
		
		this.owner = paramDataWarningDialog;
	}
	
	/**
	 * The close button also runs downloadTask before dismissing.
	 */
	@Override
	public void onClick(View paramView) {
		this.owner.downloadTask.apply();
		this.owner.dismiss();
	}
}
