package com.baidu.kirin;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.baidu.kirin.objects.KirinCheckState;
import com.bridetra.gamehall.app.Constants;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Stand-in for Baidu Kirin's update agent (the SDK asks Baidu's server whether a newer release of
 * the app exists). This one asks the app's own server: a GET of /kirin/checkupdate on the host
 * of Constants.serviceUrl with the installed package and version name. The reply is a JSON
 * object; "updatetype" 0 means the installed version is the newest, any other value comes with
 * the newer version's details. The listener is called on the main thread.
 */
public class StatUpdateAgent {

    public static void checkUpdate(final Context context, boolean isSilent,
            final CheckUpdateListener listener) {
        final String packageName = context.getPackageName();
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
            // an unknown version counts as the oldest
        }
        final String installedVersion = versionName == null ? "" : versionName;
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                KirinCheckState state = KirinCheckState.ERROR_CHECK_VERSION;
                HashMap<String, String> details = new HashMap<String, String>();
                try {
                    JSONObject reply = new JSONObject(fetch(packageName, installedVersion));
                    Iterator<String> keys = reply.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        details.put(key, reply.getString(key));
                    }
                    state = "0".equals(details.get("updatetype")) ? KirinCheckState.ALREADY_UP_TO_DATE
                            : KirinCheckState.NEWER_VERSION_FOUND;
                } catch (Exception e) {
                    details.clear();
                }
                final KirinCheckState result = state;
                final HashMap<String, String> resultDetails = details;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.checkUpdateResponse(result, resultDetails);
                    }
                });
            }
        }).start();
    }

    private static String fetch(String packageName, String versionName) throws Exception {
        String url = new URL(new URL(Constants.serviceUrl), "/kirin/checkupdate").toString()
                + "?package=" + Uri.encode(packageName) + "&version=" + Uri.encode(versionName);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("update check answered " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
