/*
 * Handles the user-status reply that DownloadButtonHolder requests before launching an installed
 * game. Success launches the game with the holder's package, name and referrer; failure shows an
 * error toast and opens SwitchUserActivity.
 */
package com.bridetra.gamehall.ui.actcenter;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.app.GameHallApplication;
import com.bridetra.gamehall.helper.ResponseCallback;
import com.bridetra.gamehall.netresponse.BaseResult;
import com.bridetra.gamehall.ui.SwitchUserActivity;
import com.bridetra.gamehall.utils.AppLauncher;

class SwitchUserCallback implements ResponseCallback {
    final DownloadButtonHolder holder;

    SwitchUserCallback(DownloadButtonHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onResult(BaseResult result) {
        // The result content is not inspected; any success callback launches the game.
        AppLauncher.launchApp(holder.activity, holder.packageName,
                holder.gameName, 2, holder.referrer);
    }

    @Override
    public void onError(int tag, int result, int switchUserStatus, String msg) {
        Toast.makeText(GameHallApplication.getInstance().getApplicationContext(),
                R.string.user_status_error, Toast.LENGTH_SHORT).show();
        GameHallApplication appcontext = GameHallApplication.getInstance();
        Context context2 = appcontext.getApplicationContext();
        Class<?> presentedClass = SwitchUserActivity.class;
        // The intent is built on the application context but started from the holder's activity.
        Intent i = new Intent(context2, presentedClass);
        this.holder.activity.startActivity(i);
    }
}
