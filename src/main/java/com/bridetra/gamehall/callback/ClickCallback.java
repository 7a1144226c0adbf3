/*
 * Abstract no-argument hook that ActionClickListener runs after each click it handles.
 */
package com.bridetra.gamehall.callback;

public abstract class ClickCallback {
    public abstract void invoke();
}
