/*
 * Dispatches messages sent to the activity's handler by their what code. Code 1300 hands a parsed
 * MyPropsResult page to the activity, 2001 starts a game lookup by name, and 999 removes a list
 * row and then tidies the panels and the dialog.
 */
package com.bridetra.gamehall.ui.mypackage;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bridetra.gamehall.helper.NetRequestManager;

class ActivityHandler extends Handler {
	final MyPackageActivity activity;
	
	ActivityHandler(MyPackageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1300:
				activity.setLoading(true);
				activity.applyPageResult((MyPropsResult) msg.obj);
				break;
			case 2001:
				// msg.obj is read with toString, so the message must carry a non-null object.
				String url = msg.obj.toString();
				NetRequestManager.getInstance().queryGameByName(url,
						activity.getNetListener());
				
				break;
				
			case 999:
				// msg.obj must be an Integer. A value of -1 removes no row, but the empty-state
				// check and the dialog dismissal below still run.
				int position = (Integer) msg.obj;
				if (position != -1) {
					if (position < activity.adapter.getCount()) {
						if (activity.adapter != null
								&& activity.adapter.getCount() > 0) {
							if (activity.listView != null) {
								activity.listView.removeItemAt(position);
								activity.listView.refresh();
								activity.listView.invalidate();
							}
						}
					}
				}

				// Once the last row is gone, the data panel is hidden and the empty panel is shown
				// in its place.
				if (activity.listView.getItemCount() < 1) {
					if (activity.dataPanel != null) {
						activity.dataPanel.setVisibility(View.GONE);
					}

					if (activity.emptyPanel != null) {

						activity.emptyPanel.setVisibility(View.VISIBLE);
					}

				}

				if (activity.downloadDialog != null) {
					activity.downloadDialog.dismiss();
				}

				break;
			default:
				break;
		}
	}
}
