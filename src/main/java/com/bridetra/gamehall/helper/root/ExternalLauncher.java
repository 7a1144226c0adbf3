package com.bridetra.gamehall.helper.root;

import android.content.Context;

import com.bridetra.gamehall.helper.RootDetector;

/**
 * Installs an apk silently through the root shell.
 */
public class ExternalLauncher {

	/** Runs "pm install -r" as root; 1 when it succeeded, 0 otherwise. */
	public static int installWithRoot(Context context, String apkPath) {
		RootDetector detector = new RootDetector();
		if (!detector.isRooted()) {
			return 0;
		}
		return detector.suShell.runCommand("pm install -r \"" + apkPath + "\"").isSuccess() ? 1 : 0;
	}
}
