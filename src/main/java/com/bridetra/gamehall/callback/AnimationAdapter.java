package com.bridetra.gamehall.callback;

import android.view.animation.Animation;

/**
 * An Animation.AnimationListener that does nothing, for listeners that need only some events.
 */
public abstract class AnimationAdapter implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
