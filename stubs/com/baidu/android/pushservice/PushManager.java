package com.baidu.android.pushservice;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu push SDK's PushManager. There is no push service here: it keeps the
 * api key and the tags the app registers, so that the start of the push work can be seen.
 */
public class PushManager {
    private static String apiKey;
    private static final List<String> tags = new ArrayList<String>();

    public static void startWork(Context context, int loginType, String key) {
        apiKey = key;
    }

    public static void setTags(Context context, List<String> newTags) {
        tags.clear();
        tags.addAll(newTags);
    }

    public static String getApiKey() {
        return apiKey;
    }

    public static List<String> getTags() {
        return tags;
    }
}
