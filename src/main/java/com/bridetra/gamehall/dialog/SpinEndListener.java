/*
 * Listener for the first fixed 2160-degree spin. When it ends, it calls spinToSlotThree for stop
 * index 3 and otherwise calls rotateWheel with the index that PrizeResultCallback stored.
 */
package com.bridetra.gamehall.dialog;

import android.view.animation.Animation;

import com.bridetra.gamehall.callback.AnimationAdapter;

class SpinEndListener extends AnimationAdapter {
    SpinEndListener(final SpinStartRunnable spin) {
        this.spin = spin;
    }

    final SpinStartRunnable spin;

    @Override
    public void onAnimationEnd(Animation animation) {
        if (spin.callback.dialog.maxPrizeCount == 3)
            spin.callback.dialog.spinToSlotThree();
        else {
            spin.callback.dialog.rotateWheel(spin.callback.dialog.maxPrizeCount);
        }
    }
}
