/*
 * Closes the mall's current dialog through the activity, which also clears its dialog reference.
 */
package com.bridetra.gamehall.ui.mall;

import android.view.View;

// 对话框关闭事件
class DialogCloseListener implements View.OnClickListener {
    final MallActivity activity;
    DialogCloseListener(MallActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View view) {
        activity.dismissDialog();
    }
}
