/*
 * Runs after a successful online-time award: it resets the online timer, then plays the award
 * animation on the live row using the amount AwardResultCallback stored in awardResult.
 */
package com.bridetra.gamehall.dialog;

import android.view.View;

import com.bridetra.app.onlinetime.AppTimerManager;
import com.bridetra.gamehall.callback.ClickCallback;

	class LiveAwardCallback extends ClickCallback {
		final LiveAwardClickListener parent;
		private final View itemView;
		LiveAwardCallback(LiveAwardClickListener liveAwardClickListener, View view) {
            super();
            this.parent = liveAwardClickListener;
            this.itemView = view;
		}

		@Override
		public void invoke() {
			AppTimerManager.getInstance().resetTimer();
			parent.dialog.showAwardAnimation(parent.dialog.liveItem, this.itemView,
					parent.dialog.awardResult.getKudou());
		}
		
	}
