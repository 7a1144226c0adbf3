/*
 * Collects package and launcher helpers: installation, foreground and version checks, a channel
 * value from manifest meta-data, and home-screen shortcuts sent as INSTALL_SHORTCUT and
 * UNINSTALL_SHORTCUT broadcasts. Before creating a shortcut, the code calls hasShortcut, which
 * finds the launcher's favorites provider through findLauncherAuthority and searches it by title.
 * For other games, findLauncherActivity resolves the activity to start. installShortcut saves that
 * activity's label and class name in SharedPrefsHelper, and uninstallShortcut reads them back when
 * resolution fails. Game shortcuts open this app's MainActivity, with extras naming the game's
 * package, activity and action.
 */
package com.bridetra.gamehall.helper;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.Intent.ShortcutIconResource;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import com.bridetra.gamehall.app.GameHallApplication;
import com.bridetra.gamehall.ui.MainActivity;
import com.bridetra.gamehall.utils.AppLauncher;
import com.bridetra.gamehall.utils.SharedPrefsHelper;

import java.util.List;

public class AppUtils {
	/**
	 * Returns true only when the package manager yields info for the name; null arguments and
	 * NameNotFoundException both give false.
	 */
	public static boolean isPackageInstalled(Context context, String packageName) {
		boolean installed = false;
		if (context == null || packageName == null) {
			return installed;
		}
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getApplicationContext().getPackageManager()
					.getPackageInfo(packageName, 0);
		} catch (NameNotFoundException e) {
		}
		if (packageInfo != null) {
			installed = true;
		}
		return installed;
	}

	/**
	 * Checks the process named after this app's package. A null process list counts as not in the
	 * foreground.
	 */
	public static boolean isAppInForeground() {
		ActivityManager activityManager = (ActivityManager) GameHallApplication
				.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		if (appProcesses == null) {
			return false;
		}
		for (RunningAppProcessInfo appProcess : appProcesses) {
			// Only a process named exactly like the package counts, so a separate process of this
			// app with a suffixed name is never matched.
			if (appProcess.processName.equals(GameHallApplication.getInstance().getPackageName())) {
				if (appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 获取应用版本号
	 * 
	 * @return
	 */
	public static String getVersionName(Context context) {
		// Stays null if the own package cannot be found, so callers get null rather than an empty
		// string.
		String versionName = null;
		try {
			// 获取packagemanager的实例
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packInfo;
			packInfo = packageManager.getPackageInfo(context.getPackageName(),
					PackageManager.GET_CONFIGURATIONS);
			versionName = packInfo.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}
	
	/**
	 * 获取渠道号
	 * 
	 * @return
	 */
	public static String getChannelId(Context context) {
		String channelId = null;
		try {
			PackageManager pm = context.getPackageManager();
			final ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// Only an Integer meta-data value becomes the channel, so an integer 1001 yields
			// "1001"; a value declared as text, or a missing key, leaves the result null.
			Object cha = info.metaData.get("BaiduMobAd_CHANNEL");
			if (cha != null && cha instanceof Integer) {
				channelId = cha.toString();
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return channelId;
	}

	public static void createShortcut(Context context){
		// The lookup is by the app's label, so an existing launcher entry with the same title
		// suppresses the broadcast.
		boolean hasShortCut = hasShortcut(context, context.getString(context.getApplicationInfo().labelRes));
		if (!hasShortCut) {
			Intent shortIntent = new Intent(Intent.ACTION_MAIN);
			shortIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			shortIntent.setFlags(
					Intent.FLAG_ACTIVITY_NEW_TASK |
					Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			// The shortcut launches the class of the passed context itself, so the caller must
			// pass the Activity that should open, not an application context.
			String className = context.getClass().getName();
			ComponentName comp = new ComponentName(context.getPackageName(),className );
			shortIntent.setComponent(comp);
			
			Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
			ApplicationInfo ai = context.getApplicationInfo();
			shortcutIntent.putExtra("android.intent.extra.shortcut.NAME", context.getString(ai.labelRes));
			// The "duplicate" extra set to false asks the launcher not to add a second shortcut
			// with the same name.
			shortcutIntent.putExtra("duplicate", false);
			shortcutIntent.putExtra("android.intent.extra.shortcut.INTENT", shortIntent);
			shortcutIntent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", ShortcutIconResource.fromContext(context, ai.icon));
			shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
			context.sendBroadcast(shortcutIntent);
		}
	}
	
	/**
	 * Resolves the activity to start in queryPackageName. A null or empty action is replaced by
	 * the result of AppLauncher.getActionName; if that is empty too, the code queries the
	 * package's MAIN/LAUNCHER activities instead. Otherwise it searches the activities that answer
	 * the action with the DEFAULT category for one in the package, and returns null when nothing
	 * matches.
	 */
	public static ResolveInfo findLauncherActivity(Context context, String queryPackageName, String action) {
		PackageManager pm = context.getPackageManager();
		Intent baseIntent = new Intent();
		baseIntent.addCategory("android.intent.category.DEFAULT");
		if(action == null || action.equals("")){
			action = AppLauncher.getActionName(context, queryPackageName);
			if(action == null || action.equals("")){
				Intent mainIntent = new Intent("android.intent.action.MAIN");
				mainIntent.addCategory("android.intent.category.LAUNCHER");
				mainIntent.setPackage(queryPackageName);
				PackageManager packageManager = context.getPackageManager();
				List<ResolveInfo> infoList = packageManager.queryIntentActivities(mainIntent, 0);
				// Only an unambiguous single match is returned; zero or several launcher
				// activities give null.
				if(infoList != null && infoList.size() == 1){
					return infoList.get(0);
				}
				return null;
			}
		}
		baseIntent.setAction(action);
		ResolveInfo info = null;
		List<ResolveInfo> apps = pm.queryIntentActivities(baseIntent, PackageManager.GET_ACTIVITIES);
		// Keeps the first activity from the requested package; when the loop ends without a match,
		// the last assignment leaves info null.
		for (int i = 0; i < apps.size(); i++) {
			info = apps.get(i);
			String mainPackageName = info.activityInfo.packageName;
			if (mainPackageName.equals(queryPackageName)) {
				break;
			}else{
				info = null;
			}
		}
		return info;
	}
	
	/**
	 * Asks the launcher's favorites provider for rows whose title equals appName; a null cursor,
	 * as when no provider answers for the authority, counts as no shortcut.
	 */
	private static boolean hasShortcut(Context context, String appName){
		boolean isInstallShortcut = false;
		final ContentResolver resolver = context.getContentResolver();
		String authority = findLauncherAuthority(context, "com.android.launcher.permission.INSTALL_SHORTCUT");
		if (authority == null) {
			// When no provider is found by permission, the code falls back to a fixed authority
			// chosen by SDK level: the older settings authority below level 8, otherwise the
			// launcher2 one.
			if (Build.VERSION.SDK_INT < 8) {
				authority = "com.android.launcher.settings";
			} else {
				authority = "com.android.launcher2.settings";
			}
		}
		final Uri CONTENT_URI = Uri.parse("content://" + authority + "/favorites?notify=true");
		Cursor c = resolver.query(CONTENT_URI, new String[] {"title","iconResource" },
				"title=?",
				new String[] { appName }, null);
		if(c != null){
			if(c.getCount() > 0){
				isInstallShortcut = true;
			}
			c.close();
		}
		return isInstallShortcut;
	}
	
	/**
	 * Scans the providers of every installed package and returns the authority of the first one
	 * whose read or write permission equals the given string; returns null for a null permission
	 * or no match.
	 */
	private static String findLauncherAuthority(Context context, String permissionString) {
		if (permissionString == null) {
			return null;
		}
		PackageManager pm = context.getPackageManager();

		List<PackageInfo> packages = pm.getInstalledPackages(PackageManager.GET_PROVIDERS);

		if (packages != null) {
			for (PackageInfo info : packages) {
				ProviderInfo[] providers = info.providers;
				if (providers == null) {
					continue;
				}
				for (ProviderInfo provider : providers) {
					if (permissionString.equals(provider.readPermission)) {
						return provider.authority;
					}
					if (permissionString.equals(provider.writePermission)) {
						return provider.authority;
					}
				}
			}
		}

		return null;
	}
	
	/**
	 * Adds a home-screen shortcut for another installed game. The game's activity is resolved
	 * first, and without one nothing happens. Every exception, including a package that is not
	 * installed, is caught and only printed.
	 */
	public static void installShortcut(Activity activity,String packageName,String action){
		//根据packageName获取程序的Context
		try {
			// createPackageContext throws when the package is not installed; the catch at the end
			// turns that into a return after printing the stack trace.
			Context otherContext = activity.createPackageContext(packageName,
					Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
			if (otherContext != null) {
				String className = null;
				String appName = null;
				ResolveInfo info = findLauncherActivity(activity, packageName, action);
				if(info == null){
					return;
				}else{
					className = info.activityInfo.name;
					PackageManager pm = activity.getPackageManager();
					appName = info.loadLabel(pm).toString();
					// Label and activity class are stored under packageName and packageName +
					// "main" before the existence check, so uninstallShortcut can still rebuild
					// the shortcut after the game can no longer be resolved.
					SharedPrefsHelper.getInstance(activity).putString(
							packageName,
							appName);
					SharedPrefsHelper.getInstance(activity).putString(
							packageName+"main", className);
				}
				// Existence is checked through the game's own context and matched on the resolved
				// label.
				boolean hasShortCut = hasShortcut(otherContext, appName);
				if(!hasShortCut){
					Intent shortcutIntent = new Intent(
							"com.android.launcher.action.INSTALL_SHORTCUT");
					shortcutIntent.putExtra(
							"android.intent.extra.shortcut.NAME", appName);
					shortcutIntent.putExtra("duplicate", false);
					
					 // The shortcut opens this app's MainActivity, not the game itself; the extras
					 // carry the game's activity, package and action for MainActivity to use.
					 String activityName = MainActivity.class.getName();
					 ComponentName comp = new ComponentName(activity.getPackageName(), activityName);
					 
					 Intent startIntent = new Intent(Intent.ACTION_MAIN);
					 startIntent.addCategory(Intent.CATEGORY_LAUNCHER);
					 startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					 startIntent.putExtra("other_game_luanch_act_name", className);
		            startIntent.putExtra("other_game_pkg_name", packageName);
		            startIntent.putExtra("other_game_action_info", action);
					 // This second setFlags replaces the flags set above, so the intent ends up
					 // with NEW_TASK and CLEAR_TOP, the same pair uninstallShortcut uses.
					 startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					 startIntent.setComponent(comp);
		            
					shortcutIntent.putExtra("android.intent.extra.shortcut.INTENT",
							startIntent);
					// 获取程序的图标，加载到快捷方式上面
					shortcutIntent.putExtra(
							"android.intent.extra.shortcut.ICON_RESOURCE",
							ShortcutIconResource.fromContext(otherContext,
									info.activityInfo.applicationInfo.icon));
					// 最后发送广播给launcher创建快捷方式
					SharedPrefsHelper.getInstance(activity).putString(action,appName);
					activity.sendBroadcast(shortcutIntent);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds an UNINSTALL_SHORTCUT broadcast for the shortcut installShortcut created. If the
	 * game's activity can no longer be resolved, the title and class name come from the values
	 * installShortcut saved in SharedPrefsHelper.
	 */
	public static void uninstallShortcut(Activity activity,String packageName,String action){
		Intent shortcut = new Intent(
				"com.android.launcher.action.UNINSTALL_SHORTCUT");
		String className = null;
		String shortTitle = null;
		ResolveInfo info = findLauncherActivity(activity, packageName, action);
		if(info == null){
			shortTitle = SharedPrefsHelper.getInstance(activity).getString(
					packageName);
			className = SharedPrefsHelper.getInstance(activity).getString(
					packageName+"main");
		}else{
			className = info.activityInfo.name;
			PackageManager pm = activity.getPackageManager();
			shortTitle = info.loadLabel(pm).toString();
		}
		
		shortcut.putExtra("android.intent.extra.shortcut.NAME", shortTitle);
		String appClass =MainActivity.class.getName();

		ComponentName comp = new ComponentName(activity.getPackageName(),appClass);
		
		// Component, category, extras and flags mirror the start intent in installShortcut, so the
		// broadcast names the same shortcut; unlike installShortcut, it sends without checking
		// that the shortcut exists.
		Intent startIntent = new Intent(Intent.ACTION_MAIN);
		startIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		startIntent.putExtra("other_game_luanch_act_name", className);
        startIntent.putExtra("other_game_pkg_name", packageName);
        startIntent.putExtra("other_game_action_info", action);
		startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startIntent.setComponent(comp);

		shortcut.putExtra("android.intent.extra.shortcut.INTENT", startIntent);
		activity.sendBroadcast(shortcut);
	}
}
