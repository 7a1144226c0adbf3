/*
 * Click handler that asks the popup for a new prize and logs the click. With no network it first
 * toasts the unavailable message, but it still calls requestPrize.
 */
package com.bridetra.gamehall.dialog;

import com.bridetra.gamehall.R;
import android.view.View;

import com.bridetra.gamehall.helper.NetworkProxy;
import com.bridetra.gamehall.stats.StatEvents;
import com.bridetra.gamehall.ui.ToastUtil;

class ReloadClickListener implements View.OnClickListener {
	final ScratchCardPopup owner;
	ReloadClickListener(ScratchCardPopup popup) {
		this.owner = popup;
	}
	
	@Override
	public void onClick(View view) {
		if (!NetworkProxy.isNetworkAvailable(owner.activity.getApplicationContext())) {
			ToastUtil.showToast(owner.activity.getApplicationContext(), owner.activity.getString(R.string.network_unavailable));
		}
		this.owner.requestPrize();
	    StatEvents.logGuagualeShakeClick(this.owner.activity);
	    
	}
}
