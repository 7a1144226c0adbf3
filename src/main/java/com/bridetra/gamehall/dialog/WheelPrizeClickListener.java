/*
 * Acts on a tap on the won prize according to its type. Type 1 opens a PrizeDialog with the
 * result, type 2 opens the prize image full screen and registers ShareReceiver, and type 3 starts
 * PokerFaceActivity. Any other type does nothing, and prizeResult must already be set when the tap
 * arrives.
 */
package com.bridetra.gamehall.dialog;

import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.bridetra.gamehall.app.GameHallApplication;
import com.bridetra.gamehall.ui.FullScreenPicViewer;
import com.bridetra.gamehall.ui.PokerFaceActivity;
import com.bridetra.gamehall.ui.mypackage.PrizeDialog;

class WheelPrizeClickListener implements View.OnClickListener {

	final LuckyWheelDialog dialog;
	WheelPrizeClickListener(LuckyWheelDialog la) {
		dialog = la;
	}

	@Override
	public void onClick(View v) {
		switch(dialog.prizeResult.getPrizetype()) {
		case 1:
			PrizeDialog pd = new PrizeDialog(dialog.activity);
			pd.showPrizeResult(dialog.prizeResult);
			break;
			
		case 2:
			Intent i = new Intent(dialog.activity, FullScreenPicViewer.class);
			i.putExtra("imgurl", dialog.prizeResult.getPrizeurl());
			dialog.activity.startActivity(i);
			// Unregistering first keeps a single registration even after repeated taps, since
			// LocalBroadcastManager would otherwise add the receiver again; dismiss removes it.
			LocalBroadcastManager.getInstance(GameHallApplication.getInstance().getApplicationContext()).unregisterReceiver(dialog.shareReceiver);
			LocalBroadcastManager.getInstance(GameHallApplication.getInstance().getApplicationContext()).registerReceiver(dialog.shareReceiver, new IntentFilter("com.bridetra.gamehall.broadcast.saveandshare"));
			break;
			
		case 3:
			Intent keyIntent = new Intent(dialog.activity, PokerFaceActivity.class);
			
			dialog.activity.startActivity(keyIntent);
			break;

		default:
			break;
		}
		
		
	}
}
