package com.bridetra.gamehall.views;

import android.view.ScaleGestureDetector;

class PokeFaceScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener{
	final PokeFaceView view;
	PokeFaceScaleListener(PokeFaceView view){
		this.view=view;
	}
	
	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		
		// Factors compound across events: 2.0 then 0.5 gives back the starting scale.
		view.scale *= detector.getScaleFactor();
		// Don't let the object get too small or too large.  
		view.scale = Math.max(0.1f, Math.min(view.scale, 10.0f));
		view.invalidate();  
		// Returning true makes the next factor relative to this event.
		return true;
	}

}
