/*
 * Caches a grid cell's icon and title views so a reused cell skips the view lookups.
 */
package com.bridetra.gamehall.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class IconViewHolder{
	ImageView iconView;
	TextView titleView;
	
	final IconGridAdapter adapter;
	IconViewHolder(IconGridAdapter adapter) {
        this.adapter = adapter;
    }
}
