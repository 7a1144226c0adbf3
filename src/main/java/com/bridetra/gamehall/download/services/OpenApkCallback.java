/*
 * Response callback used before opening a downloaded app. On success it saves the current time in
 * milliseconds under the "openapktime" preference key, then launches the app with the stored path
 * and name. On error it ignores all four error values, shows the login-needed toast and opens
 * SwitchUserActivity.
 */
package com.bridetra.gamehall.download.services;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.app.GameHallApplication;
import com.bridetra.gamehall.download.prefs.DownloadPrefs;
import com.bridetra.gamehall.helper.ResponseCallback;
import com.bridetra.gamehall.netresponse.BaseResult;
import com.bridetra.gamehall.ui.SwitchUserActivity;
import com.bridetra.gamehall.utils.AppLauncher;

class OpenApkCallback implements ResponseCallback {
    private final Context context;
    private final String path;
    private final String name;

    OpenApkCallback(Context context, final String path, final String name) {
        this.context = context;
        this.path = path;
        this.name = name;
    }

    public void onResult(BaseResult result) {
        // The timestamp is written before launching, so it is saved even if the launch step fails.
        DownloadPrefs.putLong(context, "openapktime", System.currentTimeMillis());
        AppLauncher.launchApp(context, path, name);
    }

    public void onError(int operation, int subOperation, int errcode, String errmsg) {
        Toast.makeText(GameHallApplication.getInstance().getApplicationContext(), R.string.login_needed, Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(GameHallApplication.getInstance().getApplicationContext(), SwitchUserActivity.class);
        // The intent is created from the application context but started through the stored
        // context.
        context.startActivity(intent);
    }
}
