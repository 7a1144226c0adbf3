/*
 * Handles the end of the root check: it dismisses and clears the wait dialog. If rootFlag says su
 * works, it saves the requested root-install setting and syncs the switch; otherwise it shows a
 * toast.
 */
package com.bridetra.gamehall.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.app.UserSession;

class SettingsResultHandler extends Handler {

	final SettingsActivity activity;
	SettingsResultHandler(SettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (activity.waitDialog != null) {
			activity.waitDialog.dismiss();
			activity.waitDialog = null;
		}
		if (activity.rootFlag) {
			UserSession.getInstance().setRootInstallEnabled(activity.rootRequested);
			if (activity.rootSwitch != null)
				activity.rootSwitch.setChecked(activity.rootRequested);
		} else {
			Toast.makeText(activity,
					R.string.not_roothostory, Toast.LENGTH_SHORT)
					.show();
		}
	}
	
}
