package com.bridetra.gamehall.utils;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Small conversions and input checks shared by the screens.
 */
public class ColorUtils {

	/** A colour given as hex digits without '#', e.g. "fedb7f". */
	public static int parseColor(String hex) {
		return Color.parseColor("#" + hex);
	}

	public static boolean isEmpty(String text) {
		return TextUtils.isEmpty(text);
	}

	/** A reply's tag as a number; 0 when it is missing or not a number. */
	public static int toInt(String tag) {
		try {
			return Integer.parseInt(tag.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/** An apk size in bytes as the server writes it; 0 when it is not a number. */
	public static int parseApkSize(String size) {
		return toInt(size);
	}

	/** Milliseconds as "HH:mm:ss". */
	public static String formatTime(long millis) {
		long seconds = millis / 1000;
		return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}

	/**
	 * The file path of an image that MediaStore holds under the given content URI, for the share
	 * screen; the URI itself when no path is known.
	 */
	public static String getImagePath(Activity activity, String uri) {
		Cursor cursor = null;
		try {
			cursor = activity.getContentResolver().query(Uri.parse(uri),
					new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
				return cursor.getString(0);
			}
		} catch (RuntimeException e) {
			// not a MediaStore URI
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return uri;
	}

	/** A login account: a phone number, an e-mail address, or 4 to 20 letters, digits or '_'. */
	public static boolean isValidAccount(String account) {
		return account != null && (isPhoneNumber(account) || isValidEmail(account)
				|| account.matches("[A-Za-z0-9_]{4,20}"));
	}

	/** A password: 6 to 16 characters without spaces. */
	public static boolean isPassword(String password) {
		return password != null && password.matches("\\S{6,16}");
	}

	/** A mainland mobile number: 11 digits starting with 1. */
	public static boolean isPhoneNumber(String phone) {
		return phone != null && phone.matches("1\\d{10}");
	}

	/** An SMS verify code: 4 to 6 digits. */
	public static boolean isVerifyCode(String code) {
		return code != null && code.matches("\\d{4,6}");
	}

	public static boolean isValidEmail(String email) {
		return email != null && email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}

	/** A user name: 2 to 16 letters, digits, '_' or Chinese characters. */
	public static boolean isValidInput(String name) {
		return name != null && name.matches("[A-Za-z0-9_\\u4e00-\\u9fa5]{2,16}");
	}
}
