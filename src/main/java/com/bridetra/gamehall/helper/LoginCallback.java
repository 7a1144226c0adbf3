/*
 * Handles the reply to the re-login request sent by UserUtils.handleReLogin. On a matching tag it
 * copies the returned account fields into the UserSession singleton, refreshes the cached head
 * photo, broadcasts an info refresh and then notifies the LoadListener. When the returned user id
 * differs from the stored one, it first resets per-user counters and then overwrites the session.
 */
package com.bridetra.gamehall.helper;

import android.content.Intent;

import com.bridetra.app.onlinetime.AppTimerManager;
import com.bridetra.gamehall.app.Constants;
import com.bridetra.gamehall.app.GameHallApplication;
import com.bridetra.gamehall.app.UserSession;
import com.bridetra.gamehall.broadcast.BroadcastSender;
import com.bridetra.gamehall.image.ImageLoader;
import com.bridetra.gamehall.callback.LoadListener;
import com.bridetra.gamehall.mode.ItemState;
import com.bridetra.gamehall.netresponse.BaseResult;
import com.bridetra.gamehall.netresponse.UserLoginResult;
import com.bridetra.gamehall.utils.ColorUtils;
import com.bridetra.gamehall.utils.SharedPrefsHelper;

import java.io.File;
import java.util.Calendar;

class LoginCallback implements ResponseCallback {
	private final LoadListener callback;

	LoginCallback(LoadListener callback) {
		this.callback = callback;
	}

	@Override
	public void onResult(BaseResult result) {
		UserLoginResult loginResult = (UserLoginResult) result;
		// Nothing happens, and the listener is not called, unless the tag converts to 501.
		if (ColorUtils.toInt(loginResult.getTag()) == 501) {
			boolean outTime = true;
			UserSession userSession = UserSession.getInstance();
			String oldUserId = userSession.getUserId();
			String userId = loginResult.getUserId();
			// A changed user id triggers the resets below; the same id keeps the existing timer
			// and share counters.
			if (!oldUserId.equals(userId)) {
				outTime = false;
			}
			if (!outTime) {
				NetRequestManager.getInstance().queryByTimestamp(0, null);
				AppTimerManager.getInstance().resetTimer();
				SharedPrefsHelper pres = SharedPrefsHelper.getInstance(GameHallApplication.getInstance().getApplicationContext());
				pres.putInt("share_count", 0);
				pres.putString("share_date", Constants.dateFormat.format(Calendar.getInstance().getTime()));
			}

			userSession.setUserId(userId);
			userSession.setUserName(loginResult.getUserName());
			userSession.setSessionId(loginResult.getSessionId());
			userSession.setNickname(loginResult.getNickName());
			userSession.setPhone(loginResult.getPhonenum());

			// A non-numeric kudou value throws here, leaving the remaining session fields unset.
			userSession.setKudou(Integer.parseInt(loginResult.getKudou()));
			userSession.setLoginType(UserSession.LOGIN_TYPE_ACCOUNT);
			userSession.setHeadPhoto(new ItemState(loginResult.getDefaultphoto(), true));
			File photo = new File(Constants.cacheDirPath, "headphoto.jpg");
			// The old cached photo is removed first; a new one is downloaded only when the default
			// photo index is 0.
			if (photo.exists()) {
				photo.delete();
			}
			if (loginResult.getDefaultphoto() == 0) {
				ImageLoader.download(loginResult.getHeadphotourl(), Constants.cacheDirPath, "headphoto.jpg", null);
			}
			Intent intent = new Intent();
			BroadcastSender sender = BroadcastSender.getInstance(GameHallApplication.getInstance().getApplicationContext());
			sender.sendRefreshInfo(intent);
			// The listener runs before setLoggedIn(true), so code inside onLoaded still sees the
			// previous logged-in flag.
			callback.onLoaded();
			userSession.setLoggedIn(true);
		}
	}

	@Override
	public void onError(int cmd, int requestId, int errorno, String msg) {
		UserUtils.log.info("设备登录重登录失败");
		callback.onError();
	}

}
