/*
 * Counts game launches by entry point and sends each launch twice: once under the caller's label,
 * and once under a _dev event whose label appends ":" and the channel id. For example, label
 * "poker" with channel id "c01" is sent as "poker:c01".
 */
package com.bridetra.gamehall.stats;

import android.content.Context;

import com.baidu.mobstat.StatService;
import com.bridetra.gamehall.helper.DeviceInfo;

public class LaunchStats {
    /**
     * 大厅入口启动次数
     * @param context
     * @param label
     */
    public static void logLaunchFromHall(Context context, String label) {
        StatService.onEvent(context, "launch_fromhall", label);
        StatService.onEvent(context, "launch_fromhall_dev", label + ":" + DeviceInfo.getChannelId());
    }
    
    /**
     * 快捷方式启动次数
     * @param context
     * @param label
     */
    public static void logLaunchShortcut(Context context, String label) {
        StatService.onEvent(context, "launch_shortcut", label);
        StatService.onEvent(context, "launch_shortcut_dev", label + ":" + DeviceInfo.getChannelId());
    }
}
