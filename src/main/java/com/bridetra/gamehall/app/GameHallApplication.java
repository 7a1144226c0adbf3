/*
 * Sets up process-wide state when the application starts. It keeps a static reference to itself
 * and initializes the Tieba SDK only in a process that isMainProcess accepts. It then compares the
 * stored version name with the installed one to set the first-install or new-version flags, starts
 * a ProcessMonitor and initializes image loading and the Frontia base. The monitor gets a URL
 * built from session, device, partner and version values, plus a launcher chosen from the apps
 * that handle a web link.
 */
package com.bridetra.gamehall.app;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;

import com.baidu.android.procmo.ProcessMonitor;
import com.baidu.frontia.FrontiaApplication;
import com.baidu.tiebasdk.TiebaSDK;
import com.bridetra.gamehall.R;
import com.bridetra.gamehall.helper.DeviceInfo;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;

import java.util.HashMap;
import java.util.List;

public class GameHallApplication extends FrontiaApplication {
	private static GameHallApplication instance = null;
	private static final WeakMemoryCache imageCache = new WeakMemoryCache();
	private HashMap<String, String> sharedStrings;

	@Override
	public void onCreate() {
		super.onCreate(); 
		
		instance = this;
		sharedStrings = new HashMap<String, String>();
		
        if (isMainProcess()) {
            TiebaSDK.init(this);
            TiebaSDK.setFrom(getString(R.string.tieba_from));
        }		
		checkVersion();   
		startProcessMonitor();
		
		com.bridetra.gamehall.image.ImageLoader.init(this);
		FrontiaApplication.initFrontiaApplication(this);
	}
	
	private void startProcessMonitor(){
	    String launcherInfo = "";
        Intent i1 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://portal.example"));
        // A result of the platform's ResolverActivity means no single default handler exists; only
        // then are all handlers queried.
        ResolveInfo rsInfo1 = getPackageManager().resolveActivity(i1, 0);
        List<ResolveInfo> results = null;
        if(rsInfo1 != null 
                && rsInfo1.activityInfo != null 
                && rsInfo1.activityInfo.packageName.equals("android")
                && rsInfo1.activityInfo.name.equals("com.android.internal.app.ResolverActivity")){
            results = getPackageManager().queryIntentActivities(i1, PackageManager.MATCH_DEFAULT_ONLY);
        }
        // When a default handler exists or resolution fails, results stays null, launcherInfo
        // stays empty and the Constants launcher fields are left as they were.
        if(results != null) {
            // Stop at the first system app that handles the link
            for(ResolveInfo r : results) {
                // Each candidate overwrites the fields, so with no system app the last handler
                // listed is kept; for handlers [A user, B system, C user] the loop stops at B.
                launcherInfo = r.activityInfo.packageName + "/" + r.activityInfo.name;
                Constants.launcherPackage = r.activityInfo.packageName;
                Constants.launcherActivity = r.activityInfo.name;
                if ((r.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                    break;
                }
            }           
        } 
        
        String uid = "";
        String userName = "";
        UserSession session = UserSession.getInstance();
        // Missing session values become empty strings, so every URL parameter is still present.
        if (session != null) {
        	if (session.getUserId() != null) {
        		uid = session.getUserId();
        	}
            
            if (session.getUserName() != null) {
            	userName = session.getUserName();
            }        	
        }
        // Values are URL-encoded; spaces are also removed from the device model before encoding.
        String url= "http://portal.example/wap/?pageid=Sauon7db&uid=" 
                + Uri.encode(uid) + "&pn=" + Uri.encode(userName) + "&ua=" + Uri.encode(Build.MODEL.replace(" ", ""))
                + "&qd=" + Uri.encode(DeviceInfo.getMetaData(getString(R.string.app_partner))) 
                + "&ver=" 
                + Uri.encode(DeviceInfo.getVersionName());       
        new ProcessMonitor(getApplicationContext(), "com.bridetra.gamehall", url, launcherInfo, 0).start();
	}

	public HashMap<String, String> getSharedStrings() {
		// Covers a call made before onCreate has created the map.
		if (this.sharedStrings == null) {
			this.sharedStrings = new HashMap<String, String>();
		}
		return this.sharedStrings;
	}

	
	/**
	 * Only refreshes the stored version name and the flags; the returned name is dropped.
	 */
	public void checkVersion(){
		updateVersionName();
	}
	
	private String updateVersionName(){
		String version_name = "";
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		try {
			// If the lookup fails, version_name stays empty and is stored, so the next start reads
			// an empty name and counts as a first install.
			version_name = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		Context ctx = getApplicationContext();
		SharedPreferences rankConf = ctx.getSharedPreferences("gameHall", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = null;
		// Worked cases: nothing stored marks a first install; stored "1.0" with "1.1" installed
		// marks a new-version start; equal names set neither flag.
		final String lastVerName = prefs.getString("ver_name", "");
		if (lastVerName.equals("")) {
			Constants.firstInstalled = true;

			editor = rankConf.edit();
			editor.putBoolean("firstinstall", true);
			// Flags go both into Constants for this process and into the "gameHall" preferences,
			// which outlast it.
			editor.commit();


		} else if (!lastVerName.equals(version_name)) {
			Constants.newVersionStarted = true;
			editor = rankConf.edit();
			editor.putBoolean("friststartnewversion", true);
			editor.commit();

		}
		
		// Written after the comparison, so the next start compares against this version.
		SharedPreferences.Editor e = prefs.edit().putString("ver_name",
				version_name);
		e.commit();
		return version_name;
	}
	
	public static  GameHallApplication getInstance() {
		return instance;
	}
	/**
	 * The cache is a static field, so every instance returns the same object.
	 */
	public WeakMemoryCache getImageCache() {
		return this.imageCache;
	}

	/**
	 * Finds this process in the running list by pid. Returns true unless its name equals the
	 * package name plus ":remote". Returns false if the service is missing or the pid is not
	 * listed.
	 */
	public boolean isMainProcess() {
		ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
		if (am == null) {
			return false;
		}
		List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
		String mainProcessName = getPackageName();
		int myPid = android.os.Process.myPid();
		String remoteProcessName = mainProcessName + ":remote";
		if (processInfos != null) {
			for (int i = 0; i < processInfos.size(); i++) {
				if (processInfos.get(i).pid == myPid) {
					String currentProcessName = processInfos.get(i).processName;
					// The name comparison ignores case, and a null process name yields false.
					boolean currentProcess = (currentProcessName != null && !currentProcessName.equalsIgnoreCase(remoteProcessName));
					return currentProcess;
				}
			}
		}
		return false;
	}
}
