/*
 * Drives a loading/error overlay. showLoading shows the loading view, showContent(true) hides the
 * whole overlay, and showContent(false) shows it with the error view. A retry tap checks the
 * network, then shows loading and calls the listener set through setClickListener.
 */
package com.bridetra.gamehall.ui.base;

import android.view.View;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.app.GameHallApplication;
import com.bridetra.gamehall.helper.NetworkProxy;
import com.bridetra.gamehall.ui.ToastUtil;

public class RetryLoadView {

	private View root = null;
	private View errorView = null;
	private View loadingView = null;
	/**
	 * Once content is shown, showLoading does nothing until showContent(false) clears this flag.
	 */
	private boolean loaded = false;
	private View.OnClickListener clickListener = null;

	public RetryLoadView(View root) {
		loaded = false;
		bindView(root);
	}

	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void bindView(View root) {
		this.root = root;
		errorView = root.findViewById(R.id.lay_error);
		// Each bind attaches a fresh retry listener, so rebinding to a new root keeps retry
		// working.
		errorView.findViewById(R.id.ll_retry).setOnClickListener(new RetryClickListener(this));
		loadingView = root.findViewById(R.id.lay_loading);
	}

	public void showContent(boolean show) {
		if (show) {
			loaded = true;
			this.root.setVisibility(View.GONE);
		} else {
			loaded = false;
			this.root.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.GONE);
			errorView.setVisibility(View.VISIBLE);
		}
	}

	public void showLoading() {
		if (!loaded) {
			loadingView.setVisibility(View.VISIBLE);
			errorView.setVisibility(View.GONE);
		}
	}

	public void onRetryClick() {
		// When offline, a retry only shows a toast, with no loading state and no listener call.
		if (!NetworkProxy.isNetworkAvailable(root.getContext())) {
			ToastUtil.showToast(GameHallApplication.getInstance(), GameHallApplication.getInstance()
					.getString(R.string.common_network_disconnect));
		} else {
			showLoading();
			if (this.clickListener != null) {
				// The listener receives the overlay root, not the tapped retry control.
				clickListener.onClick(this.root);
			}
		}

	}

}
