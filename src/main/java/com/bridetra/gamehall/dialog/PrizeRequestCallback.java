/*
 * LoadCallback for one scratch-card draw of a ScratchCardPopup. bindViews shows a ProgressDialog
 * and startRequest sends queryPageById(1). onSuccess and onFailure both dismiss that dialog, so
 * bindViews must run before either of them. onSuccess enables scratching, spends a free draw or
 * the kudou cost, stores the PrizeResultResponse, sets the cover by prize type, makes a prize task
 * from the result and hooks the cover to the popup's click listener. onFailure handles the login
 * and retry codes, disables scratching and marks the popup ready.
 */
package com.bridetra.gamehall.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.app.UserSession;
import com.bridetra.gamehall.callback.ActionClickListener;
import com.bridetra.gamehall.helper.NetRequestManager;
import com.bridetra.gamehall.helper.ResponseCallback;
import com.bridetra.gamehall.image.ImageLoader;
import com.bridetra.gamehall.netresponse.BaseResult;
import com.bridetra.gamehall.netresponse.PrizeResultResponse;
import com.bridetra.gamehall.request.LoadCallback;
import com.bridetra.gamehall.ui.SwitchUserActivity;
import com.bridetra.gamehall.ui.ToastUtil;

class PrizeRequestCallback implements LoadCallback {
	final ScratchCardPopup owner;
	/**
	 * Created in bindViews and dismissed by whichever result callback runs.
	 */
	private ProgressDialog progressDialog;
	PrizeRequestCallback(ScratchCardPopup owner) {
		this.owner = owner;
	}

	@Override
	public void bindViews(View headerview,View bodyview,View footerview) {
		progressDialog = new ProgressDialog(owner.activity);
		progressDialog.show();
	}

	@Override
	public void onSuccess(BaseResult result) {
		progressDialog.dismiss();
		this.owner.scratchView.setInputEnabled(true);
		// The scan line slides only on the popup's first scratch.
		if (this.owner.scratchCount == 1) {
			ImageView scanLine = this.owner.scanLine;
			this.owner.startSlide(scanLine);
		}

		this.owner.actionButton.setText(R.string.guagua_free_draw);
		// After every successful draw the button is disabled and shows the disabled background;
		// nothing in this class re-enables it.
		this.owner.actionButton.setEnabled(false);
		this.owner.actionButton.setBackgroundResource(R.drawable.guagua_button_disabled);
		// Free draws are spent first: a countdown of 3 becomes 2 and the label reads "免费x2". With
		// none left, the kudou cost from the info response is subtracted from the session, for
		// example 100 minus 20 leaves 80.
		if (owner.countdown > 0) {
			int free = this.owner.countdown;
			this.owner.countdown = (--free);
			this.owner.prizeNameText.setText("免费x"
									+ this.owner.countdown);
			
		} else{
			int kudou = UserSession.getInstance().getKudou();
			int kudouNeed = this.owner.infoResponse.getKudou();
			kudou -= kudouNeed;
			UserSession.getInstance().setKudou(kudou);
		}
		
		this.owner.prizeResult = ((PrizeResultResponse) result);
		// Types -1 and 3 get the no-prize cover and text. Every other type loads the prize icon
		// and shows the prize description.
		if ((this.owner.prizeResult.getPrizetype() == -1)
				|| (this.owner.prizeResult.getPrizetype() == 3)) {

			this.owner.coverImage.setImageResource(R.drawable.guagua_no_prize_cover);
			owner.countdownText.setText(R.string.guagua_no_prize);

		} else{

			// Image errors, including OutOfMemoryError, are printed and skipped, so the
			// description and prize task are still set.
			try {
				String iconUrl = this.owner.prizeResult.getPrizeicon();
				ImageLoader.displayImage(iconUrl, this.owner.coverImage);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
				
			ScratchCardPopup popup = this.owner;
			String str = popup.prizeResult.getPrizedesc();
		
			popup.countdownText.setText(str);
		}

		ScratchCardPopup popup = this.owner;
		Activity activity = popup.activity;
		int type = this.owner.prizeResult.getPrizetype();
		String prizeUrl = this.owner.prizeResult.getPrizeurl();
		// Replaces the default task from GuagualeCallback with this result's type and URL, which
		// PrizeButtonListener later runs.
		ActionClickListener actionClickListener = new ActionClickListener(
				activity, type, prizeUrl);
		popup.prizeTask = actionClickListener;
		View.OnClickListener clickListener = this.owner.clickListener;
		// Only now does a tap on the cover reach PrizeClickListener, which relies on prizeResult
		// set above.
		this.owner.coverImage.setOnClickListener(clickListener);
		
		ScratchCardPopup sCardPopup = this.owner;
		// drawCount counts the successful draws on this popup.
		int drawCount = sCardPopup.drawCount;
		drawCount++;
		this.owner.drawCount = drawCount;
	}
	
	/**
	 * An errorCode of 1004 asks for login, 1035 offers a retry through
	 * DailyDutyDialog, and any other code shows the no-network hint and lets the button start a
	 * new request.
	 */
	@Override
	public void onFailure(int cmd,int requestId,int errorCode,String message) {
		progressDialog.dismiss();
		if (errorCode == 1004) {
			ToastUtil.showToast(owner.activity, "请先登录账号");
			Intent intent = new Intent(owner.activity.getApplicationContext(),
					SwitchUserActivity.class);
			owner.activity.startActivity(intent);
			
		}else if(errorCode == 1035){
			owner.actionButton.setText(R.string.app_button_retry);
			View.OnClickListener clickRetryListener = new RetryClickListener(
					this);
			owner.actionButton.setOnClickListener(clickRetryListener);

			Context appContext = owner.activity.getApplicationContext();
			String descTanhao = owner.activity.getString(R.string.guagua_tanhao);
			ToastUtil.showToast(appContext, descTanhao);
		}else {
			Context appContext = owner.activity.getApplicationContext();
			String descNonetwork = owner.activity.getString(R.string.no_network_hint);
			ToastUtil.showToast(appContext, descNonetwork);
			View.OnClickListener clickButtonLister = new PrizeButtonListener(
					owner);
			owner.actionButton.setOnClickListener(clickButtonLister);
		}
		
		// After any failure the popup is marked ready, so a PrizeButtonListener on the button
		// takes its ready branch on the next tap, while scratch input stays off.
		owner.ready = true;
		owner.scratchView.setInputEnabled(false);
		owner.scratchView.setListener(null);
	}
	@Override
	public void startRequest(ResponseCallback response) {
		// Page id 1 is passed as given; the response is expected to be a PrizeResultResponse.
		NetRequestManager.getInstance().queryPageById(1, response);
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
