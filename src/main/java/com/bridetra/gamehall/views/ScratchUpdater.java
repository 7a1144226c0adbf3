/*
 * A Runnable that calls stop() on its scratch view when executed.
 */
package com.bridetra.gamehall.views;

class ScratchUpdater implements Runnable{
	final ScratchView view;
	ScratchUpdater(ScratchView view){
		this.view=view;
	}
	@Override
	public void run() {
		view.stop();
	}
	

}
