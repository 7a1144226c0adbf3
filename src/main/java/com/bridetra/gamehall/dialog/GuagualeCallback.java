/*
 * LoadCallback that loads scratch-card info for a ScratchCardPopup and fills in its views.
 * bindViews finds the popup's progress bar and shows it. startRequest sends queryAppList with the
 * given ResponseCallback. onSuccess stores the response as a GuagualeInfoResponse, sets the
 * button, rule, intro and free-draw count, hooks the button to PrizeButtonListener and creates a
 * default prize task. onFailure hides the progress bar, reacts to two error codes and turns off
 * scratch input.
 */
package com.bridetra.gamehall.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.callback.ActionClickListener;
import com.bridetra.gamehall.download.prefs.DownloadPrefs;
import com.bridetra.gamehall.helper.NetRequestManager;
import com.bridetra.gamehall.helper.ResponseCallback;
import com.bridetra.gamehall.netresponse.BaseResult;
import com.bridetra.gamehall.netresponse.GuagualeInfoResponse;
import com.bridetra.gamehall.request.LoadCallback;
import com.bridetra.gamehall.ui.SwitchUserActivity;
import com.bridetra.gamehall.ui.ToastUtil;

class GuagualeCallback implements LoadCallback {
	final ScratchCardPopup owner;
	GuagualeCallback(ScratchCardPopup popup) {
		this.owner = popup;
	}

	@Override
	public void bindViews(View headerview,View bodyview,View footerview) {
		ScratchCardPopup popup = this.owner;
		ProgressBar progressBar = (ProgressBar) this.owner
				.findViewById(R.id.scratch_card_progress);
		// Stored on the popup so onSuccess and onFailure hide the same bar; a missing view leaves
		// it null, and those callbacks check for null.
		popup.progressBar = progressBar;
		progressBar = this.owner.progressBar;

		if (progressBar != null) {
			progressBar = this.owner.progressBar;
			progressBar.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void onSuccess(BaseResult result) {
		// The cast assumes the request from startRequest answers with a GuagualeInfoResponse.
		this.owner.infoResponse = ((GuagualeInfoResponse) result);

		// The click-guide preference is switched off after the first successful info load.
		if (DownloadPrefs.getBoolean(owner.activity,"is_show_guaguale_click_guide")) {
			DownloadPrefs.putBoolean(owner.activity,"is_show_guaguale_click_guide", false);
		}
		owner.rotateAndShow(owner.prizeImage, owner.actionButton);
		String str = this.owner.infoResponse.getButtontext();
		if (!TextUtils.isEmpty(str)) {
			owner.actionButton.setText(str);
		}
		// Replaces any earlier button listener, including a retry set by onFailure.
		owner.actionButton.setOnClickListener(new PrizeButtonListener(owner));
		TextView titleText = (TextView) owner.cardView
				.findViewById(R.id.titleTxt);
		owner.titleText = titleText;
		str = this.owner.infoResponse.getPrizerule();
		if (!TextUtils.isEmpty(str)) {
			owner.marqueeText.setText(str);
		}
		// countdown holds the free draws left. For example, 2 sets the free-draw label and shows
		// "免费x2", while 0 keeps the server's button text and shows "免费x0".
		owner.countdown = this.owner.infoResponse
				.getPrizedrawfree();
		if (owner.countdown > 0) {
			owner.actionButton.setText(R.string.guagua_free_draw);
		}
		str = "免费x" + this.owner.countdown;
		owner.prizeNameText.setText(str);
		str = owner.infoResponse.getPrizeintro();
		if (!TextUtils.isEmpty(str)) {
			owner.hintText.setText(str);
		}
		// The default prize task has type 3 and an empty URL; PrizeRequestCallback replaces it
		// after a draw.
		ActionClickListener actionClickListener = new ActionClickListener(
				owner.activity, 3, "");
		owner.prizeTask = actionClickListener;
		if (owner.progressBar != null) {
			ProgressBar progressBar = owner.progressBar;
			progressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * An errorCode of 1004 sends the user to log in, and 1035 turns the button into a
	 * retry that opens DailyDutyDialog.
	 */
	@Override
	public void onFailure(int cmd, int requestId, int errorCode,
			String message) {
		if (owner.progressBar != null) {
			ProgressBar progressBar = owner.progressBar;
			progressBar.setVisibility(View.GONE);
		}
		if (errorCode == 1004) {
			Context context = owner.activity;
			String str = "请先登录账号";
			ToastUtil.showToast(context, str);
			Intent loginIntent = new Intent(owner.activity,
					SwitchUserActivity.class);
			owner.activity.startActivity(loginIntent);
		}
		if (errorCode == 1035) {
			TextView actionButton = owner.actionButton;
			actionButton.setText(R.string.guagua_earn_kudou);

			View.OnClickListener retryListener = new RetryDismissListener(
					this);
			actionButton.setOnClickListener(retryListener);
			Context appContext = owner.activity.getApplicationContext();
			String str = owner.activity.getString(R.string.guagua_kudou_not_enough);
			ToastUtil.showToast(appContext, str);
		}
		// Every failure, including codes other than 1004 and 1035, disables scratch input and
		// detaches the scratch listener.
		owner.scratchView.setInputEnabled(false);
		owner.scratchView.setListener(null);
	}

	@Override
	public void startRequest(ResponseCallback response) {
		NetRequestManager.getInstance().queryAppList(response);
	}

	@Override
	public boolean hasViews() {
		return false;
	}

	@Override
	public boolean isBackground() {
		return false;
	}
	
	
}
