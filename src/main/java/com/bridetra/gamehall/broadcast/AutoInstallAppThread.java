/*
 * Background thread started by AutoInstallAppMonitorReceiver for one intent; its run method only
 * reads that intent's action.
 */
package com.bridetra.gamehall.broadcast;

import android.content.Intent;

class AutoInstallAppThread extends Thread {	
    private final Intent intent;
    final AutoInstallAppMonitorReceiver receiver;	

	AutoInstallAppThread(AutoInstallAppMonitorReceiver receiver, Intent intent) {  
        super();  
        this.receiver = receiver;  
        this.intent = intent;  
    }  

	@Override
	public void run() {
		intent.getAction();
	}

}
