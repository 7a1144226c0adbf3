package com.bridetra.gamehall.ui.share;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Finds the file a picker or camera result stands for, to send it as app data.
 */
public class ShareFileUtil {

	/**
	 * A result with a uri gives that file's path; a camera result without one carries its picture
	 * as the "data" extra, which is saved under dir. Returns null when there is no file.
	 */
	public static String resolvePickedFile(Activity activity, Intent data, String dir) {
		if (data == null) {
			return null;
		}
		Uri uri = data.getData();
		if (uri != null) {
			if ("file".equals(uri.getScheme())) {
				return uri.getPath();
			}
			Cursor cursor = activity.getContentResolver().query(uri,
					new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
			if (cursor == null) {
				return null;
			}
			try {
				return cursor.moveToFirst() ? cursor.getString(0) : null;
			} finally {
				cursor.close();
			}
		}
		Bitmap picture = data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
		if (picture == null) {
			return null;
		}
		File file = new File(dir, ShareManager.withTimestamp("picked") + ".png");
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file);
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return file.getAbsolutePath();
	}
}
