/*
 * Builds themed message dialogs through two static factories that keep the latest dialog in a
 * shared static field; setMessage then writes into the message text view of that stored dialog and
 * returns it.
 */
package com.bridetra.gamehall.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.app.GameHallApplication;

public class MessageDialog extends Dialog {

	/**
	 * Overwritten by every factory call, so setMessage targets the most recently created dialog,
	 * which is the receiver only when called on that dialog.
	 */
	private static MessageDialog instance = null;
	private Context context = null;
	
	public MessageDialog(Context ctx, int theme) {
		super(ctx, theme);
	}

	public static MessageDialog create(Context ctx) {
		instance = new MessageDialog(ctx, R.style.SimpleDialog);
		instance.setContentView(R.layout.v_dialog_message);
		WindowManager.LayoutParams lpp = instance.getWindow().getAttributes();
		lpp.gravity = Gravity.CENTER;
		instance.setCancelable(true);
		return instance;
	}

	public static MessageDialog createWithCancelListener(Context ctx,
			DialogInterface.OnCancelListener cancelListener) {
		instance = new MessageDialog(ctx, R.style.SimpleDialog);
		instance.setContentView(R.layout.v_dialog_message);
		WindowManager.LayoutParams lp = instance.getWindow().getAttributes();
		lp.x = 0;
		// Sets a vertical offset of a quarter of the display height, e.g. 480 px on a 1920 px tall
		// display, and the next line turns background dimming off.
		lp.y = GameHallApplication.getInstance().getResources().getDisplayMetrics().
				heightPixels/4;
		lp.dimAmount = 0f;
		instance.setCancelable(true);
		instance.setOnCancelListener(cancelListener);
		return instance;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (instance == null) {
		}
	}

	public MessageDialog setMessage(String msg) {
		TextView m = (TextView) instance.findViewById(R.id.message);
		if (m != null) {
			m.setText(msg);
		}
		return instance;
	}

}
