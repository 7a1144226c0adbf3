/*
 * Passes a tap on the error view's retry control to RetryLoadView.onRetryClick.
 */
package com.bridetra.gamehall.ui.base;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

	final RetryLoadView owner;

	RetryClickListener(RetryLoadView owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.onRetryClick();
	}

}
