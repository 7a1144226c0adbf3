/*
 * Action callback that rechecks the popup's scratch card. It requests a new prize when the card
 * key differs from the session user id, and resets the button when the card is erased and the
 * popup is not ready. Then, if the popup is still not ready, it stops and hides the scan line,
 * hides the title, and restarts scratching with input on.
 */
package com.bridetra.gamehall.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridetra.gamehall.app.UserSession;
import com.bridetra.gamehall.callback.ActionCallback;

class UserCheckTask  extends ActionCallback {
	final ScratchCardPopup owner;
	UserCheckTask(ScratchCardPopup popup) {
		this.owner = popup;
	}
	
	@Override
	public void invoke() {
		// cardKey must be non-null; a change of user since the last prize triggers a new request.
		if(!(this.owner.cardKey.equals(UserSession.getInstance().getUserId())))
			this.owner.requestPrize();
		if(this.owner.scratchView != null && this.owner.scratchView.isErased() && !this.owner.ready)
			this.owner.resetButton();
		if(!this.owner.ready){
			this.owner.scanLine.clearAnimation();
			ImageView scanLine = this.owner.scanLine;
			int visiblity = View.GONE;
			scanLine.setVisibility(visiblity);
			TextView titleText = this.owner.titleText;
			visiblity = View.GONE;
			titleText.setVisibility(visiblity);
			if(this.owner.scratchView !=null){
				this.owner.scratchView.setInputEnabled(true);
				this.owner.scratchView.start();
			}
		}
	}
}
