/*
 * Feeds the record ListView from a list set by MPRecordActivity, and recycles rows through a
 * RecordViewHolder stored in each row's tag. setItems stores the list it is given, which is the
 * accumulated result's list. The one type from setType is applied to every row.
 */
package com.bridetra.gamehall.ui.mypackage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bridetra.gamehall.R;

import java.util.List;

public class RecordAdapter extends BaseAdapter {
	
	private Context context = null;
	
	/**
	 * The list passed in is stored as is, so a list appended to by the activity shows its new
	 * items at the next notifyDataSetChanged.
	 */
	private List<RecordItem> items = null;
	
	private int type = 0;
	
	public RecordAdapter(Context context) {
		this.context = context;
	}
	
	public void setType(int type){
		this.type = type;
	}
	
	public void setItems(List<RecordItem> items){
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		RecordItem item = (RecordItem) getItem(position);
		// An out-of-range position gives a null item, and convertView is returned without binding.
		if (item != null) {
			
			RecordViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_record_details, null);
				holder = new RecordViewHolder(convertView);
				convertView.setTag(holder);
			}else {
				holder = (RecordViewHolder) convertView.getTag();
			}
			
			// Every field is set on each bind, because a recycled holder still has the previous
			// row's values.
			holder.setType(type);
			holder.setSubtype(item.getPrizeFrom());
			holder.setImageUrl(item.getImageUrl());
			holder.setTime(item.getTime());
			holder.setTitle(item.getName());
		}
		
		return convertView;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (items != null && position < items.size()) ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

}
