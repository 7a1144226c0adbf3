/*
 * Backs the activity list with a growing list of ActivityItem records. addItems appends a page and
 * refreshes the list. getView binds each record onto a recycled row through an
 * ActivityCenterViewHolder kept as the row's tag. Within this class, rows are only appended and
 * never removed.
 */
package com.bridetra.gamehall.ui.actcenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.image.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class ActivityCenterAdapter extends BaseAdapter {

	/**
	 * These shared load options are the placeholder that every row's icon shows until its image
	 * arrives; the view holder installs them.
	 */
	static DisplayImageOptions placeholderImage = ImageLoader.createOptions(R.drawable.default_icon);

	private volatile ArrayList<ActivityItem> items = new ArrayList<ActivityItem>();
	private Context context = null;

	public ActivityCenterAdapter(Context context) {
		this.context = context;
	}

	/**
	 * A null list is ignored without a refresh, while an empty list still triggers
	 * notifyDataSetChanged.
	 */
	public void addItems(List<ActivityItem> list) {
		if (list != null) {
			items.addAll(list);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ActivityCenterViewHolder viewHolder = null;
		ActivityItem item = (ActivityItem) getItem(position);
		// If there is no item at the position, the recycled view is returned untouched.
		if (item != null) {
			// Only new rows are inflated. A reused row keeps its holder, so all five setters must
			// run each time to overwrite the previous item's values.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.activity_center_list_item, null);
				viewHolder = new ActivityCenterViewHolder(this, convertView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ActivityCenterViewHolder) convertView.getTag();
			}
			viewHolder.setImageUrl(item.getIconUrl());
			viewHolder.setTitle(item.getGameName());
			viewHolder.setSubtitle(item.getTopic());
			viewHolder.setSize(item.getStartTime(), item.getEndTime());
			viewHolder.setBadgeVisible(item.isTimeout());
		}
		return convertView;
	}

}
