/*
 * Caches a ranking row's avatar, rank, nickname and score views for reuse by UserAdapter.getView.
 */
package com.bridetra.gamehall.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class UserViewHolder{
    ImageView iconView;
    TextView nameView;
    TextView subtitleView;
    TextView tagView;
    
    final UserAdapter adapter;
    UserViewHolder(UserAdapter adapter) {
        this.adapter = adapter;
    }
}
