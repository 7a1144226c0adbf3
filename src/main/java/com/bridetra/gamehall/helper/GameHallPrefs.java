/*
 * Reads and writes string values in the shared "gameHall" preferences file. Touch times are stored
 * per subject or game name. saveTouchTime writes a time and also sets it on the group.
 * loadTouchTimes copies the stored times back onto a list of groups, whose order
 * TouchTimeComparator then sorts by.
 */
package com.bridetra.gamehall.helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.bridetra.gamehall.vo.MainGameGroup;
import com.bridetra.gamehall.vo.MainGameGroup.MainGameItem;

import java.util.ArrayList;

public class GameHallPrefs {

	public static void saveTouchTime(Activity activity, String subjName,
			String time, MainGameGroup mainGameGroup) {
		SharedPreferences spf = activity.getSharedPreferences("gameHall",
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = spf.edit();
		editor.putString(subjName, time);
		editor.commit();
		mainGameGroup.setTouchTime(time);
	}

	/**
	 * Reads only the first length groups, so length must not exceed dataAry.size(). A group
	 * holding exactly one game is keyed by that game's name, any other group by its subject name,
	 * and an absent key yields "0".
	 */
	public static void loadTouchTimes(Activity activity,
			ArrayList<MainGameGroup> dataAry, int length) {
		if (dataAry == null || dataAry.size() == 0) {
			return;
		}
		for (int i = 0; i < length; i++) {
			ArrayList<MainGameItem> itemAry = dataAry.get(i).getGames();
			if (itemAry.size() == 1) {
				MainGameItem mainGameItem = itemAry.get(0);
				SharedPreferences spf = activity.getSharedPreferences(
						"gameHall", Activity.MODE_PRIVATE);
				String touchTime = spf.getString(mainGameItem.getGmname(), "0");
				dataAry.get(i).setTouchTime(touchTime);
			} else {
				MainGameGroup mainGameGroup = dataAry.get(i);
				SharedPreferences spf = activity.getSharedPreferences(
						"gameHall", Activity.MODE_PRIVATE);
				String touchTime = spf.getString(mainGameGroup.getSubjectname(),
						"0");
				dataAry.get(i).setTouchTime(touchTime);
			}

		}

	}

	public static void savePref(Context context, String key, String value) {
		SharedPreferences membershipSpf = context.getSharedPreferences(
				"gameHall", Activity.MODE_PRIVATE);
		SharedPreferences.Editor memberShipEditor = membershipSpf.edit();
		memberShipEditor.putString(key, value);
		memberShipEditor.commit();
	}
	
	/**
	 * Returns "" for an absent key.
	 */
	public static String getPref(Context context, String key) {
		SharedPreferences membershipSpf = context.getSharedPreferences(
				"gameHall", Activity.MODE_PRIVATE);
		return membershipSpf.getString(key, "");
	}
	
	public static void removePref(Activity activity, String key) {
        SharedPreferences spf = activity.getSharedPreferences("gameHall", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = spf.edit();
        editor.remove(key);
        editor.commit();
	}
}
