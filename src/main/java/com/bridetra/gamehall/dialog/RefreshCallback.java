/*
 * Action callback handed out by DailyDutyDialog.getRefreshCallback; when invoked, it compares the
 * session's user id with the one captured when the dialog opened.
 */
package com.bridetra.gamehall.dialog;

import com.bridetra.gamehall.app.UserSession;
import com.bridetra.gamehall.callback.ActionCallback;

	class RefreshCallback extends ActionCallback {
		final DailyDutyDialog dialog;

		RefreshCallback(DailyDutyDialog dailyDutyDialog) {
            super();
            this.dialog = dailyDutyDialog;
        }

		@Override
		public void invoke() {
			// reload only when the logged-in user has changed
			if (!dialog.userId
					.equals(UserSession.getInstance().getUserId()))
				dialog.requestData();
		}
	}
