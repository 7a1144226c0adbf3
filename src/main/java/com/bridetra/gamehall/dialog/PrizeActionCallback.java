/*
 * Runs after the popup's prize task handles a click. It sets the button to the wait-to-scratch
 * text while free draws remain, and otherwise to the server's button text. It then restarts the
 * scratch view, marks the popup ready for the next draw and removes the cover's click handler.
 */
package com.bridetra.gamehall.dialog;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.callback.ClickCallback;

class PrizeActionCallback extends ClickCallback {
	final PrizeButtonListener owner;
	PrizeActionCallback(PrizeButtonListener listener) {
		this.owner = listener;
	}
	
	@Override
	public void invoke() {
		if (this.owner.owner.countdown > 0) {
			this.owner.owner.actionButton.setText(R.string.btn_text_wait_scratch);

			owner.owner.scratchView.start();
			this.owner.owner.ready = true;
			this.owner.owner.coverImage.setOnClickListener(null);
		} else {
			owner.owner.actionButton
					.setText(this.owner.owner.infoResponse.getButtontext());
			owner.owner.scratchView.start();
			this.owner.owner.ready = true;
			this.owner.owner.coverImage.setOnClickListener(null);
		}
	
	}
}
