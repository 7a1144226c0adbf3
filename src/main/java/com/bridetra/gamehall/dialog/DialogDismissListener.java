/*
 * Click listener that closes the ActivityDialog it was built with whenever its view is tapped.
 */
package com.bridetra.gamehall.dialog;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {
	
	final ActivityDialog dialog;
	
	
	DialogDismissListener (ActivityDialog myDialog){
		dialog = myDialog;
	}

	@Override
	public void onClick(final View view) {
			dialog.dismiss();		
	}

}
