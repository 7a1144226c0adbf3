/*
 * Caches the name view and delete button of one account row so SwitchUserAdapter can rebind
 * recycled rows without looking them up again.
 */
package com.bridetra.gamehall.ui;

import android.view.View;
import android.widget.TextView;

class ViewHolder {
    final SwitchUserAdapter owner;
    TextView nameView;
    View deleteButton;

    ViewHolder(SwitchUserAdapter owner) {
        this.owner = owner;
    }
}
