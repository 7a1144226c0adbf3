/*
 * Swallows every key press sent to the dialog it is attached to, because onKey always returns true
 * and so reports each event as handled.
 */
package com.bridetra.gamehall.ui.mall;

import android.content.DialogInterface;
import android.view.KeyEvent;

class KeyConsumeListener implements  DialogInterface.OnKeyListener {
    
    final MallManager owner;
    
    KeyConsumeListener(MallManager parent) {
        
        owner = parent;
        
    }
    
    @Override  
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {  
        return true;
    }  
}
