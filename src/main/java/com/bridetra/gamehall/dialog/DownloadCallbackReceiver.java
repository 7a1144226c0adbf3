/*
 * Listens for the download callback broadcast that MainGameGroupPopup registers while it is shown,
 * and applies each event to the matching game tile. The "type" extra picks the event. A progress
 * event shows and fills the tile's bar, a finished download starts installation and hides the bar,
 * and a failure goes to DownloadHelper. A tile is found by matching the broadcast URL against each
 * game's URL, and that game's position in the group is used as the child index in the popup's
 * games layout.
 */
package com.bridetra.gamehall.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.download.services.DownloadHelper;
import com.bridetra.gamehall.vo.MainGameGroup.MainGameItem;

import java.util.ArrayList;

class DownloadCallbackReceiver extends BroadcastReceiver {
	MainGameGroupPopup popup;
	
	DownloadCallbackReceiver(MainGameGroupPopup popup) {
		this.popup = popup;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent != null && intent.getAction().equals("com.bridetra.gamehall.download.callback")){
			int type = intent.getIntExtra("type", -1);
			String url = intent.getStringExtra("url");
			int gameIndex = -1;
			switch (type) {
			// progress update
			case 0: {
				String downloadProgress = intent.getStringExtra("process_progress");
				// Progress arrives as a string extra and is parsed to the int value given to the
				// bar.
				int dp = Integer.valueOf(downloadProgress);
				gameIndex = findGameIndex(url);
				ProgressBar pb = findProgressBar(gameIndex);
				if(pb != null){
					pb.setVisibility(View.VISIBLE);
					pb.setProgress(dp);
				}
				break;
			}
			// download finished
			case 1: {
				DownloadHelper.installFromUrl(popup.activity, url);
				gameIndex = findGameIndex(url);
				ProgressBar pb = findProgressBar(gameIndex);
				if(pb != null){
					pb.setVisibility(View.INVISIBLE);
				}
				break;
			}
			// download failed
			case 9:
				DownloadHelper.handleDownloadError(popup.activity, intent);
				break;
			}
		}
	}

	private int findGameIndex(String url){
		if(popup.group != null){
			ArrayList<MainGameItem> _games = popup.group.getGames();
			MainGameItem item = null;
			// Only the first four games are checked, matching the four tiles the popup builds, so
			// the URL of a fifth or later game gives -1 and no bar is touched.
			for(int i = 0; i < 4 && i < _games.size(); i++){
				item = _games.get(i);
				if(item != null && item.getGmurl().equals(url)){
					return i;
				}
			}
		}
		return -1;
	}
	
	private ProgressBar findProgressBar(int gameIndex){
		ProgressBar pb = null;
		if(gameIndex >= 0){
			pb = (ProgressBar) popup.gamesLayout.getChildAt(gameIndex).findViewById(R.id.progress_bar);
		}
		
		return pb;
	}
}
