package com.bridetra.gamehall.download.util;

import android.os.Environment;

import com.bridetra.gamehall.app.Constants;
import com.bridetra.gamehall.app.GameHallApplication;
import com.bridetra.gamehall.helper.NetworkProxy;

import java.io.File;
import java.io.IOException;

/**
 * Where downloads go and whether the SD card can take them.
 */
public class DownloadConfig {
	/** The one download folder; DownloadHelper.checkSdAndStart makes it. */
	public static final String downloadPath = Constants.sdcardPath + "/bridetra/GameHall/download/";
	public static final File downloadDir = new File(downloadPath);

	public static boolean hasSdCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean isSdCardWritable() {
		return new File(Constants.sdcardPath).canWrite();
	}

	public static boolean isSdCardReady() {
		return hasSdCard() && isSdCardWritable();
	}

	/** Makes the folder at this path under the SD card root. */
	public static void ensureDir(String relativePath) throws IOException {
		File dir = new File(Constants.sdcardPath, relativePath);
		if (!dir.isDirectory() && !dir.mkdirs()) {
			throw new IOException("Cannot make " + dir);
		}
	}

	/** Free bytes on the SD card. */
	public static long getAvailableSpace() {
		return new File(Constants.sdcardPath).getUsableSpace();
	}

	public static boolean hasEnoughSpace() {
		return getAvailableSpace() > 0;
	}

	/** Downloads run on Wi-Fi, or on mobile data once the user allowed it. */
	public static boolean isDownloadAllowed() {
		return NetworkProxy.isWifiConnected(GameHallApplication.getInstance())
				|| Constants.mobileDownloadAllowed;
	}
}
