/*
 * Helpers for the signed-in user: re-login according to the stored login type, shortening display
 * names, and showing the avatar from a bundled icon or the cached head photo.
 */
package com.bridetra.gamehall.helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bridetra.gamehall.app.Constants;
import com.bridetra.gamehall.app.UserSession;
import com.bridetra.gamehall.image.ImageLoader;
import com.bridetra.gamehall.callback.LoadListener;
import com.bridetra.gamehall.mode.ItemState;
import com.bridetra.gamehall.ui.SwitchUserActivity;

public class UserUtils {
	
	static Logger log = Logger.getLogger(UserUtils.class.getName());
	
	public static void handleReLogin(Activity context,LoadListener lis){
		int reLoginType = UserSession.getInstance().getLoginType();
		log.debug("Userutils reLoginType = " + reLoginType);
		// Account logins re-login in the background through LoginCallback; switch and phone logins
		// open SwitchUserActivity with request code 5, and any other type does nothing and never
		// calls the listener.
		if (reLoginType == UserSession.LOGIN_TYPE_ACCOUNT) {
			NetRequestManager.getInstance().queryUserList(new LoginCallback(lis));
		} else if ((reLoginType == UserSession.LOGIN_TYPE_SWITCH) || (reLoginType == UserSession.LOGIN_TYPE_PHONE)) {
			Intent intent = new Intent();
			intent.setClass(context, SwitchUserActivity.class);
			intent.putExtra("relogin", true);
			context.startActivityForResult(intent, 5);
		}
	}
	
	public static String abbreviateName(String input) {
		// Only names longer than 11 characters are cut: 12 characters become the first 10 plus an
		// ellipsis; null and empty input is returned as is.
		if (!TextUtils.isEmpty(input) && input.length() > 11) {
			String abs = input.substring(0, 10);
			return abs + '…';
		}
		return input;
	}

	public static void showAvatar(ImageView ImageView) {
		ItemState photoState = UserSession.getInstance().getHeadPhoto();
		try {
			// A non-zero count picks a bundled icon; 0 means the downloaded photo, which
			// LoginCallback fetches only for index 0.
			if (photoState.getCount() != 0) {
				ImageView.setImageResource(Constants.guideIcons.get(photoState.getCount()));
			} else {
				Bitmap bitmap = ImageLoader.decodeBitmap(Constants.cacheDirPath + "headphoto.jpg");
				ImageView.setImageBitmap(bitmap);
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
