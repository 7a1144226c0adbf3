/*
 * Click listener that dismisses the batch-download GameListDialog it was created for, without
 * starting any download.
 */
package com.bridetra.gamehall.dialog;

import android.view.View;

class GameListCancelListener implements View.OnClickListener  {
	
	final GameListDialog dialog;
	
	
	GameListCancelListener (GameListDialog myDialog){
		dialog = myDialog;
	}
	

	@Override
	public void onClick(final View view) {
		dialog.dismiss();
	}

}
