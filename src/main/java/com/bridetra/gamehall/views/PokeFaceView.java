/*
 * Image view the user can drag with one finger and pan with two while a scale gesture runs; it
 * also checks bitmaps for faces. Touch events go first to a ScaleGestureDetector. The view then
 * updates offsetX and offsetY from either the moving gesture focus or the active pointer. onDraw
 * translates by those offsets and scales by scale before ImageView draws. Each setImageBitmap call
 * starts a new background thread that runs PokeFaceDrawTask with this view and the bitmap.
 */
package com.bridetra.gamehall.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.FaceDetector;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Image view that can be dragged and scaled by touch.
 */
@SuppressLint({ "NewApi"})
public class PokeFaceView extends ImageView {
	private float lastTouchX;  
	private float lastTouchY;    
	// Id of the pointer that drives single-finger drags; -1 while no finger is down.
	private int activePointerId = -1; 
	private float lastFocusX;  
	private float lastFocusY;  
	private float offsetX; 
	private float offsetY; 
	private ScaleGestureDetector scaleDetector = new ScaleGestureDetector(getContext(), 
			new PokeFaceScaleListener(this)); 

	// Zoom factor applied in onDraw, starting at 1 (no zoom); it is package-visible, so code in
	// this package can change it.
	float scale = 1f; 
	
	public PokeFaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public PokeFaceView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public PokeFaceView(Context context) {
		super(context);
	}

	// Returns true when Android's FaceDetector finds at least one face in an RGB_565 copy of src,
	// the format FaceDetector requires; src is left as is and each copy made here is recycled.
	public boolean detectFaces(Bitmap src) {
	    Bitmap bitmap = src.copy(Bitmap.Config.RGB_565, false);  
	    int w = bitmap.getWidth();  
	    int h = bitmap.getHeight();  
	    
	    FaceDetector.Face[] faces = new FaceDetector.Face[1]; 
	    // FaceDetector needs an even width, so an odd last column is left out.
	    if ((w & 1) != 0) {
	        Bitmap even = Bitmap.createBitmap(bitmap, 0, 0, --w, h);
	        bitmap.recycle();
	        bitmap = even;
	    }
	    FaceDetector fd = new FaceDetector(w, h, 1);
		int cnt = fd.findFaces(bitmap, faces);  
	    
	    bitmap.recycle();  
	    
	    return cnt > 0;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {  
	    scaleDetector.onTouchEvent(ev);  
	    
	    switch (ev.getAction() & MotionEvent.ACTION_MASK) {  
	    case MotionEvent.ACTION_DOWN:   
	        if(!scaleDetector.isInProgress()){ 
	            final float x = ev.getX();  
	            final float y = ev.getY();  
	            lastTouchX = x;  
	            lastTouchY = y;  
	            activePointerId = ev.getPointerId(0);  
	        }  
	        break;  
	    case MotionEvent.ACTION_MOVE: {  
	        // During a scale gesture the image follows the focus point between the fingers, e.g.
	        // focus moving from (100,200) to (110,195) adds 10 to offsetX and -5 to offsetY.
	        if(scaleDetector.isInProgress()){ 
	            final float fx = scaleDetector.getFocusX();  
	            final float fy = scaleDetector.getFocusY();  
	            final float dx = fx - lastFocusX;  
	            final float dy = fy - lastFocusY;  
	            offsetX += dx;  
	            offsetY += dy;  
	            invalidate();  
	            lastFocusX = fx;  
	            lastFocusY = fy;  
	        }else{ 
	            final int pointerIndex = ev.findPointerIndex(activePointerId);  
	            final float x = ev.getX(pointerIndex);  
	            final float y = ev.getY(pointerIndex);  
	            final float dx = x - lastTouchX;  
	            final float dy = y - lastTouchY;  
	            offsetX += dx;  
	            offsetY += dy;  
	            invalidate();  
	            lastTouchX = x;  
	            lastTouchY = y;  
	        }  
	        break;  
	    }  
	    case MotionEvent.ACTION_POINTER_DOWN: {  
	        // Records the focus as a baseline so the first move of a two-finger gesture doesn't
	        // jump by its distance from a stale value.
	        if(ev.getPointerCount() > 1)   {  
	            final float fx = scaleDetector.getFocusX();  
	            final float fy = scaleDetector.getFocusY();  
	            lastFocusX = fx;  
	            lastFocusY = fy;  
	        }  
	        break;  
	    }  
	    case MotionEvent.ACTION_CANCEL:   {  
	        activePointerId = -1;  
	        break;  
	    }  
	    case MotionEvent.ACTION_UP: {  
	        activePointerId = -1;  
	        break;  
	    }  
	    // If the lifted finger was driving the drag, the other of the first two pointers takes
	    // over and the last position is reset to it, so dragging goes on without a jump.
	    case MotionEvent.ACTION_POINTER_UP: {  
	        final int pointerIndex = (ev.getAction() &   
	        		MotionEvent.ACTION_POINTER_INDEX_MASK)   
	                >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;  
	        final int pointerId = ev.getPointerId(pointerIndex);  
	        if (pointerId == activePointerId) {  
	            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;  
	            lastTouchX = ev.getX(newPointerIndex);  
	            lastTouchY = ev.getY(newPointerIndex);  
	            activePointerId = ev.getPointerId(newPointerIndex);  
	        }  
	        break;  
	    }
	    }  
	    return true;  
	}  
	
	@Override
	public void onDraw(Canvas canvas) {  
	    canvas.save();  
	    canvas.translate(offsetX, offsetY);  
	    // While scaling, the zoom pivots on the gesture focus; otherwise it pivots on the
	    // translated canvas origin.
	    if(scaleDetector.isInProgress()){ 
	        canvas.scale(scale, scale, scaleDetector.getFocusX()
	        		, scaleDetector.getFocusY());  
	    }else{ 
	        canvas.scale(scale, scale);  
	    }  
	    super.onDraw(canvas);  
	    canvas.restore();   
	}    
	
	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		
		new Thread(new PokeFaceDrawTask(this, bm)).start();
	}
	
}
