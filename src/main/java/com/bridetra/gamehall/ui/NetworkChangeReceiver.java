/*
 * Reacts to connectivity broadcasts for MainActivity and does nothing while no network is
 * available. With network it resumes downloads, through the adapter on Wi‑Fi or through the
 * activity otherwise, and redraws the list a second later. It may also reload the banner, close
 * the user info view on Wi‑Fi, and query the user list or status depending on the session.
 */
package com.bridetra.gamehall.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bridetra.gamehall.app.UserSession;
import com.bridetra.gamehall.helper.NetRequestManager;
import com.bridetra.gamehall.helper.NetworkProxy;

class NetworkChangeReceiver extends BroadcastReceiver
{
  final MainActivity mainActivity;

  NetworkChangeReceiver(MainActivity activity)
  {
    mainActivity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    if (NetworkProxy.isNetworkAvailable(context)) {
      if (mainActivity.onlineUserAdapter != null) {
        if (NetworkProxy.isWifiConnected(mainActivity)) {
          mainActivity.onlineUserAdapter.resumeDownloads();
          new Handler(Looper.getMainLooper()).postDelayed(new FirstRefreshTask(this), 1000L);
        } else {
          mainActivity.resumeDownloads();
          new Handler(Looper.getMainLooper()).postDelayed(new SecondRefreshTask(this), 1000L);
        }
        // A count text starting with "0" triggers a banner reload, and an empty banner cache below
        // triggers another, so both can run.
        if (mainActivity.onlineUserAdapter.textView.getText().toString().trim().startsWith("0"))
          mainActivity.loadBanner();
      }
      if ((NetworkProxy.isWifiConnected(mainActivity)) && (mainActivity.userInfoView != null) && (mainActivity.userInfoView.isShowing()))
        mainActivity.userInfoView.dismiss();
      if (TextUtils.isEmpty(mainActivity.getSharedPreferences("main_date_cache_sp", 0).getString("main_date_cache", "")))
        mainActivity.loadBanner();
      if (TextUtils.isEmpty(UserSession.getInstance().getSessionId()))
        NetRequestManager.getInstance().queryUserList(mainActivity);
      else
        NetRequestManager.getInstance().queryUserStatus(mainActivity);
      // The loading thread starts only while the activity's visible flag is set.
      if (mainActivity.visible)
        mainActivity.startLoadingThread();
    }
  }
}
