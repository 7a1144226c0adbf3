/*
 * Request callback for claiming one of the daily duty awards, chosen by an integer type: 1 share,
 * 2 login, 3 online time, as passed by the click listeners. startRequest sends the type with a
 * matching numeric argument. onSuccess adds the returned amount to the user session, then updates
 * that type's button and stored preferences, hides the progress view and runs the ClickCallback
 * supplied by the clicked listener. The dialog is shared state: this class writes its awardResult
 * field, and that callback later reads it to play the award animation.
 */
package com.bridetra.gamehall.dialog;

import android.content.Intent;
import android.view.View;

import com.bridetra.app.onlinetime.AppTimerManager;
import com.bridetra.gamehall.R;
import com.bridetra.gamehall.app.Constants;
import com.bridetra.gamehall.app.UserSession;
import com.bridetra.gamehall.callback.ClickCallback;
import com.bridetra.gamehall.helper.NetRequestManager;
import com.bridetra.gamehall.helper.ResponseCallback;
import com.bridetra.gamehall.netresponse.BaseResult;
import com.bridetra.gamehall.netresponse.DailyDutyAwardResult;
import com.bridetra.gamehall.request.LoadCallback;
import com.bridetra.gamehall.ui.SwitchUserActivity;
import com.bridetra.gamehall.ui.ToastUtil;
import com.bridetra.gamehall.utils.ColorUtils;
import com.bridetra.gamehall.utils.SharedPrefsHelper;

import java.util.Calendar;

	class AwardResultCallback implements LoadCallback {
		/**
		 * Only 1, 2 and 3 are handled; any other value sends no request and matches no case in
		 * onSuccess.
		 */
		private final int awardType;
		private final ClickCallback callback;
		final DailyDutyDialog dialog;

		AwardResultCallback(DailyDutyDialog dailyDutyDialog, int awardType2, ClickCallback global) {
			super();
			this.dialog = dailyDutyDialog;
			this.awardType = awardType2;
			this.callback = global;
		}

		@Override
		public void bindViews(View first, View second, View third) {
			// The progress view shown here is hidden again at the end of onSuccess and at the
			// start of onFailure.
			dialog.findViewById(R.id.daily_duty_progress)
					.setVisibility(View.VISIBLE);
		}

		@Override
		public boolean hasViews() {
			return false;
		}

		@Override
		public boolean isBackground() {
			return false;
		}

		@Override
		public void startRequest(ResponseCallback callback) {
			// The second argument depends on the type: 0 for login, the locally stored share_count
			// for share, and the timer's elapsed milliseconds for online time.
			switch (awardType) {
			case 2:
				NetRequestManager.getInstance().queryByIdAndTimestamp(awardType, 0L, callback);
				break;
			case 1:
				int count = SharedPrefsHelper.getInstance(
						dialog.hostActivity.getApplicationContext())
						.getInt("share_count");
				NetRequestManager
						.getInstance().queryByIdAndTimestamp(awardType, (long) count, callback);
				break;
			case 3:
				NetRequestManager
						.getInstance().queryByIdAndTimestamp(awardType, AppTimerManager.getInstance().getElapsedMillis(),
							callback);
				break;
			}
		}

		@Override
		public void onSuccess(BaseResult result) {
			// Kept on the dialog so the ClickCallback run at the end can read the awarded amount
			// for the animation.
			dialog.awardResult = (DailyDutyAwardResult) result;
			int awardCount = dialog.awardResult.getKudou();
			// Only positive amounts are added: a balance of 50 and an award of 10 becomes 60,
			// while zero or a negative amount leaves the balance as it was.
			if (awardCount > 0) {
				UserSession.getInstance().setKudou(awardCount + UserSession.getInstance().getKudou());
			}
			// The balance is already credited at this point; without a host activity only the UI
			// and preference updates are skipped.
			if (dialog.hostActivity == null) {
				return;
			}
			switch (awardType) {
			case 2:
				
				dialog.markDone(dialog.loginButton);
				// Storing today's date under login_date makes refreshUi keep the login button done
				// for the rest of the day.
				SharedPrefsHelper.getInstance(dialog.hostActivity.getApplicationContext())
						.putString(
						"login_date",
				Constants.dateFormat.format(Calendar.getInstance().getTime()));
				break;
			case 1:
				// The locally counted shares have now been claimed, so the counter restarts at 0.
				SharedPrefsHelper.getInstance(
						dialog.hostActivity.getApplicationContext())
						.putInt("share_count", 0);
				if (dialog.info != null) {
					// If the shared progress equals the daily maximum, the share button is
					// finished; otherwise it becomes the activity center entry.
					if (DailyDutyDialog.shareProgress.get() == dialog.info.getMaxsharecount()) {
						dialog.markDone(dialog.shareButton);
					} else {
						dialog.showActCenterButton();
					}
				} else {
					return;
				}
				break;
			case 3:
				int mins = AppTimerManager.getInstance()
						.getElapsedMinutes();
				// The timer is reset only when at least one minute had accrued; the time text and
				// button below then show the timer after any reset.
				if (mins > 0) {
					AppTimerManager.getInstance().resetTimer();
				}
				if (dialog.info != null) {
					dialog.timeText.setText(ColorUtils.formatTime(AppTimerManager.getInstance()
							.getElapsedMillis()));
					dialog.liveButton.setText(dialog.hostActivity.getString(
							R.string.dialog_daily_duty_button_format, dialog.info
									.getLivekudou()
									* AppTimerManager.getInstance()
											.getElapsedMinutes()));
				} else {
					return;
				}
				break;
			}
			dialog.findViewById(R.id.daily_duty_progress).setVisibility(
					View.GONE);
			// Reached only on paths that do not return early; the early returns skip both the
			// hiding above and this callback.
			callback.invoke();
		}

		@Override
		public void onFailure(int what, int status, int errorCode,
				String errMsg) {
			dialog.findViewById(R.id.daily_duty_progress).setVisibility(
					View.GONE);
			if (dialog.hostActivity == null)
				return;
			// Error code 1004 shows a notice toast and opens SwitchUserActivity; any other failure
			// only hides the progress view.
			if (errorCode == 1004) {
				ToastUtil.showToast(dialog.hostActivity,
						dialog.hostActivity.getString(R.string.user_logout_notice_message));
				Intent intent = new Intent(dialog.hostActivity,
						SwitchUserActivity.class);
				dialog.hostActivity.startActivity(intent);
			}

		}

	}
