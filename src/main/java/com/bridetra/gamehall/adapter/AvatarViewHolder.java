/*
 * Holds the avatar and selection-mark image views, found once per inflated cell, along with the
 * owning adapter.
 */
package com.bridetra.gamehall.adapter;

import android.widget.ImageView;

//提供头像 view 和 mark view 
class AvatarViewHolder {

    final AvatarAdapter adapter;

    AvatarViewHolder(AvatarAdapter adapter) {
        this.adapter = adapter;
    }

    ImageView imageView;

    ImageView markView;
}
