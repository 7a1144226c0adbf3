/*
 * Full-screen confirmation dialog with a close area wired to CloseClickListener and an exit area
 * wired to ExitClickListener, under a gradient-styled title.
 */
package com.bridetra.gamehall.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.helper.TextStyleUtils;

public class ExitConfirmDialog extends CountedDialog {
    private TextView titleView;
	private View closeView,exitView;
	private View contentView;

	public ExitConfirmDialog(Activity context) {
		super(context);
	}
	
	public void showDialog() {
		// Returns without showing while openCount is above 0. The count is incremented here, and
		// DailyDutyDialog.showDialog increments the same counter.
		if (openCount.get() > 0)
			return;
		openCount.incrementAndGet();
		 contentView = View.inflate(activity,
				R.layout.exit_confirm_dialog, null);
		titleView = (TextView) contentView.findViewById(R.id.iv_exit_confirm_title);
		closeView = contentView.findViewById(R.id.ll_exit_dialog_close);
		exitView = contentView.findViewById(R.id.ll_exit_dialog_exit);
		TextStyleUtils.applyGradient(titleView, "#a35726", "#d88f2d");
		closeView.setOnClickListener(new CloseClickListener(this));
		exitView.setOnClickListener(new ExitClickListener(this));
		showFullScreenView(contentView);
	}
}
