/*
 * Starts a spin on the main thread. It calls fetchPrize, then runs a six-second accelerating
 * rotation of wheelLayout through 2160 degrees (six full turns) around its centre, and marks the
 * dialog as spinning. The animation keeps its final angle and hands over to SpinEndListener when
 * it ends.
 */
package com.bridetra.gamehall.dialog;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

class SpinStartRunnable implements Runnable {
    SpinStartRunnable(final PrizeFailureCallback callback) {
        this.callback = callback;
    }

    final PrizeFailureCallback callback;

    @Override
    public void run() {
        callback.dialog.fetchPrize();

        RotateAnimation rotateAnimation = new RotateAnimation(
                0.0F,
                2160.0F,
                RotateAnimation.RELATIVE_TO_SELF,
                0.5F,
                RotateAnimation.RELATIVE_TO_SELF,
                0.5F);
        rotateAnimation
                .setDuration(6000L);
        rotateAnimation.setInterpolator(new AccelerateInterpolator(0.9F));
        rotateAnimation.setFillAfter(true);
        final Animation.AnimationListener listener = new SpinEndListener(
                this);
        rotateAnimation.setAnimationListener(listener);

        callback.dialog.wheelLayout.startAnimation(rotateAnimation);
        // While set, this flag makes LotteryButtonListener ignore further spin taps.
        callback.dialog.spinning = true;
    }
}
