/*
 * Full-screen share prompt with the same guard as QiangResultDialog. showDialog returns early if
 * openCount is above zero or the static sShowing flag is set. Otherwise it sets both, inflates the
 * share layout, fills the message and title, and shows the root through showFullScreenView. The
 * share button starts a share only after setShareEnabled(true), and a share turns it off again.
 * dismiss clears sShowing.
 */
package com.bridetra.gamehall.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.helper.TextStyleUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class QiangShareDialog extends CountedDialog{
	private static AtomicBoolean sShowing;
	private View rootView;
	private TextView titleView;
	private TextView messageView;
	private View shareButton;
	private String message;
	/**
	 * Package-private so QiangShareClickListener can read it and reset it after one share.
	 */
	boolean shareEnabled=false;

	public QiangShareDialog(Activity activity) {
		super(activity);
	}

	static {
		sShowing = new AtomicBoolean(false);
	}

	public void showDialog() {
		if (openCount.get() > 0) {
			return;
		}

		if (sShowing.get())
			return;

		sShowing.set(true);
		openCount.incrementAndGet();

		rootView = View.inflate(activity, R.layout.dialog_qiang_share, null);
		titleView = (TextView) rootView.findViewById(R.id.qiang_calc_time_view);
		shareButton = rootView.findViewById(R.id.detail_qiang_item_grid_foot);
		messageView = (TextView) rootView.findViewById(R.id.bind_action_everyday);
		// setMessage must be called before showDialog, because the text is read once at inflation.
		messageView.setText(message);
		TextStyleUtils.applyGradient(titleView, "#a35726", "#d88f2d");
		shareButton.setOnClickListener(new QiangShareClickListener(this));
		showFullScreenView(rootView);
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setShareEnabled(boolean shareEnabled) {
		this.shareEnabled = shareEnabled;
	}

	@Override
	public void dismiss() {
		super.dismiss();
		sShowing.set(false);
	}

}
