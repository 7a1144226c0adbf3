/*
 * Full-screen result dialog that shows the session's kudou count and a message built from a format
 * string. showDialog returns early if openCount is above zero or the static sShowing flag is set.
 * Otherwise it sets both, inflates the layout, fills the views and hands the root to
 * showFullScreenView. dismiss clears sShowing. The count is read at show time and the message uses
 * countFormat, so setCountFormat must be called first.
 */
package com.bridetra.gamehall.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.app.UserSession;
import com.bridetra.gamehall.helper.TextStyleUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class QiangResultDialog extends CountedDialog {
	private View rootView;
	private TextView titleView;
	private TextView countView;
	private TextView messageView;
	private View closeButton;
	private String countFormat;
	/**
	 * Shared by all instances, so only one result dialog is shown at a time.
	 */
	private static AtomicBoolean sShowing = new AtomicBoolean(false);
	public QiangResultDialog(Activity activity) {
		super(activity);
	}

	
	public void showDialog() {
		if(openCount.get() > 0){
			return;
		}
		
		if(sShowing.get())
			return ;
		
		sShowing.set(true);
		openCount.incrementAndGet();
		rootView = View.inflate(activity, R.layout.dialog_qiang_result, null);
		titleView = (TextView)rootView.findViewById(R.id.qiang_result_top);
		closeButton = rootView.findViewById(R.id.detail_qiang_item_grid_foot);
		countView = (TextView)rootView.findViewById(R.id.qiang_result_title);
		// The count is the session value when the dialog opens; later changes are not reflected.
		int count = UserSession.getInstance().getKudou();
		countView.setText( String.valueOf(count));
		messageView = (TextView)rootView.findViewById(R.id.qiang_result_bottom);
		
		String countFormat = activity.getResources().getString(R.string.qiang_result_format);
		// Each literal "%d" in the resource string becomes countFormat, which must be non-null.
		// For example, "x%d" with "5" gives "x5". replaceAll gives '$' and '\' in the replacement
		// a special meaning.
		String message =countFormat.replaceAll("%d", this.countFormat);
		messageView.setText(message);
		
		TextStyleUtils.applyGradient(titleView,"#a35726","#d88f2d");
		closeButton.setOnClickListener(new QiangResultClickListener(this));
		showFullScreenView(rootView);
	}


	@Override
	public void dismiss() {
		super.dismiss();
		// Clearing after super.dismiss lets a later showDialog pass the sShowing check.
		sShowing.set(false);
	}


	public void setCountFormat(String countFormat) {
		this.countFormat = countFormat;
	}

	

}
