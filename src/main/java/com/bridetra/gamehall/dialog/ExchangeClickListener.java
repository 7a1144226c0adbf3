/*
 * Click handler that, when the network is reachable, opens a DailyDutyDialog in place of the
 * lucky-wheel dialog; otherwise it shows a short toast and leaves the wheel open.
 */
package com.bridetra.gamehall.dialog;

import android.view.View;
import android.widget.Toast;

import com.bridetra.gamehall.helper.NetworkProxy;

class ExchangeClickListener implements View.OnClickListener {
    ExchangeClickListener(final LuckyWheelDialog luckyWheelDialog) {
        dialog = luckyWheelDialog;
    }

    final LuckyWheelDialog dialog;

    @Override
    public void onClick(View v) {
        // The network check comes first, so nothing is opened or dismissed while offline.
        if (NetworkProxy.isNetworkAvailable(dialog.activity) == false) {
            Toast.makeText(dialog.activity,
                    "网络不给力", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        
        DailyDutyDialog dailyDutyDialog = new DailyDutyDialog(dialog.activity);
        dailyDutyDialog.showDialog();
        
        dialog.dismiss();
    }
}
