/*
 * Retry tap on the failed-load panel: reruns the activity's reload, which requests the next page
 * when online.
 */
package com.bridetra.gamehall.ui.mall;

import android.view.View;

// 网络响应失败后点击事件的重载
class ReloadClickListener implements View.OnClickListener {
    final MallActivity activity;
    ReloadClickListener(MallActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.onReLoginSuccess();
    }
}
