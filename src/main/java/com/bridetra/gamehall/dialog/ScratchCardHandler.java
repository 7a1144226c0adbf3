/*
 * Main-thread handler for ScratchCardPopup. Message code 99999 restores the action button label,
 * showing the wait text while the popup's countdown is above zero and the server's button text
 * otherwise, then restarts the scratch view and marks the popup ready.
 */
package com.bridetra.gamehall.dialog;

import android.os.Handler;
import android.os.Message;

import com.bridetra.gamehall.R;

class ScratchCardHandler extends Handler {
	final ScratchCardPopup popup;

	ScratchCardHandler(ScratchCardPopup popup) {
		this.popup = popup;

	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		// reset the action button and restart scratching
		case 99999:
			if(popup.countdown > 0){
				popup.actionButton.setText(R.string.btn_text_wait_scratch);
			}else{
				popup.actionButton.setText(popup.infoResponse.getButtontext());
			}
			popup.scratchView.start();
			popup.ready = true;
			break;
		}
		super.handleMessage(msg);
	}
	
	
}
