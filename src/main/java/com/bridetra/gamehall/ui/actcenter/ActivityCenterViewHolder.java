/*
 * Holds the five child views of one activity row, each looked up once by id, and writes an item's
 * fields into them. Every setter checks its view for null, so a layout lacking a view simply skips
 * that field.
 */
package com.bridetra.gamehall.ui.actcenter;

import android.view.View;
import android.widget.TextView;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.ui.base.RoundCornerImageView;

public class ActivityCenterViewHolder {

	final ActivityCenterAdapter adapter;

	private View badgeView = null;
	private RoundCornerImageView imageView = null;
	private TextView titleView = null;
	private TextView subtitleView = null;
	private TextView sizeView = null;

	public ActivityCenterViewHolder(ActivityCenterAdapter adapter, View view) {
		this.adapter = adapter;
		// A null view leaves every field null, which turns all setters into no-ops.
		if (view != null) {
			imageView = (RoundCornerImageView) view.findViewById(R.id.activity_center_item_icon);
			imageView.setDefaultImage(ActivityCenterAdapter.placeholderImage);
			titleView = (TextView) view.findViewById(R.id.activity_center_item_title);
			subtitleView = (TextView) view.findViewById(R.id.activity_center_item_subtitle);
			sizeView = (TextView) view.findViewById(R.id.activity_center_item_size);
			badgeView = view.findViewById(R.id.activity_center_item_badge);
		}
	}

	public void setBadgeVisible(boolean visible) {
		// GONE rather than INVISIBLE, so a hidden badge takes no space.
		int visibility = visible ? View.VISIBLE : View.GONE;
		if (badgeView != null) {
			badgeView.setVisibility(visibility);
		}
	}

	public void setImageUrl(String url) {
		// A null url skips the call, so a recycled row keeps the previous item's image.
		if (imageView != null && url != null) {
			imageView.setImageUrl(url);
		}
	}

	public void setTitle(String title) {
		if (titleView != null) {
			if (title != null && !"".equals(title)) {
				titleView.setVisibility(View.VISIBLE);
				titleView.setText(title);
			} else {
				// INVISIBLE keeps the title's space, so the row layout does not shift when the
				// name is missing.
				titleView.setVisibility(View.INVISIBLE);
			}
		}
	}

	public void setSubtitle(String subtitle) {
		if (subtitleView != null) {
			subtitleView.setText(subtitle);
		}
	}

	public void setSize(String startTime, String endTime) {
		if (sizeView != null) {
			// Joins both values with a hyphen, so "S" and "E" give "S-E"; a null part prints as
			// "null".
			sizeView.setText(startTime + "-" + endTime);
		}
	}
}
