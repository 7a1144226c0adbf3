/*
 * Click listener for the download prompt that simply dismisses the DownloadDialog passed to its
 * constructor.
 */
package com.bridetra.gamehall.dialog;

import android.view.View;

class DownloadCancelListener implements View.OnClickListener  {
	
	final DownloadDialog dialog;
	
	
	DownloadCancelListener (DownloadDialog myDialog){
		dialog = myDialog;
	}
	

	@Override
	public void onClick(final View view) {
		dialog.dismiss();
	}

}
