/*
 * Backs the horizontal prop list with an in-memory list of GameProp items that grows as pages are
 * appended through addItems. Rows are inflated once and then recycled through a PropViewHolder
 * kept as the row's tag. Each bind records the row's position in the holder, so
 * getPositionFromView can map a visible row back to its index.
 */
package com.bridetra.gamehall.ui.mypackage;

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

public class MyPropsAdapter extends BaseAdapter {
	private Context context = null;
	
	/**
	 * getItems returns this list itself, so changes made through it do not call
	 * notifyDataSetChanged.
	 */
	private ArrayList<GameProp> items = new ArrayList<GameProp>();
	
	static DisplayImageOptions defaultImage = ImageLoader
            .createOptions(R.drawable.game_default);
	
	public MyPropsAdapter(Context context) {
		this.context = context;
	}
	
	public void addItems(List<GameProp> props) {
		if (props != null) {
			items.addAll(props);
			notifyDataSetChanged();
		}
	}
	
	public List<GameProp> getItems() {
		return items;
	}
	
	public int getPositionFromView(View view) {
		// A null view, or a view without a holder, yields 0, the same as the first row.
		int id = 0;
		if (view != null) {
			PropViewHolder holder = (PropViewHolder)view.getTag();
			if (holder != null) {
				id = holder.getPosition();
			}
		}
		return id;
	}
	
	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Positions at or past the end return null instead of throwing.
		if ( items != null && position < items.size()) {
			return items.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GameProp gp = (GameProp)getItem(position);
		if (gp != null) {
			PropViewHolder holder = null;
			if (convertView == null) {
				
				LayoutInflater inflater = LayoutInflater.from(context);
				
				convertView = inflater.inflate(R.layout.mypackage_item, null);
				
				holder = new PropViewHolder(this, convertView);
				
				convertView.setTag(holder);
			}
			else {
				holder = (PropViewHolder)convertView.getTag();
			}
			
			holder.setPosition(position);
			
			if (holder != null) {
				holder.setIcon(gp.getPropIcon());
				holder.setTitle(gp.getPropName());
				holder.setCount(gp.getCount());
				// The badge reflects the used flag only for prop type 1. Every other type hides
				// it, so a recycled row never keeps an old badge.
				if (gp.getPropType() == 1) {
					holder.setBadgeVisible(gp.isUsed());
				}
				else {
					holder.setBadgeVisible(false);
				}
			}
		}
		
		return convertView;
	}
}
