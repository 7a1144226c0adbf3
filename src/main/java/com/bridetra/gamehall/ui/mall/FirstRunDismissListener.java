/*
 * After the buy or bind dialog closes, shows the guide overlay on first run, then clears the
 * selected item and detaches the progress view.
 */
package com.bridetra.gamehall.ui.mall;

import android.content.DialogInterface;
import android.view.View;

// 对话框关闭后的处理
class FirstRunDismissListener implements DialogInterface.OnDismissListener {
    final MallActivity activity;
    FirstRunDismissListener(MallActivity a) {
        activity = a;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // 如果是第一次运行则完成之后弹出视图
        if (activity.prefs.getBoolean("first run", true)) {
            // The flag is committed before the overlay shows, so the overlay appears only on the
            // first dismissal while the stored flag is unset or true.
            activity.prefs.edit().putBoolean("first run", false).commit();
            activity.overlayView.setVisibility(View.VISIBLE);
        }

        // 清空选中项
        activity.selectedItem = null;

        // 解除进度条视图
        activity.progressController.setRootView(null);
    }
}
