/*
 * Runs face detection on a bitmap; when detection reports failure, it posts an error toast back
 * through the view.
 */
package com.bridetra.gamehall.views;

import android.graphics.Bitmap;

class PokeFaceDrawTask implements Runnable{
	final PokeFaceView view;
	private final Bitmap bitmap;
	PokeFaceDrawTask(PokeFaceView view, Bitmap bitmap){
		this.view=view;
		this.bitmap=bitmap;
	}
	@Override
	public void run() {
		if(!view.detectFaces(bitmap)){
			view.post(new ToastRunnable(this));
		}
		
	}

}
