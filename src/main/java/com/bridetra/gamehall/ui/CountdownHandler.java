/*
 * Drives a visible countdown for BindPhoneActivity: each handled message lowers the activity's
 * shared countdownSeconds by one, then shows the wait text with the remaining count or hands the
 * view to stopCountdown.
 */
package com.bridetra.gamehall.ui;

import com.bridetra.gamehall.R;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

class CountdownHandler extends Handler
{
  final BindPhoneActivity activity;
  private final TextView countdownView;

  CountdownHandler(BindPhoneActivity bindPhoneActivity, TextView textView)
  {
    this.activity = bindPhoneActivity;
    this.countdownView = textView;
  }

  @Override
  public void handleMessage(Message msg)
  {
    BindPhoneActivity phoneActivity = activity;
    phoneActivity.countdownSeconds = phoneActivity.countdownSeconds - 1;

    // It stops only after the count goes negative, so a count starting at 60 shows 59 down to 0
    // and the 61st message stops it.
    if (activity.countdownSeconds < 0)
      activity.stopCountdown(this.countdownView);
    else
      countdownView.setText(activity.getResources().getString(R.string.verify_wait) + activity.countdownSeconds);
    super.handleMessage(msg);
  }
}
