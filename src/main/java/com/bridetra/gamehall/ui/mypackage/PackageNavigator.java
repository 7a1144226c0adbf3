/*
 * A lazily created singleton that opens the package screen and the record screen, and holds one
 * MyPackageActivity reference set from outside. The two record entry points differ only in the
 * flag extra they add, f_exchange or f_reward. That flag is put after the caller's extras, so it
 * replaces any flag the extras already carry.
 */
package com.bridetra.gamehall.ui.mypackage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bridetra.gamehall.helper.AppUtils;

public class PackageNavigator {
	private static PackageNavigator instance = null;
	private MyPackageActivity activity = null;

	private PackageNavigator() {

	}

	public static PackageNavigator getInstance() {
		if (instance == null) {
			instance = new PackageNavigator();
		}
		return instance;
	}

	public void setActivity(MyPackageActivity activity) {
		this.activity = activity;
	}
	
	public MyPackageActivity getActivity() {
		return this.activity;
	}

	public boolean checkFlag(Context context, String packageName) {
		return AppUtils.isPackageInstalled(context, packageName);
	}

	public void startMyPackageActivity(Context context, Bundle extras) {
		// A null context does nothing.
		if (context != null) {
			Intent intent = new Intent(context, MyPackageActivity.class);
			if (extras != null) {
				intent.putExtras(extras);
			}
			// With CLEAR_TOP, if the package screen is already in the task, the activities above
			// it are cleared.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		}
	}

	public void startRecordExchange(Context context, Bundle extras) {
		if (context != null) {
			Intent intent = new Intent(context, MPRecordActivity.class);
			if (extras != null) {
				intent.putExtras(extras);
			}
			intent.putExtra("flag", "f_exchange");
			context.startActivity(intent);
		}
	}
	
	public void startRecordReward(Context context, Bundle extras) {
		if (context != null) {
			Intent intent = new Intent(context, MPRecordActivity.class);
			if (extras != null) {
				intent.putExtras(extras);
			}
			intent.putExtra("flag", "f_reward");
			context.startActivity(intent);
		}
	}
}
