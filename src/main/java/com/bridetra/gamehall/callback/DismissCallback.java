/*
 * Abstract no-argument invoke hook that subclasses implement with a single action.
 */
package com.bridetra.gamehall.callback;

public abstract class DismissCallback {
    public abstract void invoke();
}
