/*
 * Produces a stable device identifier from the telephony device id and the ANDROID_ID setting.
 * Each raw value is read once and persisted in the "bids" preferences. The first call combines the
 * two values, hashes them with Md5Utils and caches the result in a static field for the rest of
 * the process.
 */
package com.bridetra.gamehall.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * 获取手机唯一标识符的辅助类，标识符是不变的。
 */
public final class DeviceIdentifier {
    /**
     * Process-wide cache; after the first call, neither the preferences nor the system services
     * are read again.
     */
    private static String cachedId = null;
    
    /**
     * 返回当前设备唯一标识。
     * @param context 上下文。
     * @return 设备唯一标识。
     */
    public static String getUniqueId(Context context) {
        if (cachedId == null) {
            SharedPreferences sp = context.getSharedPreferences("bids", Context.MODE_PRIVATE);
            String deviceId = sp.getString("i", null);
            // Each raw value is stored once, even when empty, so later calls reuse the first
            // reading rather than querying the device again.
            if (deviceId == null) {
                deviceId = getDeviceId(context);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("i", deviceId);
                editor.commit();
            }
            
            String androidId = sp.getString("a", null);
            if (androidId == null) {
                androidId = getAndroidId(context);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("a", androidId);
                editor.commit();
            }
            
            // Prefixes a fixed string to the two parts and hashes them; the result is 32
            // upper-case hex characters whenever MD5 is available, even when both parts are empty.
            cachedId = "com.bridetra" + deviceId + androidId;
            cachedId = Md5Utils.md5Hex(cachedId.getBytes(), true);
        }
        
        return cachedId;
    }
    
    /**
     * Returns "" when there is no telephony service or it reports no id, so the combined string
     * never contains "null".
     */
    private static String getDeviceId(Context context) {
        String deviceId = "";
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            deviceId = tm.getDeviceId();
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = "";
            }
        }
        
        return deviceId;
    }
    
    private static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId)) {
            androidId = "";
        }
        
        return androidId;
    }
}
