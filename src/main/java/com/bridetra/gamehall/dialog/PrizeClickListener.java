/*
 * Handles a tap on the scratched cover according to the prize type of the last result. Types -1
 * and 3 open PokerFaceActivity and reset the button and scratch view for another draw. Type 1
 * shows a PrizeDialog. Type 2 opens the prize image full screen and re-registers the popup's share
 * receiver. After any type, including ones the switch ignores, the cover's click handler is
 * removed, so each result is handled once.
 */
package com.bridetra.gamehall.dialog;

import com.bridetra.gamehall.R;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.bridetra.gamehall.app.GameHallApplication;
import com.bridetra.gamehall.ui.FullScreenPicViewer;
import com.bridetra.gamehall.ui.PokerFaceActivity;
import com.bridetra.gamehall.ui.mypackage.PrizeDialog;

class PrizeClickListener implements View.OnClickListener {
	final ScratchCardPopup owner;
	PrizeClickListener(ScratchCardPopup owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View view) {
		switch (this.owner.prizeResult.getPrizetype()) {
		default: 
			break;
		case -1:
		case 3:
			Intent pokerFaceIntent = new Intent(this.owner.activity,
					PokerFaceActivity.class);
			this.owner.activity.startActivity(pokerFaceIntent);
			if (this.owner.countdown > 0) {
				this.owner.actionButton.setText(R.string.btn_text_wait_scratch);
			} else {
				// With no free draws left, the button shows the server's text again.
				this.owner.actionButton.setText(this.owner.infoResponse.getButtontext());
			}
			this.owner.scratchView.start();
			this.owner.ready = true;
			break;
		case 1:
			new PrizeDialog(owner.activity).showPrizeResult(owner.prizeResult);
			break;
		case 2:
			Intent viewerIntent = new Intent(this.owner.activity,
					FullScreenPicViewer.class);
			String str = this.owner.prizeResult.getPrizeurl();
			viewerIntent.putExtra("imgurl", str);
			this.owner.activity.startActivity(viewerIntent);
			// Unregistering first keeps the receiver from being registered twice when a type-2
			// prize is opened again.
			LocalBroadcastManager.getInstance(GameHallApplication.getInstance().getApplicationContext()).unregisterReceiver(owner.refreshReceiver);
			LocalBroadcastManager.getInstance(GameHallApplication.getInstance().getApplicationContext()).registerReceiver(owner.refreshReceiver, new IntentFilter("com.bridetra.gamehall.broadcast.saveandshare"));
			break;
		}
		this.owner.coverImage.setOnClickListener(null);
	}
}
