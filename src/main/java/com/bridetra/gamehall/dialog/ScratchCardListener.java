/*
 * Reacts to scratch view events for ScratchCardPopup. When scratching starts, it stops and hides
 * the scan line and title, marks the view erased, and disables the action button with a scratching
 * label. A progress event calls resetButton(), and a finished scratch shows the hint text.
 */
package com.bridetra.gamehall.dialog;

import android.view.View;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.views.ScratchListener;
import com.bridetra.gamehall.views.ScratchView;

class ScratchCardListener implements ScratchListener {
	final ScratchCardPopup popup;

	ScratchCardListener(ScratchCardPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onScratchStarted(ScratchView scratchView) {
		
		popup.scanLine.clearAnimation();
		popup.scanLine.setVisibility(View.GONE);
		popup.titleText.setVisibility(View.GONE);
		
		scratchView.setErased(true);

		popup.actionButton.setEnabled(false);
		popup.actionButton.setBackgroundResource(R.drawable.reload_button_bg);
		popup.actionButton.setText(R.string.btn_text_scratching);

	}

	@Override
	public void onScratchProgress(ScratchView scratchView) {
		popup.resetButton();
	}

	@Override
	public void onScratchFinished(ScratchView scratchView) {

		popup.hintText.setVisibility(View.VISIBLE);

	}
}
