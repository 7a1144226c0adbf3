/*
 * Runs when the batch-download dialog is confirmed. It starts a download for each listed game
 * still marked true in selectedGames and logs each one. It then refreshes the adapter and closes
 * the dialog.
 */
package com.bridetra.gamehall.dialog;

import android.view.View;

import com.bridetra.gamehall.download.services.DownloadHelper;
import com.bridetra.gamehall.stats.StatEvents;

class GameListConfirmListener implements View.OnClickListener {
		
		final GameListDialog dialog;
		
		
		GameListConfirmListener (GameListDialog myDialog){
			dialog = myDialog;
		}

		@Override
		public void onClick(View v) {
			
			// With no activity nothing happens and the dialog stays open.
			if(dialog.activity != null) {
				for(int i=0;i<dialog.gameItems.size();i++){
					
					// Unboxing relies on every listed game having an entry in selectedGames.
					// showDialog adds one together with each listed item.
					boolean checked = dialog.selectedGames.get(dialog.gameItems.get(i).getGmurl());
					
					if(checked){
						
						// Passes the game's URL, package, version code, action and id; the
						// remaining arguments get null or 0L.
						DownloadHelper.handleDownloadClickWithText(dialog.activity, 
								dialog.gameItems.get(i).getGmurl(),
								dialog.gameItems.get(i).getGmpkg(),
								dialog.gameItems.get(i).getGameversioncode(),
								null,
								dialog.gameItems.get(i).getAction(),
								0L, 
								dialog.gameItems.get(i).getGmid(),null);
						
						StatEvents.logBatchDownloadGames(dialog.activity, dialog.gameItems.get(i).getGmname());
					}
					
				}
			
				// Refreshes so the group list redraws after the downloads have been started.
				if (null != dialog.adapter) {				
					dialog.adapter.notifyDataSetChanged();
					
				}
				dialog.dismiss();
			}
		}
	}
