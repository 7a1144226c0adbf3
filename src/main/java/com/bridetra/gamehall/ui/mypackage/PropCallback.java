/*
 * Response listener for a prop request. On success it launches the prop's game package with the
 * prop flag, the value 3 and the game action. On any error it opens SwitchUserActivity from the
 * activity.
 */
package com.bridetra.gamehall.ui.mypackage;

import android.content.Intent;

import com.bridetra.gamehall.app.GameHallApplication;
import com.bridetra.gamehall.helper.ResponseCallback;
import com.bridetra.gamehall.netresponse.BaseResult;
import com.bridetra.gamehall.ui.SwitchUserActivity;
import com.bridetra.gamehall.utils.AppLauncher;

class PropCallback implements ResponseCallback {
	final MyPackageActivity activity;
	private final GameProp item;
	
	PropCallback(MyPackageActivity activity, GameProp item)
	{
		this.activity = activity;
		this.item = item;
	}
	
	@Override
	public void onResult(BaseResult result) {

		AppLauncher.launchApp(
				activity,
				item.getGamePkg(),
				item.getPropFlag(),
				3, item.getGameAction());

	}

	@Override
	public void onError(int errorcode, int subCode,
			int tag, String errormsg) {

		// The intent is built on the application context but started from the activity, so the new
		// screen opens in the activity's task.
		Intent intent = new Intent(GameHallApplication.getInstance()
				.getApplicationContext(), SwitchUserActivity.class);

		activity.startActivity(intent);
	}
}
