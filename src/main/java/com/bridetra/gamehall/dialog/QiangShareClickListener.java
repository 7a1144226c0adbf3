/*
 * Share button handler. When sharing is enabled and the host activity is set, it opens
 * WXEntryActivity with three boolean extras and turns sharing off. The dialog is dismissed either
 * way.
 */
package com.bridetra.gamehall.dialog;

import android.content.Intent;
import android.view.View;

import com.bridetra.gamehall.wxapi.WXEntryActivity;

class QiangShareClickListener implements View.OnClickListener {
	final QiangShareDialog owner;
	QiangShareClickListener(QiangShareDialog owner) {
		this.owner = owner;
	
	}
	
	@Override
	public void onClick(View view) {
		if (this.owner.shareEnabled && this.owner.activity != null) {
			Intent intent = new Intent(owner.activity, WXEntryActivity.class);
			intent.putExtra("fromqianggou", true);
		      intent.putExtra("qiangresult", false);
		      intent.putExtra("fromqiangresult", true );
		      this.owner.activity.startActivity(intent);

		      
		      this.owner.shareEnabled = false;
		    }
		    this.owner.dismiss();
	}
}
