/*
 * Shows a full-width sheet at the bottom of the screen with title, gallery, camera and cancel
 * rows. Gallery and camera clicks call hook methods that do nothing by default.
 */
package com.bridetra.gamehall.cropimg;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.bridetra.gamehall.R;

/**
 * A sheet at the bottom of the screen offering where a picture comes from: the gallery, the
 * camera, or cancel. Subclasses say what each choice does.
 */
public class ActionSheetDialog extends Dialog implements View.OnClickListener {

	private final TextView titleView;

	/**
	 * Window gravity and size are set after setContentView so the sheet spans the width and sits
	 * at the bottom.
	 */
	public ActionSheetDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.gl_modify_avatar_choose_dialog);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		titleView = (TextView) findViewById(R.id.action_sheet_title);
		findViewById(R.id.action_sheet_gallery).setOnClickListener(this);
		findViewById(R.id.action_sheet_camera).setOnClickListener(this);
		findViewById(R.id.action_sheet_cancel).setOnClickListener(this);
	}

	/**
	 * Writes into the layout's own title view instead of the window title.
	 */
	@Override
	public void setTitle(CharSequence title) {
		titleView.setText(title);
	}

	@Override
	public void onClick(View v) {
		// Any other id, such as cancel, dismisses; gallery and camera do not dismiss here, so an
		// override must close the sheet itself if needed.
		int id = v.getId();
		if (id == R.id.action_sheet_gallery) {
			onPickFromGallery();
		} else if (id == R.id.action_sheet_camera) {
			onTakePhoto();
		} else {
			dismiss();
		}
	}

	public void onPickFromGallery() {
	}

	public void onTakePhoto() {
	}
}
