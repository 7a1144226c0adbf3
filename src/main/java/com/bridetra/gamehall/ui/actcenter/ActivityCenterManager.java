package com.bridetra.gamehall.ui.actcenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bridetra.gamehall.helper.AppUtils;

/**
 * One shared instance from getInstance: opens the activity center and the detail page of one
 * activity, and tells whether a game package is installed.
 */
public class ActivityCenterManager {

	private static ActivityCenterManager instance = null;

	/**
	 * Created lazily on the first call; later calls return the same object.
	 */
	public static ActivityCenterManager getInstance() {
		if (instance == null) {
			instance = new ActivityCenterManager();
		}
		return instance;
	}

	public void open(Context context, Bundle extras) {
		startActivity(context, ActivityCenterActivity.class, extras);
	}

	/**
	 * extras carries the activity id under "actid".
	 */
	public void openDetail(Context context, Bundle extras) {
		startActivity(context, ActivityDetail.class, extras);
	}

	public boolean isInstalled(Context context, String packageName) {
		return AppUtils.isPackageInstalled(context, packageName);
	}

	/**
	 * Does nothing when context is null. A context that is not an Activity, such as the
	 * application context, needs a new task to start an activity.
	 */
	private void startActivity(Context context, Class<?> activityClass, Bundle extras) {
		if (context != null) {
			Intent intent = new Intent(context, activityClass);
			if (extras != null) {
				intent.putExtras(extras);
			}
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
		}
	}
}
