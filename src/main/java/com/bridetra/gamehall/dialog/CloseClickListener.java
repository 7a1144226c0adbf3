/*
 * Click handler for the exit dialog's close area; it only dismisses the ExitConfirmDialog and
 * leaves the app running.
 */
package com.bridetra.gamehall.dialog;

import android.view.View;

	class CloseClickListener implements View.OnClickListener {
		final ExitConfirmDialog dialog;

		CloseClickListener(ExitConfirmDialog exitConfirmDialog) {
		      super();
		      this.dialog = exitConfirmDialog;
		}

		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}
		
	}
