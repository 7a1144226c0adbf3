/*
 * Shows the image from the imgurl extra full screen and lets the user close it, or save it to the
 * media store and share it. onCreate loads the image with the drawing cache on. The save-and-share
 * handler reads that cache and inserts it into MediaStore. It then opens ShareManager with the
 * stored image path and announces the save by a local broadcast that carries the original URL.
 */
package com.bridetra.gamehall.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;

import com.baidu.mobstat.StatActivity;
import com.bridetra.gamehall.R;
import com.bridetra.gamehall.app.GameHallApplication;
import com.bridetra.gamehall.image.ImageLoader;
import com.bridetra.gamehall.ui.share.ShareManager;
import com.bridetra.gamehall.utils.ColorUtils;
import com.bridetra.gamehall.utils.SharedPrefsHelper;

public class FullScreenPicViewer extends StatActivity {
	private ImageView imageView;
	private String imgUrl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle ex = getIntent().getExtras();
		imgUrl = ex.getString("imgurl");
		
		// A missing or empty URL finishes the activity before any layout is set.
		if(imgUrl == null || imgUrl.equals("")){
			this.finish();
			return;
		}
		
		setContentView(R.layout.activity_fullscreen_image_viewer);
		imageView = (ImageView) this.findViewById(R.id.iv_full_screen_image);
		// The drawing cache is enabled here so that the save handler can read the rendered bitmap.
		imageView.setDrawingCacheEnabled(true);
		
		ImageLoader.displayImage(imgUrl, imageView, ImageLoader.createOptions(true));
	}
	
    @Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
    
	/**
	 * Public with a single View parameter, the signature an XML onClick handler needs.
	 */
	public void dialogOnCloseClickListener(View view){
		this.finish();
	}
	
	public void dialogOnSaveAndShareListener(View view) {
		try {
			Bitmap bitmap = imageView.getDrawingCache();
		    String url = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, 
		    		"SharedImage" + System.currentTimeMillis(), "Saved by image viewer");
		    
		    if (url != null) {
				ToastUtil.showToast(getApplicationContext(), getString(R.string.save_and_share_view_saved));
				
				// share_award_count defaults to 200 when unset; it and the constant 200 are both
				// formatted into the share text.
				int shareCount = SharedPrefsHelper.getInstance(FullScreenPicViewer.this.getApplicationContext()).getIntOrDefault("share_award_count", 200);
				ShareManager.getInstance().share(this, getString(R.string.share_view_save_and_share), 
						getString(R.string.save_and_share_view_saved), 
						getString(R.string.share_view_the_latest_game_here_with_award, shareCount, 200),
						getString(R.string.share_view_download),
						ColorUtils.getImagePath(this, url), new FullScreenCloseListener(this));
				
				LocalBroadcastManager.getInstance(GameHallApplication.getInstance().getApplicationContext())
				.sendBroadcast(new Intent("com.bridetra.gamehall.broadcast.saveandshare").putExtra("url", imgUrl));
			} else {
				ToastUtil.showToast(getApplicationContext(), getString(R.string.save_and_share_view_failed_to_save));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
	}
}
