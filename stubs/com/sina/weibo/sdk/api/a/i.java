package com.sina.weibo.sdk.api.a;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sina.weibo.sdk.exception.WeiboShareException;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Weibo SDK's IWeiboShareAPI (obfuscated name i) and for the Weibo app behind
 * it. No Weibo app runs here: it counts as not installed until a test calls
 * setAppInstalled(true). An installed app keeps each request it is sent (j or l) and answers it
 * as Weibo does, by starting the sending activity again with the result, which
 * handleWeiboResponse then hands to the activity's handler. There is no app store to offer a
 * download from, so checkEnvironment checks the app key only.
 */
public class i {
    /** The API level the stand-in app supports, the first one that takes multi messages. */
    private static final int SUPPORTED_API = 10351;
    private static final String EXTRA_ERROR_CODE = "_weibo_resp_errcode";
    private static final String EXTRA_TRANSACTION = "_weibo_transaction";
    private static boolean appInstalled = false;
    private static final List<Object> receivedRequests = new ArrayList<Object>();

    private final Context context;
    private final String appKey;
    private boolean registered = false;

    i(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;
    }

    public static void setAppInstalled(boolean installed) {
        appInstalled = installed;
        receivedRequests.clear();
    }

    public static boolean isAppInstalled() {
        return appInstalled;
    }

    public static List<Object> getReceivedRequests() {
        return receivedRequests;
    }

    /**
     * handleWeiboResponse: an intent that carries Weibo's answer is handed to the handler.
     */
    public boolean a(Intent intent, h handler) {
        if (intent == null || !intent.hasExtra(EXTRA_ERROR_CODE)) {
            return false;
        }
        e response = new e();
        response.b = intent.getIntExtra(EXTRA_ERROR_CODE, -1);
        handler.a(response);
        return true;
    }

    /**
     * isWeiboAppInstalled
     */
    public boolean b() {
        return appInstalled;
    }

    /**
     * getWeiboAppSupportAPI: -1 when there is no app.
     */
    public int c() {
        return appInstalled ? SUPPORTED_API : -1;
    }

    /**
     * checkEnvironment
     */
    public boolean a(boolean showDownloadDialog) throws WeiboShareException {
        if (TextUtils.isEmpty(appKey)) {
            throw new WeiboShareException("app key is empty");
        }
        return true;
    }

    /**
     * registerApp
     */
    public boolean d() {
        registered = appInstalled;
        return registered;
    }

    /**
     * isWeiboAppSupportAPI
     */
    public boolean a() {
        return c() >= SUPPORTED_API;
    }

    /**
     * registerWeiboDownloadListener: there is no download dialog here to cancel, so the listener is
     * never told.
     */
    public void a(f listener) {
    }

    /**
     * sendRequest with a multi message.
     */
    public boolean a(l request) {
        return send(request, request.a);
    }

    /**
     * sendRequest with a single message.
     */
    public boolean a(j request) {
        return send(request, request.a);
    }

    private boolean send(Object request, String transaction) {
        if (!appInstalled || !registered) {
            return false;
        }
        receivedRequests.add(request);
        Intent answer = new Intent(context, context.getClass());
        answer.putExtra(EXTRA_ERROR_CODE, 0);
        answer.putExtra(EXTRA_TRANSACTION, transaction);
        answer.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(answer);
        return true;
    }
}
