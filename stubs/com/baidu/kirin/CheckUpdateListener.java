package com.baidu.kirin;

import com.baidu.kirin.objects.KirinCheckState;

import java.util.HashMap;

/**
 * Stand-in for Baidu Kirin's update listener: receives the outcome of
 * StatUpdateAgent.checkUpdate and, when a newer version exists, its details ("updatetype",
 * "note", "appurl", "version", "time", "appname", "buildid", "attach").
 */
public interface CheckUpdateListener {
    void checkUpdateResponse(KirinCheckState state, HashMap<String, String> details);
}
