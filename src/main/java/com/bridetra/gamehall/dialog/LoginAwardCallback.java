/*
 * Runs after a successful login award and plays the award animation on the login row, using the
 * amount AwardResultCallback stored in the dialog's awardResult.
 */
package com.bridetra.gamehall.dialog;

import android.view.View;

import com.bridetra.gamehall.callback.ClickCallback;

	class LoginAwardCallback extends ClickCallback {
		private final View itemView;
		final LoginAwardClickListener parent;

		LoginAwardCallback(LoginAwardClickListener loginAwardClickListener, View view) {
			super();
			this.parent = loginAwardClickListener;
			this.itemView = view;
		}

	@Override
	public void invoke() {
		parent.dialog.showAwardAnimation(
				parent.dialog.loginItem, itemView, parent.dialog.awardResult.getKudou());
	}
}
