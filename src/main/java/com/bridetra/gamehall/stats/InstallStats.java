package com.bridetra.gamehall.stats;

import android.content.Context;

import com.baidu.mobstat.StatService;

/**
 * Uses the four-argument onEvent with an explicit count of 1, so each call adds exactly one to the
 * event. The label splits the totals.
 */
public class InstallStats {
    /**
     * 安装成功
     * @param context
     * @param label
     */
    public static void logInstallSuccess(Context context, String label) {
        StatService.onEvent(context, "ins_succ", label, 1);
    }
    
    /**
     * 下载次数
     * @param context
     * @param label
     */
    public static void logDownloadCount(Context context, String label) {
        StatService.onEvent(context, "download_count", label, 1);
    }
    
    /**
     * 下载成功次数
     * @param context
     * @param label
     */
    public static void logDownloadSuccessCount(Context context, String label) {
        StatService.onEvent(context, "downloadsucc_count", label, 1);
    }
    
    /**
     * 下载设备数
     * @param context
     * @param label
     */
    public static void logDownloadDevices(Context context, String label) {
        // Same count-of-1 call as the other three. Each call adds one, however often a caller
        // repeats it.
        StatService.onEvent(context, "download_devices", label, 1);
    }
}
