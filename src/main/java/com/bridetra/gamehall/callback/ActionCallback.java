/*
 * Declares an abstract no-argument invoke hook that subclasses fill in with one deferred action.
 */
package com.bridetra.gamehall.callback;

public abstract class ActionCallback {
    public abstract void invoke();
}
