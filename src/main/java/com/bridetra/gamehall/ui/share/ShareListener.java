package com.bridetra.gamehall.ui.share;

/**
 * a listener class used to notify the share result
 * 
 *
 */
public interface ShareListener {
	
	/**
	 * share successfully
	 */
    void onSuccess();
    
    /**
     * fail to share
     */
    void onFailure();
    
}
