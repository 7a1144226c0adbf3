/*
 * Response handler that, on success, stamps the time and launches the app given by a URL and
 * package name through AppLauncher. On failure it shows a notice and opens SwitchUserActivity. The
 * MainActivity it was built with serves as the context for the preference write, the launch and
 * the activity start.
 */
package com.bridetra.gamehall.ui;

import android.content.Intent;
import android.widget.Toast;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.app.GameHallApplication;
import com.bridetra.gamehall.download.prefs.DownloadPrefs;
import com.bridetra.gamehall.helper.ResponseCallback;
import com.bridetra.gamehall.netresponse.BaseResult;
import com.bridetra.gamehall.utils.AppLauncher;

class ApkOpenCallback implements ResponseCallback {
    final MainActivity activity;
    private final String apkUrl;
    private final String apkPackage;

    ApkOpenCallback(MainActivity activity, String s, String s1) {

        this.activity = activity;
        apkUrl = s;
        apkPackage = s1;
    }

    @Override
    public void onResult(BaseResult result) {
        // The current time in milliseconds is written under "openapktime" before the launch, so
        // the stamp is stored even if the launch call throws.
        DownloadPrefs.putLong(activity, "openapktime", System.currentTimeMillis());
        AppLauncher.launchApp(activity.getApplicationContext(), apkUrl, apkPackage);
    }

    @Override
    public void onError(int i, int j, int k, String s) {
        Toast.makeText(GameHallApplication.getInstance().getApplicationContext(), 
                R.string.no_app_tip, Toast.LENGTH_SHORT).show();
      // After the toast the user is sent to SwitchUserActivity, with the intent built on the
      // application context but started from the activity.
      Intent intent= new Intent(GameHallApplication.getInstance().getApplicationContext(),SwitchUserActivity.class);
        activity. startActivity(intent);
    }

}
