/*
 * Runs after a successful share award and, when the dialog holds an award result, plays the award
 * animation on the share row with that amount.
 */
package com.bridetra.gamehall.dialog;

import android.view.View;

import com.bridetra.gamehall.callback.ClickCallback;

	class ShareAwardCallback extends ClickCallback {
		final ShareAwardClickListener parent;
		private final View itemView;
		ShareAwardCallback(ShareAwardClickListener shareAwardClickListener, View view) {
		    super();
		    this.parent = shareAwardClickListener;
		    this.itemView = view;
		}

		@Override
		public void invoke() {
			if (parent.dialog.awardResult != null)
			parent.dialog.showAwardAnimation(parent.dialog.shareItem,
					this.itemView, parent.dialog.awardResult.getKudou());
		}
	}
