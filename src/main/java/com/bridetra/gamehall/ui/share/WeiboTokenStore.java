/*
 * Static helpers that write the values of a_2 to the "com_weibo_sdk_android" preferences file and
 * read them back. They use three keys: uid, access_token and expires_in.
 */
package com.bridetra.gamehall.ui.share;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.a.a_2;

/**
 * 在SharedPreferences中保存和读取微博授权token。
 */
public class WeiboTokenStore {

	/**
	 * Saves nothing when context or token is null. Writes b(), c() and d() under uid, access_token
	 * and expires_in, and commit writes them synchronously.
	 */
	public static void saveToken(Context context, a_2 token) {
		if (context == null || token == null) {
    		return;
    	}
    	
    	SharedPreferences sharedPref = context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND);
    	SharedPreferences.Editor editor = sharedPref.edit();
    	editor.putString("uid", token.b());
    	editor.putString("access_token", token.c());
    	editor.putLong("expires_in", token.d());
    	editor.commit();
    }
    
    /**
     * Always returns a new a_2 for a non-null context, even when nothing was saved. In that case
     * the missing keys give "" for both strings and 0 for expires_in.
     */
    public static a_2 loadToken(Context context) {
    	if (context == null) {
    		return null;
    	}
    	
    	a_2 token = new a_2();
    	
    	SharedPreferences sharedPref = context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND);        
        token.a(sharedPref.getString("uid", ""));
        token.b(sharedPref.getString("access_token", ""));
        token.a(sharedPref.getLong("expires_in", 0));
                
        return token;
    }
	
}
