/*
 * Flips one game's selection on an icon tap. The check image is made visible when the stored flag
 * was false and hidden when it was true, and then the flag is inverted; e.g. true becomes false
 * and the check goes INVISIBLE.
 */
package com.bridetra.gamehall.dialog;

import android.view.View;
import android.widget.ImageView;

import com.bridetra.gamehall.vo.MainGameGroup.MainGameItem;

class GameToggleListener implements View.OnClickListener {
		final GameListDialog dialog;
		
		private final MainGameItem item;
		private final ImageView checkImage;
		

		GameToggleListener(GameListDialog gameListDialog,ImageView image, MainGameItem item) {
			dialog = gameListDialog;
			this.checkImage = image;
			this.item = item;
		}

		@Override
		public void onClick(View v) {
			dialog.setCheckVisible(checkImage,!dialog.selectedGames.get(item.getGmurl()));
			dialog.selectedGames.put(item.getGmurl(), !dialog.selectedGames.get(item.getGmurl()));
		}
}
