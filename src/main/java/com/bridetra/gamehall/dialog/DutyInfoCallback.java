/*
 * Request callback that loads daily duty info for DailyDutyDialog. startRequest shows the progress
 * view and queries with the timer's elapsed milliseconds when daily_date is today, or with 0
 * otherwise. onSuccess stores the result on the dialog, starts a new day by saving the date and
 * resetting the timer, caches the info as JSON under the dialog's cacheKey and redraws. bindViews
 * falls back to the cached copy.
 */
package com.bridetra.gamehall.dialog;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.bridetra.app.onlinetime.AppTimerManager;
import com.bridetra.gamehall.R;
import com.bridetra.gamehall.app.Constants;
import com.bridetra.gamehall.helper.NetRequestManager;
import com.bridetra.gamehall.helper.ResponseCallback;
import com.bridetra.gamehall.netresponse.BaseResult;
import com.bridetra.gamehall.netresponse.DailyDutyInfoResponse;
import com.bridetra.gamehall.request.LoadCallback;
import com.bridetra.gamehall.ui.SwitchUserActivity;
import com.bridetra.gamehall.utils.SharedPrefsHelper;
import com.google.gson.Gson;

import java.util.Calendar;

	class DutyInfoCallback implements LoadCallback {

		final DailyDutyDialog dialog;
		/**
		 * Formatted when the callback is created; startRequest compares against this value, while
		 * onSuccess formats a fresh date.
		 */
		String date = Constants.dateFormat.format(Calendar
				.getInstance().getTime());

		DutyInfoCallback(DailyDutyDialog dailyDutyDialog) {
            super();
            this.dialog = dailyDutyDialog;
        }

		@Override
		public void bindViews(View first, View second, View third) {
			dialog.loadCachedData();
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
			dialog.findViewById(R.id.daily_duty_progress)
					.setVisibility(View.VISIBLE);
			if (SharedPrefsHelper.getInstance(
					dialog.hostActivity.getApplicationContext())
					.getString("daily_date").equals(date)) {
				// On the same day the elapsed online time is sent; on a new day 0 is sent, and
				// onSuccess then resets the timer.
				NetRequestManager.getInstance().queryByTimestamp(
						AppTimerManager.getInstance()
								.getElapsedMillis(), callback);
			} else {
				NetRequestManager.getInstance().queryByTimestamp(0L,
						callback);
			}
		}

		@Override
		public void onSuccess(BaseResult result) {
			try {
				// A cast failure is swallowed and info keeps its old value.
				dialog.info = (DailyDutyInfoResponse) result;
			} catch (Exception e) {
			}

			String date = Constants.dateFormat.format(Calendar
					.getInstance().getTime());
			// The first success of a new day records the date and restarts the online timer, which
			// lets refreshUi show the countdown.
			if (!SharedPrefsHelper.getInstance(
					dialog.hostActivity.getApplicationContext())
					.getString("daily_date").equals(date)) {
				SharedPrefsHelper.getInstance(
						dialog.hostActivity.getApplicationContext())
						.putString("daily_date", date);
				AppTimerManager.getInstance()
						.resetTimer();
			}
			// Serialized with Gson so loadCachedData can parse it offline; a null info is written
			// as the JSON literal null.
			Gson gson = new Gson();
			SharedPrefsHelper.getInstance(
					dialog.hostActivity.getApplicationContext()).putString(
					dialog.cacheKey, gson.toJson(dialog.info));
			dialog.refreshUi();
			dialog.findViewById(R.id.daily_duty_progress)
					.setVisibility(View.GONE);
		}

		@Override
		public void onFailure(int what, int status, int code,
				String err) {
			dialog.findViewById(R.id.daily_duty_progress)
					.setVisibility(View.GONE);
			// Code 1004 opens SwitchUserActivity and shows a notice; any other failure only hides
			// the progress view.
			if (code == 1004) {
				Intent intent = new Intent(dialog.hostActivity.getApplicationContext(),
						SwitchUserActivity.class);
				dialog.hostActivity.startActivity(intent);
				Toast.makeText(
						dialog.hostActivity.getApplicationContext(),
						R.string.user_logout_notice_message, Toast.LENGTH_SHORT)
						.show();
			}

		}

	}
