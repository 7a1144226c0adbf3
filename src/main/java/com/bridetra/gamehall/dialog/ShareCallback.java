/*
 * Share listener passed along with the saved prize image; success and failure are both ignored,
 * and owner is only stored.
 */
package com.bridetra.gamehall.dialog;

import com.bridetra.gamehall.ui.share.ShareListener;

class ShareCallback implements ShareListener {

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure() {
    }
    
    ShareCallback(final LotteryButtonListener owner) {
        this.owner = owner;
    }
    
    final LotteryButtonListener owner;
}
