/*
 * A drawing loop that locks the surface canvas, lets the scratch view paint into it, posts it, and
 * sleeps so frames come about every 33 ms. It repeats until setRunning(false) is called.
 */
package com.bridetra.gamehall.views;

import android.graphics.Canvas;
import android.util.Log;
import android.view.SurfaceHolder;

import java.util.Calendar;

class ScratchRenderThread extends Thread {
	final ScratchView view;
	private boolean running = false;
	private SurfaceHolder holder;
	private ScratchView scratchView;
	public ScratchRenderThread(ScratchView view,SurfaceHolder holder, ScratchView scratchView) {
		super();
		this.view=view;
		this.holder = holder;
		this.scratchView = scratchView;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	public SurfaceHolder getHolder() {
		return holder;
	}

	@Override
	public void run() {
		Canvas c;
		while (running) {
			Calendar cal=Calendar.getInstance();
			//以33ms频率刷新界面
			c = null;
			try {
				// lockCanvas returns null when the surface is not ready; that frame is skipped but
				// still paced.
				c = holder.lockCanvas(null);
				synchronized (holder) {
					if(c!=null){
						scratchView.onDraw(c);
					}
				}
				// Example: a 20 ms draw leaves 13 ms of sleep, while a 40 ms draw gives -7, which
				// is clamped to 0.
				Long ts=Calendar.getInstance().getTimeInMillis()-cal.getTimeInMillis();
				ts=33L-ts;
				Thread.sleep(Math.max(0L, ts));
			} catch (Exception e) {
				Log.e("ScratchRenderThread", "Frame render failed", e);
			} finally {
				// 如果不为空，通知系统显示
				if (c != null) {
					// Posting in finally releases the canvas even when drawing throws.
					holder.unlockCanvasAndPost(c);
				}
			}
		}
	}
	

}
