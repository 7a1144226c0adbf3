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

/**
 * Callback for one prize draw. On success it charges a free draw or the kudou cost, shows the
 * prize on the cover and counts the draw.
 */
class PrizeRequestCallback implements LoadCallback {
	final ScratchCardPopup owner;
	private ProgressDialog progressDialog;
	PrizeRequestCallback(ScratchCardPopup paramScratchCardPopup) {
		this.owner = paramScratchCardPopup;
	}

	/**
	 * A ProgressDialog covers the request, and both onSuccess and onFailure dismiss it.
	 */
	@Override
	public void bindViews(View headerview,View bodyview,View footerview) {
		progressDialog = new ProgressDialog(owner.activity);
		progressDialog.show();
	}

	@Override
	public void onSuccess(BaseResult paramBaseResult) {
		progressDialog.dismiss();
		this.owner.scratchView.setInputEnabled(true);
		// The scan line slides only on the first scratch of this popup.
		if (this.owner.scratchCount == 1) {
			ImageView localImageView = this.owner.scanLine;
			this.owner.startSlide(localImageView);
		}

		 int sConfirm = R.string.guagua_free_draw;
		this.owner.actionButton.setText(sConfirm);
		this.owner.actionButton.setEnabled(false);
		this.owner.actionButton.setBackgroundResource(R.drawable.guagua_button_disabled);
		// Free draws are used first; with 3 left, the label becomes "免费x2". Only when none remain
		// is the kudou cost taken from the local balance, e.g. 100 - 20 leaves 80. Nothing here
		// stops the balance going below zero.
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
		
		// The cast assumes a PrizeResultResponse. Types -1 and 3 get a fixed cover and text, while
		// other types load the prize icon.
		this.owner.prizeResult = ((PrizeResultResponse) paramBaseResult);
		if ((this.owner.prizeResult.getPrizetype() == -1)
				|| (this.owner.prizeResult.getPrizetype() == 3)) {

			this.owner.coverImage.setImageResource(R.drawable.guagua_no_prize_cover);
			owner.countdownText.setText(R.string.guagua_no_prize);

		} else{

			// A failure or OutOfMemoryError while loading the icon is only logged, and the rest of
			// the result is still applied.
			try {
				String iconUrl = this.owner.prizeResult.getPrizeicon();
				ImageLoader.displayImage(iconUrl, this.owner.coverImage);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
				
			ScratchCardPopup localScratchCardPopup = this.owner;
			String str = localScratchCardPopup.prizeResult.getPrizedesc();
		
			localScratchCardPopup.countdownText.setText(str);
		}

		ScratchCardPopup localScratchCardPopup = this.owner;
		Activity localActivity = localScratchCardPopup.activity;
		int type = this.owner.prizeResult.getPrizetype();
		String prizeUrl = this.owner.prizeResult.getPrizeurl();
		// The action button's task now carries the drawn type and URL.
		ActionClickListener localActionClickListener = new ActionClickListener(
				localActivity, type, prizeUrl);
		localScratchCardPopup.prizeTask = localActionClickListener;
		View.OnClickListener clickListener = this.owner.clickListener;
		// The cover click is armed here, and PrizeClickListener clears it after one click.
		this.owner.coverImage.setOnClickListener(clickListener);
		
		ScratchCardPopup sCardPopup = this.owner;
		int drawCount = sCardPopup.drawCount;
		drawCount++;
		this.owner.drawCount = drawCount;
	}
	
	/**
	 * paramInt3 is the error code. 1004 asks for login, 1035 offers a retry through
	 * DailyDutyDialog, and any other code shows the no-network hint and lets the button start a
	 * new request.
	 */
	@Override
	public void onFailure(int paramInt1,int paramInt2,int paramInt3,String paramString) {
		progressDialog.dismiss();
		if (paramInt3 == 1004) {
			ToastUtil.showToast(owner.activity, "请先登录账号");
			Intent localIntent = new Intent(owner.activity.getApplicationContext(),
					SwitchUserActivity.class);
			owner.activity.startActivity(localIntent);
			
		}else if(paramInt3 == 1035){
			 int idRetry = R.string.app_button_retry;
			owner.actionButton.setText(idRetry);
			View.OnClickListener clickRetryListener = new RetryClickListener(
					this);
			owner.actionButton.setOnClickListener(clickRetryListener);

			Context localApp = owner.activity.getApplicationContext();
			String descTanhao = owner.activity.getString(R.string.guagua_tanhao);
			ToastUtil.showToast(localApp, descTanhao);
		}else {
			Context localApp = owner.activity.getApplicationContext();
			String descNonetwork = owner.activity.getString(R.string.no_network_hint);
			ToastUtil.showToast(localApp, descNonetwork);
			View.OnClickListener clickButtonLister = new PrizeButtonListener(
					owner);
			owner.actionButton.setOnClickListener(clickButtonLister);
		}
		
		// For every failure, ready is set so the next button press starts a new round, and
		// scratching is switched off.
		owner.ready = true;
		owner.scratchView.setInputEnabled(false);
		owner.scratchView.setListener(null);
	}
	@Override
	public void startRequest(ResponseCallback response) {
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
