package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the WeChat SDK's IWXAPI (obfuscated name e) and for the WeChat app behind it. No
 * WeChat app runs here: it counts as not installed until a test calls setAppInstalled(true). An
 * installed app keeps each request it is sent and answers it as WeChat does, by starting the
 * sender's &lt;package&gt;.wxapi.WXEntryActivity with the result, which handleIntent then hands to
 * the activity's handler.
 */
public class e {
    private static final String EXTRA_ERROR_CODE = "_wxapi_baseresp_errcode";
    private static final String EXTRA_TRANSACTION = "_wxapi_baseresp_transaction";
    private static boolean appInstalled = false;
    private static final List<j> receivedRequests = new ArrayList<j>();

    private final Context context;
    private String registeredAppId;

    e(Context context, String appId) {
        this.context = context;
    }

    public static void setAppInstalled(boolean installed) {
        appInstalled = installed;
        receivedRequests.clear();
    }

    public static List<j> getReceivedRequests() {
        return receivedRequests;
    }

    /**
     * handleIntent: an intent that carries WeChat's answer is handed to the handler.
     */
    public boolean a(Intent intent, f handler) {
        if (intent == null || !intent.hasExtra(EXTRA_ERROR_CODE)) {
            return false;
        }
        b response = new b();
        response.a = intent.getIntExtra(EXTRA_ERROR_CODE, -1);
        handler.a(response);
        return true;
    }

    /**
     * registerApp
     */
    public boolean a(String appId) {
        if (!appInstalled) {
            return false;
        }
        registeredAppId = appId;
        return true;
    }

    /**
     * isWXAppInstalled
     */
    public boolean a() {
        return appInstalled;
    }

    /**
     * sendReq: the app takes the request and answers OK to the sender's WXEntryActivity.
     */
    public boolean a(j request) {
        if (!appInstalled || registeredAppId == null) {
            return false;
        }
        receivedRequests.add(request);
        String packageName = context.getPackageName();
        Intent answer = new Intent();
        answer.setClassName(packageName, packageName + ".wxapi.WXEntryActivity");
        answer.putExtra(EXTRA_ERROR_CODE, 0);
        answer.putExtra(EXTRA_TRANSACTION, request.a);
        answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(answer);
        return true;
    }
}
