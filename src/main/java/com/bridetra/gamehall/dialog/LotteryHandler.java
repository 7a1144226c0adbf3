/*
 * Handler, bound to the looper of the thread that creates it, that reacts only to message code
 * 99999. It restores the idle layout: the hint text is shown, the spin, prize and failure panels
 * are hidden, and the button label is reset by the free-spin rule the click listener uses. Every
 * other code only reaches Handler's default handling.
 */
package com.bridetra.gamehall.dialog;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bridetra.gamehall.R;

class LotteryHandler extends Handler {
    final LuckyWheelDialog dialog;

    LotteryHandler(LuckyWheelDialog dialog) {
        super();
        this.dialog = dialog;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 99999:
                dialog.spinLayout.setVisibility(View.GONE);
                dialog.prizeLayout.setVisibility(View.GONE);
                dialog.hintText.setVisibility(View.VISIBLE);
                dialog.findViewById(R.id.spin_result_failed).setVisibility(View.GONE);
                if(dialog.freeSpins == 0) {
                    dialog.spinButton.setText(dialog.wheelInfo.getButtontext());
                } else {
                    dialog.spinButton.setText("摇奖");
                }
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
