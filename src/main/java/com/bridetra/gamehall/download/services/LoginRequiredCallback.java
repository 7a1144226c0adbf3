/*
 * Response callback for an action that needs a logged-in user. On success it launches the app
 * identified by the stored path and name through AppLauncher. On error it ignores the error
 * details, shows the login-needed toast and opens SwitchUserActivity.
 */
package com.bridetra.gamehall.download.services;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.app.GameHallApplication;
import com.bridetra.gamehall.helper.ResponseCallback;
import com.bridetra.gamehall.netresponse.BaseResult;
import com.bridetra.gamehall.ui.SwitchUserActivity;
import com.bridetra.gamehall.utils.AppLauncher;

class LoginRequiredCallback implements ResponseCallback {
    private final Context context;
    private final String path;
    private final String name;


    LoginRequiredCallback(Context context, final String path, final String name) {
        this.context = context;
        this.path = path;
        this.name = name;
    }

    public void onResult(BaseResult result) {
        AppLauncher.launchApp(context, path, name);
    }

    public void onError(int type, int subType, int errorCode, String desc) {
        // The toast uses the application context, so it does not depend on the stored context
        // still being shown.
        Toast.makeText(GameHallApplication.getInstance().getApplicationContext(), R.string.login_needed, Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(GameHallApplication.getInstance().getApplicationContext(), SwitchUserActivity.class);
        // The intent is built with the application context, but it is started from the stored
        // context.
        context.startActivity(intent);
    }

}
