/*
 * Independent static helpers. They look up an app's display label, decide whether a root prompt is
 * due from UserSession state, choose an SMS center number by SIM operator, and format byte counts
 * for display. getSmsCenterNumber classifies the SIM with getSimOperatorType and then resolves the
 * number through getSmsCenterFromPrefs, where a saved preference overrides the bundled resource.
 */
package com.bridetra.gamehall.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.app.UserSession;

import java.text.DecimalFormat;

/**
 * 通用工具类
 */
public class GeneralUtil {

	/**
	 * 通过包名获取应用程序的名字，获取不到时返回包名
	 */
	public static String getAppLabel(Context context,String packageName){
        PackageInfo packageInfo;  
        String lable = ""; 
        try {  
            // The label resource id belongs to the target app, so it is read through a context
            // created for that package; a missing or unreadable label throws, and the catch leaves
            // the label empty so the package name is returned.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);  
            Context targetContext = context.createPackageContext(packageName, Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
            if(packageInfo != null){
                int labelRes = packageInfo.applicationInfo.labelRes;  
                lable = targetContext.getString(labelRes); 
            }
        } catch (Exception e) {  
            e.printStackTrace();
        }  
        if(lable == null || lable.equals("")){
        	return packageName;
        }
        return lable;  
	}
	
	/**
	 * 判断是否需要弹出提示：从未提示过或距上次提示超过一天，
	 * 且提示开关开启、尚未处理过、提示次数少于3次
	 * @return true 需要提示  false 不需要
	 */
	public static boolean shouldPrompt() {
		UserSession session = UserSession.getInstance();
		
		// The cooldown is 24*60*60*1000 = 86,400,000 ms. Example: the last prompt was at T and now
		// is T+90,000,000, so the cooldown has passed; a count of 2 returns true and a count of 3
		// returns false. A stored time of 0 means never prompted.
		long presentTime = System.currentTimeMillis();
		long scoreCooldownTime = session.getRootPromptTime();
		if((scoreCooldownTime == 0 || presentTime - scoreCooldownTime > 24 * 60 * 60 * 1000)  
				&& session.isRooted()
				&& !session.isRootInstalled() 
				&& session.getRootPromptCount() < 3){
			return true;
		}
		return false;
	}
	
	/**
	 * 获取当前短信中心号码，优先取设置中保存的值，否则取资源中的默认值
	 */
	public static String getSmsCenterNumber(Context context) {
		SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
		String smscNum = "";
		// Types 1–3 each use their own preference key and resource; any other value, including 0,
		// uses the common number.
		int type = getSimOperatorType(context);
		switch (type) {
		case 1:
			smscNum = getSmsCenterFromPrefs(shared, "smsc_cnmobile", R.string.smsc_cnmobile, context);
			break;
		case 2:
			smscNum = getSmsCenterFromPrefs(shared, "smsc_cnunicom", R.string.smsc_cnunicom, context);
			break;
		case 3:
			smscNum = getSmsCenterFromPrefs(shared, "smsc_cntelecom", R.string.smsc_cntelecom, context);
			break;
		default:
			smscNum = getSmsCenterFromPrefs(shared, "smsc_commonnum", R.string.smsc_commonnum, context);
			break;
		}
		return smscNum;
	}
	
	private static int getSimOperatorType(Context context) {
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String simOperator = manager.getSimOperator();
		// An empty operator string or any code not listed maps to 0.
		if(!TextUtils.isEmpty(simOperator)){
			if(simOperator.equals("46000") || simOperator.equals("46002") || simOperator.equals("46007")){ //移动
				return 1;
			} else if(simOperator.equals("46001")){ //联通
				return 2;
			} else if(simOperator.equals("46003")){ //电信
				return 3;
			} else{ //其它
				return 0;
			}
		} else{
			return 0;
		}
	}
	
	private static String getSmsCenterFromPrefs(SharedPreferences preferences,String key,int resId,Context context) {
		// A saved non-empty preference wins; otherwise the packaged string resource is the
		// default.
		String value = preferences.getString(key, "");
		if(TextUtils.isEmpty(value)){
			value = context.getString(resId);
		}
		return value;
	}    
    
    public static String formatFileSize(long fileS) {// 转换文件大小
        DecimalFormat df = new DecimalFormat("#.##");
        String fileSizeString = "";
        // Example: 1,572,864 bytes gives "1.5MB" with up to two decimals. The KB branch uses
        // integer division, so 1536 gives "1KB", 500 gives "500B" and 0 gives "0B".
        if (fileS / (1024 * 1024) > 0) { //MB
        	float mb = fileS / (float)(1024 * 1024);
            fileSizeString = df.format(mb) + "MB";
        } else if (fileS / 1024 > 0) { //KB
            fileSizeString = (fileS / 1024) + "KB"; 
        } else { //B
            fileSizeString = fileS + "B";
        }
        return fileSizeString;
    }    
}
