/*
 * Base for activity dialogs that share one static AtomicInteger counter across every subclass;
 * dismiss lowers it before the normal dismissal, and resetOpenCount sets it to zero.
 */
package com.bridetra.gamehall.dialog;

import android.app.Activity;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class CountedDialog extends ActivityDialog {
    protected static AtomicInteger openCount = new AtomicInteger();

    public CountedDialog(Activity activity) {
        super(activity);
    }

    @Override
    public void dismiss() {
        openCount.decrementAndGet();
        super.dismiss();
    }

    public static void resetOpenCount() {
        openCount.set(0);
    }
}
