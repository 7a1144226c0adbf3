/*
 * Click handler for the scratch-card action button, with three cases checked in order. Without a
 * network it only shows a toast. When the popup is ready, it restarts the scratch view, counts the
 * scratch, hides the prize image, asks for info through requestInfo and clears the shared shown
 * flag. Otherwise, if scratching is allowed, a prize task exists and the shown flag is set, it
 * runs the prize task with a PrizeActionCallback.
 */
package com.bridetra.gamehall.dialog;

import android.view.View;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.callback.ActionClickListener;
import com.bridetra.gamehall.helper.NetworkProxy;
import com.bridetra.gamehall.ui.ToastUtil;

class PrizeButtonListener implements View.OnClickListener {
	final ScratchCardPopup owner;
	PrizeButtonListener(ScratchCardPopup owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		
	    if (!NetworkProxy.isNetworkAvailable(owner.activity
				.getApplicationContext())) {
			ToastUtil.showToast(owner.activity.getApplicationContext(),
					owner.activity.getString(R.string.no_network_hint));
		} else if (this.owner.ready) {
			this.owner.scratchView.setListener(this.owner.scratchListener);
			this.owner.scratchView.start();
			// scratchCount is read before the increment below, so input is switched on here only
			// from the second scratch onward.
			if (this.owner.scratchCount > 0)
				this.owner.scratchView.setInputEnabled(true);
			ScratchCardPopup popup = this.owner;
			int scratchCount = this.owner.scratchCount;
			popup.scratchCount = (++scratchCount);
			this.owner.ready = false;
			this.owner.prizeImage.setVisibility(View.GONE);
			this.owner.requestInfo();
			// Clearing the shared flag stops the prize-task branch until other code sets the flag
			// again.
			ScratchCardPopup.sShown.set(false);
		} else if (this.owner.canScratch && this.owner.prizeTask != null
				&& ScratchCardPopup.sShown.get()) {
			ActionClickListener prizeTask = this.owner.prizeTask;
			PrizeActionCallback actionCallback = new PrizeActionCallback(this);
			
			prizeTask.setCallback(actionCallback);
			prizeTask.onClick(view);
		}
	}

}
