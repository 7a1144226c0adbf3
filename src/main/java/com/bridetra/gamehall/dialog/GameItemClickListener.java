/*
 * Click handler for one game tile in MainGameGroupPopup: it hands the tile's game URL, package,
 * version code, action, size and id, plus that tile's own progress bar, to DownloadHelper's
 * download click handling, with the popup's activity.
 */
package com.bridetra.gamehall.dialog;

import android.view.View;
import android.widget.ProgressBar;

import com.bridetra.gamehall.download.services.DownloadHelper;
import com.bridetra.gamehall.vo.MainGameGroup.MainGameItem;

class GameItemClickListener implements View.OnClickListener {
	MainGameGroupPopup popup;
	private final MainGameItem item;
	private final ProgressBar progressBar;

	GameItemClickListener(MainGameGroupPopup popup, MainGameItem item, ProgressBar progressBar) {
		this.popup = popup;
		this.item = item;
		this.progressBar = progressBar;
	}

	@Override
	public void onClick(View v) {
		DownloadHelper.handleDownloadClickWithText(popup.activity, item.getGmurl(),
				item.getGmpkg(), item.getGameversioncode(), this.progressBar,
				item.getAction(), item.getGamesize(), item.getGmid(), null);
	}
}
