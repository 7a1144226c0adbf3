/*
 * Close handler for QiangResultDialog. Without a network it shows a short toast and leaves the
 * dialog open. Otherwise it opens a DailyDutyDialog, logs the click, then dismisses the result
 * dialog.
 */
package com.bridetra.gamehall.dialog;

import android.view.View;
import android.widget.Toast;

import com.bridetra.gamehall.helper.NetworkProxy;
import com.bridetra.gamehall.stats.StatEvents;

class QiangResultClickListener implements View.OnClickListener {
	final QiangResultDialog owner;
	QiangResultClickListener(QiangResultDialog dialog) {
		this.owner = dialog;
	}
	
	@Override
	public void onClick(View view) {
		  if (!NetworkProxy.isNetworkAvailable(this.owner.activity))
		  {
		    Toast.makeText(this.owner.activity, "网络不给力", Toast.LENGTH_SHORT).show();
		  }
		  else
		  {
		    DailyDutyDialog dailyDutyDialog=new DailyDutyDialog(owner.activity);
		    dailyDutyDialog.showDialog();

		    StatEvents.logQiangKudouClick(this.owner.activity);
		    this.owner.dismiss();
		  }
	}
}
