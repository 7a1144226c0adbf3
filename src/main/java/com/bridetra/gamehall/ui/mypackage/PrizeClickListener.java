/*
 * Turns a tap on a prize action button into message 11410 on the given handler, with the prize's
 * prop id as obj and the list index as arg1, and then closes the dialog.
 */
package com.bridetra.gamehall.ui.mypackage;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bridetra.gamehall.ui.mall.MallPropItem;

class PrizeClickListener implements View.OnClickListener {
	final PrizeDialog dialog;
	private final Handler handler;
	private final MallPropItem prize;
	private final int index;
	
	PrizeClickListener(PrizeDialog dialog, Handler handler, MallPropItem prize, int index) {
		this.dialog = dialog;
		this.handler = handler;
		this.prize = prize;
		this.index = index;
	}
	
	@Override
	public void onClick(View v) {
		Message msg = handler.obtainMessage();
		msg.obj = prize.getPropId();
		msg.arg1 = index;
		msg.what = 11410;
		handler.sendMessage(msg);
		dialog.dismiss();
	}
}
