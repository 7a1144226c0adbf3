package com.baidu.mobstat;

import android.app.Activity;

/**
 * Stand-in for Baidu mobstat's StatActivity: an Activity that reports its pages to StatService.
 */
public class StatActivity extends Activity {
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
