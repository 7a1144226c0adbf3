/*
 * Supplies grid cells that each show a push item's name and icon, reusing inflated views through
 * an IconViewHolder kept as the view's tag. An item whose icon string is empty gets a local
 * drawable. If its name appears in titles, the resource at the same index of iconResIds is stored
 * on the item first. An item with a non-empty icon string is loaded through ImageLoader instead.
 */
package com.bridetra.gamehall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.image.ImageLoader;
import com.bridetra.gamehall.mode.PushItem;
import com.bridetra.gamehall.mode.PushItemList;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public class IconGridAdapter extends BaseAdapter {

	int[] iconResIds;
	ArrayList<String> titles;
	PushItemList source;
	LayoutInflater inflater;
	Context context;
	DisplayImageOptions imageOptions;
	public IconGridAdapter(Context context, PushItemList source, ArrayList<String> titles,  int[] iconResIds) {
		this.inflater = LayoutInflater.from(context) ;
		this.context = context;
		this.source = source;
		this.titles = titles;
		this.iconResIds = iconResIds;
		this.imageOptions = ImageLoader.createOptions(R.drawable.default_cover);
	}

	@Override
	public int getCount() {
		return source.size();
	}

	@Override
	public Object getItem(int position) {
		return source.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IconViewHolder holder;
		PushItem item = source.getItem(position);

		if(convertView == null){
			convertView = inflater.inflate(R.layout.view_icon, null) ;
			holder = new IconViewHolder(this);
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
			convertView.setTag(holder);
		}else{
			holder = (IconViewHolder) convertView.getTag();
		}
		
		holder.titleView.setText(item.getName());
		if(item.getIcon().equals("")){
			if(titles.contains(item.getName())){
				int index = titles.indexOf(item.getName());
			    // titles and iconResIds are parallel: a name at index 2 of titles uses
			    // iconResIds[2], so iconResIds needs an entry for every index of titles.
			    item.setRes(iconResIds[index]);
			}
			// An item whose name is not in titles shows whatever resource it already holds.
			holder.iconView.setImageResource(item.getRes());
		}else{
			ImageLoader.displayImage(item.getIcon(), holder.iconView);
		}
		return convertView;
	}

}
