/*
 * Base for the app's screens. Each resume and pause reports to StatService, and AppTimerManager is
 * started on resume, paused on pause and stopped on destroy. It also caches display metrics for
 * dipToPx and sends log messages tagged with a page name.
 */
package com.bridetra.gamehall.ui.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.FloatMath;

import com.baidu.mobstat.StatService;
import com.bridetra.app.onlinetime.AppTimerManager;

public class BaseActivity extends FragmentActivity {

	/**
	 * This static cache is filled by the first activity created, so dipToPx relies on some
	 * onCreate having run.
	 */
	private static DisplayMetrics displayMetrics = null;
	/**
	 * Stays empty in this class, so every log tag is "".
	 */
	private String pageName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (displayMetrics == null) {
			displayMetrics = getResources().getDisplayMetrics();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		AppTimerManager.getInstance().setThirdPackage(null);
		AppTimerManager.getInstance().start(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		AppTimerManager.getInstance().pause(this);
	}

	@Override
	protected void onDestroy() {
		AppTimerManager.getInstance().stop(this);
		System.gc();
		super.onDestroy();
	}

	protected int dipToPx(float dip) {
		float scale = displayMetrics.density;
		// Adds 0.5 and then rounds up, e.g. 10 dip at density 1.5 gives ceil(15.5) = 16.
		return (int) FloatMath.ceil(dip * scale + 0.5f);
	}

	public void logEvent(String message) {
		LogHelper.info(pageName, message);
	}

	public void logError(String message) {
		LogHelper.error(pageName, message);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

}
