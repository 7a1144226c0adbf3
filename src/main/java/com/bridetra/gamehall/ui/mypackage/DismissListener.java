/*
 * Clears the activity's selected position and its references to the dismissed dialog's views.
 * After that, download broadcasts find no selected prop and no dialog views until a new item is
 * clicked.
 */
package com.bridetra.gamehall.ui.mypackage;

import android.content.DialogInterface;

class DismissListener implements
		android.content.DialogInterface.OnDismissListener {
	final MyPackageActivity activity;
	DismissListener(MyPackageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.selectedPosition = -1;
		activity.progressBar = null;
		activity.actionButton = null;
		activity.placeholderView = null;
		activity.downloadDialog = null;
	}
}
