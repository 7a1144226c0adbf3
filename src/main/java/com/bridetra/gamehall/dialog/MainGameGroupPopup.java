/*
 * Full-screen dialog that shows one game group as a row of four equal-width tiles, each with an
 * icon, a name, a download count and download progress. show() fills tiles from the group, fills
 * any remaining slots with invisible placeholders, then registers a DownloadCallbackReceiver on
 * the activity. dismiss() unregisters that receiver, so the two calls go in pairs. The receiver
 * reads gamesLayout and group to find a tile's bar, which relies on tile i holding game i.
 */
package com.bridetra.gamehall.dialog;

import android.app.Activity;
import android.content.IntentFilter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.download.services.DownloadHelper;
import com.bridetra.gamehall.image.ImageLoader;
import com.bridetra.gamehall.views.ImageLoaderView;
import com.bridetra.gamehall.vo.MainGameGroup;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.HashMap;

public class MainGameGroupPopup extends CountedDialog {

	LinearLayout gamesLayout;
	private DownloadCallbackReceiver receiver;
	private HashMap<String, Long> progressMap;
	MainGameGroup group;

	public MainGameGroupPopup(Activity context) {
		super(context);
	}

	public void show(MainGameGroup group, HashMap<String, Long> progressMap) {
		// A nonzero openCount means the dialog is already open, so a repeated call returns before
		// it touches any field or registers a second receiver.
		if (openCount.get() > 0) {
			return;
		}
		this.progressMap = progressMap;

		this.openCount.incrementAndGet();
		this.group = group;
		View contentView = View.inflate(activity, R.layout.main_game_group_layout, null);
		TextView title = (TextView) contentView.findViewById(R.id.title_text);
		title.setText(group.getSubjectname());
		gamesLayout = (LinearLayout) contentView.findViewById(R.id.game_layout);
		// Width 0 with weight 1 splits the row evenly among the four tiles.
		LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
		itemLayoutParams.weight = 1.0f;
		int actualSize = group.getGames().size();
		DisplayImageOptions options = ImageLoader.createOptions(R.drawable.title_bar_bg);
		
		// Four slots are built whatever the group size. With two games, slots 2 and 3 are inflated
		// but made invisible, so the first two keep a quarter width each.
		for (int i = 0; i < 4; i++) {
			View itemView = View.inflate(activity,
					R.layout.main_game_item_layout, null);
			itemView.setLayoutParams(itemLayoutParams);
			try {
				if(i < actualSize){
					MainGameGroup.MainGameItem item = group.getGames().get(i);
					ImageLoaderView gameIcon = (ImageLoaderView) itemView.findViewById(R.id.game_icon);
					gameIcon.setImageUrl(item.getGmicon(), options);
					TextView gameNameText = (TextView) itemView.findViewById(R.id.name_text);
					gameNameText.setText(item.getGmname());
					TextView downloadCountText = (TextView) itemView.findViewById(R.id.download_count_text);
					
					long count = 0;
					// Download counts are looked up by game id. A missing map or id shows 0.
					if(progressMap != null && progressMap.containsKey(item.getGmid())){
						count = progressMap.get(item.getGmid());
					}
					downloadCountText.setText(activity.getApplicationContext().getString(R.string.downloaded_people_count, count));
					ProgressBar downloadProgressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
					
					Integer progress = DownloadHelper.getDownloadProgress(item.getGmurl(),item.getGmpkg());
					// The bar shows only for a download in progress, 1 to 99. Null, 0 or 100 hide
					// it; for example, a finished download at 100 leaves it invisible.
					if(progress != null && progress.intValue() > 0 && progress.intValue() < 100){
						downloadProgressBar.setVisibility(View.VISIBLE);
						downloadProgressBar.setProgress(progress);
					}else{
						downloadProgressBar.setVisibility(View.INVISIBLE);
					}
					
					itemView.setOnClickListener(new GameItemClickListener(this, item, downloadProgressBar));
				} else {
					itemView.setVisibility(View.INVISIBLE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Adding the tile outside the try keeps child index i equal to game index i even when
			// filling a tile throws, which DownloadCallbackReceiver relies on.
			gamesLayout.addView(itemView);
		}
		showFullScreenView(contentView);
		
		receiver = new DownloadCallbackReceiver(this);
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("com.bridetra.gamehall.download.callback");
		activity.registerReceiver(receiver, mFilter);
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		activity.unregisterReceiver(receiver);
	}
}
