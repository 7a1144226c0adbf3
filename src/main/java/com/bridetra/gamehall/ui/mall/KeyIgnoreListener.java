/*
 * Key listener for mall dialogs that never consumes a key: returning false leaves every key,
 * including back, to the dialog's default handling.
 */
package com.bridetra.gamehall.ui.mall;

import android.content.DialogInterface;
import android.view.KeyEvent;

// 对话框的按键处理
class KeyIgnoreListener implements DialogInterface.OnKeyListener {
    final MallActivity activity;
    KeyIgnoreListener(MallActivity a) {
        activity = a;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
    }
}
