/*
 * Starts a third-party app from the hall. It first records the package with the timer manager and
 * logs a launch statistic. It then resolves an intent action: the caller's action, or else the
 * "ActionName" meta-data declared by the target package. It starts that action with the user
 * session info and launch extras attached. If no action can be found, it falls back to the
 * package's launcher activity, and a missing activity for an action triggers one retry with the
 * meta-data action.
 */
package com.bridetra.gamehall.utils;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import com.baidu.tiebasdk.TiebaSDK;
import com.bridetra.app.onlinetime.AppTimerManager;
import com.bridetra.gamehall.app.GameHallApplication;
import com.bridetra.gamehall.app.UserSession;
import com.bridetra.gamehall.helper.LogUtils;
import com.bridetra.gamehall.helper.Logger;
import com.bridetra.gamehall.stats.LaunchStats;
import com.bridetra.gamehall.uservice.DKUser;

import java.util.List;

/**
 * 管理第三方应用的启动
 * <br>
 * Class Name:AppLauncher
 */
public class AppLauncher {
	
	static {
		Logger.getLogger(AppLauncher.class.getName());
	}
	
	/**
	 * Opens the named bar through TiebaSDK with the application context, so the caller's context
	 * is not used.
	 */
	public static void openTiebaBar(String name){
		TiebaSDK.openBar(GameHallApplication.getInstance().getApplicationContext(), name);
	}
	
   /**
    * 启动对应的游戏
    * 
    */
	public static void launchApp(Context context, String packageName, String actionName){
		// Defaults are type 1 and an empty extraInfo; an empty string is not null, so
		// "launch_info" is still sent (as "") and an error line is logged.
		int type = 1;
		String extraInfo = "";
		launchApp(context,packageName,extraInfo,type,actionName);
	}
	
	public static void launchApp(Context context, String packageName, String extraInfo, int type, String actionName){
		// Passing recursion as true allows the single retry in the full overload.
		launchApp(context, packageName, extraInfo, type, actionName, true);
	}
	
	public static void launchApp(Context context, String packageName, String extraInfo, int type, String actionName, boolean recursion){
		//设置当前第三方包名
		AppTimerManager.getInstance().setThirdPackage(packageName);
	    LaunchStats.logLaunchFromHall(context, GeneralUtil.getAppLabel(context, packageName));
	    // Trimming makes a whitespace-only action count as missing, e.g. "  " becomes "" and the
	    // meta-data lookup is used instead.
	    if(actionName != null){
	    	actionName = actionName.trim();
	    }
        if(actionName == null || "".equals(actionName)){
        	// getActionName never returns null, so equals is safe here; an empty result means the
        	// package declares no action and its launcher activity is started instead.
        	actionName = getActionName(context, packageName);
        	if(actionName.equals("")){
             	launchMainActivity(context, packageName, type, extraInfo);
             	return;
            }
        }
        try{
        	startActivityWithAction(context, packageName, extraInfo, type, actionName);
        } catch(ActivityNotFoundException e){
        	//指定的action无法启动时，改用meta-data中的ActionName重试一次
        	if(recursion){
        		// The retry passes recursion=false, so there are at most two attempts. If the
        		// meta-data has no action, the retry falls through to the launcher activity. Other
        		// exceptions are only printed, and the caller is never told the launch failed.
        		launchApp(context, packageName, extraInfo, type, getActionName(context, packageName), false);
        	}
        } catch(Exception ex){
        	ex.printStackTrace();
        }
	}
	
	/**
	 * Builds an implicit intent limited to the target package; CATEGORY_DEFAULT is required for
	 * implicit startActivity matching. The type is sent as a string, e.g. 1 becomes "1". NEW_TASK
	 * allows starting from a non-Activity context.
	 */
	private static void startActivityWithAction(Context context, String packageName, String extraInfo, int type, String actionName){
		Intent intent = new Intent();
	    intent.setAction(actionName);
	    intent.setPackage(packageName);
	    intent.addCategory(Intent.CATEGORY_DEFAULT);
	    intent.putExtra("type",type + "");    		
	    //设置启动模式
		intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		//第三方传入用户信息和其它信息
		UserSession session = UserSession.getInstance();
    	DKUser user = new DKUser(session.getUserId(),session.getSessionId(),session.getUserName());
    	intent.putExtra("user_info", user.toString());
	    // A null extraInfo omits "launch_info" entirely; an empty one is sent but logged as an
	    // error.
	    if(extraInfo != null ){
	    	if(extraInfo.equals("")){
				LogUtils.logError("TAG", "extra info is null");
	    	}
	    	 intent.putExtra("launch_info", extraInfo);
	    }
	    context.startActivity(intent);
	}
        
	/**
	 * 获取actionName
	 */
    public static String getActionName(Context context, String packageName){
    	// Any failure, such as an unknown package or an absent meta-data bundle, is caught and
    	// leaves the empty default, so callers always get a non-null string.
    	String actionName = "";
    	try {
    		actionName = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData.getString("ActionName");
        	if(actionName != null){
          	  Log.d("TAG", actionName);
          	}
    		else{
    			actionName = "";
    		}
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return actionName;
    }
    
	/**
	 * 启动其默认的activity
	 */
	private static void launchMainActivity(Context context, String packageName, int type, String extraInfo){
		// Queries the package's launcher activities and starts the first one as an explicit
		// ACTION_VIEW component intent carrying the same extras; if none resolve, nothing happens
		// and nothing is reported.
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setPackage(packageName);
		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> resolveIntents = pm.queryIntentActivities(intent, 0);
		if(resolveIntents != null && resolveIntents.size() >= 1){
			ResolveInfo rInfo = resolveIntents.get(0);
			ComponentName compName = new ComponentName(packageName, rInfo.activityInfo.name);
			intent = new Intent(Intent.ACTION_VIEW);
		    intent.putExtra("type",type + "");
		    intent.setComponent(compName);
		    intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		  //第三方传入用户信息和其它信息
			UserSession session = UserSession.getInstance();
	    	DKUser user = new DKUser(session.getUserId(),session.getSessionId(),session.getUserName());
	    	intent.putExtra("user_info", user.toString());
	        if(extraInfo != null ){
		    	if(extraInfo.equals("")){
					LogUtils.logError("TAG", "extra info is null");
		    	}
		        intent.putExtra("launch_info", extraInfo);
	        }
	        context.startActivity(intent);
		}
	}
	
}
