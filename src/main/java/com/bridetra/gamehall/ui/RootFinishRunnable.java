/*
 * Finishes the activity of the given install task; it is posted after the result message, so it
 * runs after that message is handled.
 */
package com.bridetra.gamehall.ui;

class RootFinishRunnable implements  Runnable{

	final RootInstallRunnable task;
	
	RootFinishRunnable(RootInstallRunnable task) {
		this.task = task;
	}
	@Override
	public void run() {
		task.activity.finish();
	}

}
