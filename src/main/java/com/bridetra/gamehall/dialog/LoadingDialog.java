/*
 * Shows a full-screen loading dialog with a frame animation, and a static flag plus the inherited
 * openCount stop a second one from opening. showFrameTwo and showFrameThree swap the running
 * animation for another frame set. On dismiss, the flag is cleared and the loading layout is
 * stripped of background callbacks and children.
 */
package com.bridetra.gamehall.dialog;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.helper.TextStyleUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class LoadingDialog extends CountedDialog{

	AnimationDrawable frameAnimation;
	AnimationDrawable secondFrameAnimation;
	private Activity hostActivity;
	private  View contentView;
	private  TextView messageText;
	private  ImageView loadingImage;

	 /**
	  * Static, so shared by every LoadingDialog; set in showLoading and cleared in dismiss.
	  */
	 private static AtomicBoolean showing = new AtomicBoolean(false);
	
	public LoadingDialog(Activity activity) {
		super(activity);
		this.hostActivity = activity;
	}
	
	public void showLoading(){
		
		if(openCount.get() > 0 || showing.get()){
			return ;
		}
		
		showing.set(true);
		openCount.incrementAndGet();
		
		contentView = View.inflate(hostActivity, R.layout.dialog_loading, null);
		
		messageText = (TextView) contentView.findViewById(R.id.loading_text);
		
		loadingImage = (ImageView) contentView.findViewById(R.id.loadingimage);
		
		startLoadingAnimation();
		
		TextStyleUtils.applyGradient(messageText, "#a35726", "#d88f2d");
		
		onShowing();
			
		showFullScreenView(contentView);
		
	}
	private void onShowing() {
		
	}
	
	/**
	 * Needs loadingImage from showLoading; the background resource becomes an AnimationDrawable
	 * that is started here.
	 */
	public void startLoadingAnimation(){
		loadingImage.setBackgroundResource(R.anim.loading_frame_anim);
		frameAnimation = (AnimationDrawable) loadingImage.getBackground();
		frameAnimation.start();
	}
	
	public void showFrameTwo(){
		// Acts only after the first animation has started; that one is stopped before the
		// background is replaced, and the new one is kept in secondFrameAnimation.
		if(frameAnimation != null){
			frameAnimation.stop();
		    
		    loadingImage.setBackgroundResource(R.anim.loading_two);  
		    secondFrameAnimation = (AnimationDrawable)loadingImage.getBackground();  
		    secondFrameAnimation.start(); 
		}
	}
	
	public void showFrameThree(){
		if(frameAnimation != null){
			frameAnimation.stop();
		    
		    loadingImage.setBackgroundResource(R.anim.loading_three);  
		    secondFrameAnimation = (AnimationDrawable)loadingImage.getBackground();  
		    secondFrameAnimation.start(); 
		}
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		
		showing.set(false);
		
		// Looked up after the parent dismiss; a null result means there is nothing to clean.
		View v = findViewById(R.id.loading_layout);
		recycleView(v);
		System.gc();
	}
	
	/**
	 * Walks the tree depth-first, detaching each background drawable's callback so it stops
	 * referencing the view, then removes all children of each group.
	 */
	private void recycleView(View view) {
		if(null == view) {
			return;
		}
		// remove callbacks to save memory
		if(null != view.getBackground()) {
			view.getBackground().setCallback(null);
		}
		if(view instanceof ViewGroup) {
			for(int i = 0; i < ((ViewGroup)view).getChildCount(); i++) {
				recycleView(((ViewGroup)view).getChildAt(i));
			}
			((ViewGroup)view).removeAllViews();
		}
	}

}
