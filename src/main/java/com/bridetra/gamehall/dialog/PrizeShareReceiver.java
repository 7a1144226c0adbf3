/*
 * Receives the save-and-share broadcast that PrizeClickListener registers it for. When the
 * intent's url extra equals the current prize URL, it sends message 99999 to the popup's
 * uiHandler.
 */
package com.bridetra.gamehall.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

class PrizeShareReceiver extends BroadcastReceiver {
	final ScratchCardPopup owner;
	PrizeShareReceiver(ScratchCardPopup owner) {
		this.owner = owner;
	}
	  @Override
	  public void onReceive(Context context, Intent intent) {
		    if ((intent.getAction().equals("com.bridetra.gamehall.broadcast.saveandshare")) && (intent.getStringExtra("url").equals(this.owner.prizeResult.getPrizeurl())))
		    {
		      Message message = new Message();
		      message.what = 99999;
		      this.owner.uiHandler.sendMessage(message);
		    }
		  }
}
