/*
 * Builds a full-screen, wifi-only batch-download dialog from the adapter's groups. A group
 * qualifies when it holds exactly one game that is not yet downloaded and whose name matches one
 * of the built-in names. Each qualifying game gets a row with its icon, is pre-selected in
 * selectedGames and is added to gameItems. Tapping an icon goes to GameToggleListener, which flips
 * that entry, and the confirm listener later downloads every entry still true. The dialog is shown
 * only when at least one row was added, and dismissal logs a stat event.
 */
package com.bridetra.gamehall.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.adapter.GameGroupAdapter;
import com.bridetra.gamehall.download.prefs.DownloadPrefs;
import com.bridetra.gamehall.download.services.DownloadHelper;
import com.bridetra.gamehall.stats.StatEvents;
import com.bridetra.gamehall.helper.NetworkProxy;
import com.bridetra.gamehall.helper.TextStyleUtils;
import com.bridetra.gamehall.vo.MainGameGroup;
import com.bridetra.gamehall.vo.MainGameGroup.MainGameItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 批量下载对话框
 */
public class GameListDialog extends CountedDialog{
	
	/**
	 * Package-visible so the confirm listener can refresh it after starting downloads.
	 */
	GameGroupAdapter adapter;
	private View contentView;
	private TextView titleText;
	private View confirmButton;
	private View closeButton;
	private LinearLayout gameListLayout;
	private boolean hasGames = false;
	
	/**
	 * Keyed by game URL; true means the game will be downloaded on confirm.
	 */
	HashMap<String, Boolean> selectedGames;
	
	/**
	 * Rows shown, in display order; the confirm listener walks this list and looks each URL up in
	 * selectedGames.
	 */
	ArrayList<MainGameItem> gameItems;
	

	public GameListDialog(Activity activity, GameGroupAdapter adapter) {
		super(activity);
		this.adapter = adapter;
	}
	
	public void showDialog(){
		
		// Skips when a counted dialog is already open, when there is no adapter or activity, or
		// when wifi is not connected.
		if(openCount.get() > 0 || adapter == null || activity == null || !NetworkProxy.isWifiConnected(activity)){
			return ;
		}

		openCount.incrementAndGet();
		contentView = View.inflate(activity, R.layout.dialog_gamelist, null);
		
		titleText = (TextView) contentView.findViewById(R.id.gamelist_prompt);
		// The view from R.id.cancel_downloadall gets the dismissing listener, and the view from
		// R.id.confirm_downloadall gets the batch-download listener.
		confirmButton = contentView.findViewById(R.id.cancel_downloadall);
		
		closeButton = contentView.findViewById(R.id.confirm_downloadall);
		
		gameListLayout = (LinearLayout) contentView.findViewById(R.id.discountgamelist);
		
		TextStyleUtils.applyGradient(titleText, "#a35726", "#d88f2d");
		
		confirmButton.setOnClickListener(new GameListCancelListener(this));
		selectedGames = new HashMap<String, Boolean>();
		gameItems = new ArrayList<MainGameItem>();
		closeButton.setOnClickListener(new GameListConfirmListener(this));
		
		if (null != adapter) {
			for(int i=0; i<adapter.getGroups().size();i++){
				if(adapter.getGroups().get(i)==null){
					
					continue;
				}
				// This local shadows the field: it holds only the group's games, while rows are
				// added through this.gameItems.
				ArrayList<MainGameItem> gameItems = adapter.getGroups().get(i).getGames();
				if(gameItems.size()==1){
					MainGameItem item = gameItems.get(0);
					DownloadHelper.DownloadStatus status = DownloadHelper.getDownloadStatus(item.getGmpkg(), item.getGmurl());
					
					if(status.equals(DownloadHelper.DownloadStatus.UNDOWNLOAD)){
						
						View gamelistItem = View.inflate(activity, R.layout.item_gamelist, null);
						
						ImageView gameIcon = (ImageView) gamelistItem.findViewById(R.id.gameicon);
						ImageView toggleCheckImage = (ImageView) gamelistItem.findViewById(R.id.ischeck);
						String gamename = item.getGmname();
						if(gamename.equals("多酷象棋")){
							gameIcon.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.plugin50_xiangqi));
						}else if(gamename.equals("多酷围棋")){
							gameIcon.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.plugin50_weiqi));
						}else if(gamename.equals("多酷五子棋")){
							gameIcon.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.plugin50_five));
						}else if(gamename.equals("多酷斗地主")){
							gameIcon.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.plugin50_doudizhu));
						}else if(gamename.equals("多酷麻将")){
							gameIcon.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.plugin50_majiang));
						}else if(gamename.equals("JJ斗地主")){
							gameIcon.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.plugin50_jjddz));
						}else if(gamename.equals("送话费德州扑克")){
							gameIcon.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.plugin50_dz));
						}else if(gamename.equals("赢话费斗地主")){
							gameIcon.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.plugin50_ysf));
						}else{
							// Names without a bundled icon are skipped entirely, so no row or
							// selection is made for them.
							continue;
						}
						gameIcon.setOnClickListener(new GameToggleListener(this, toggleCheckImage, item));
						// At most seven rows: once selectedGames holds seven entries, later games
						// are not added, though hasGames is still set.
						if(selectedGames.size()<7){
							selectedGames.put(item.getGmurl(), true);
							this.gameItems.add(item);
							gameListLayout.addView(gamelistItem);
						}
						hasGames = true;
					}
					
				}else{
					continue;
				}
				
			}
		}
		
		// gameItems here is the field, so it counts only rows actually added.
		if(hasGames && gameItems !=null && gameItems.size()>0){
			showFullScreenView(contentView);
			// Records when the dialog was shown and resets the openapktime value to zero.
			DownloadPrefs.putLong(activity, "wifidownloadshowtime", System.currentTimeMillis());
			DownloadPrefs.putLong(activity, "openapktime", 0L);
			StatEvents.logBatchShow(activity);
		}
		
	}
	
	final void setCheckVisible(ImageView image, boolean isCheck){
		if(isCheck){
			image.setVisibility(View.VISIBLE);
		}else{
			image.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		if(activity!=null){
			StatEvents.logBatchDismiss(activity);
			
		}
	}

}
