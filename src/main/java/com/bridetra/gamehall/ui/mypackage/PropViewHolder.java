/*
 * Holds the views of one package row, looked up once when the row is inflated. It also remembers
 * which adapter position the row last showed, so MyPropsAdapter.getPositionFromView can map a row
 * back to its item.
 */
package com.bridetra.gamehall.ui.mypackage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.ui.base.RoundCornerImageView;

public class PropViewHolder {
	final MyPropsAdapter owner;
	
	RoundCornerImageView icon = null;
	TextView title = null;
	int position = 0;
	private ImageView badge = null;
	private TextView countView = null;
	public PropViewHolder(MyPropsAdapter owner, View view) {
		this.owner = owner;
	    icon = (RoundCornerImageView)view.findViewById(R.id.package_game_icon);
	    // The icon falls back to the adapter's shared game_default image options.
	    icon.setDefaultImage(MyPropsAdapter.defaultImage);
	    
	    badge = (ImageView)view.findViewById(R.id.game_status);
	    
	    title = (TextView)view.findViewById(R.id.package_game_title);
	    
	    countView = (TextView)view.findViewById(R.id.package_game_count);
	}
	
	/**
	 * Shows the count only when it is above 1, so a recycled row does not keep an old count.
	 */
	public void setCount(int cnt) {
		// The count and badge views are null-checked, so a layout without them still binds; icon
		// and title are used directly.
		if (countView != null) {
			countView.setText(cnt + "");
			
			// For a count of 1 the text is set but hidden, while a count of 2 shows "2".
			countView.setVisibility(cnt > 1 ? View.VISIBLE : View.GONE);
		}
	}
	
	public void setBadgeVisible(boolean b) {
		if (badge != null) {
			badge.setVisibility(b?View.VISIBLE:View.GONE);
		}
	}
	
	public int getPosition() {
		return position;
	}
	
	public void setPosition(int position) {
		this.position = position;
	}
	
	public void setIcon(String url) {
		icon.setImageUrl(url);
	}
	
	public void setTitle(String s) {
		title.setText(s);
	}
}
