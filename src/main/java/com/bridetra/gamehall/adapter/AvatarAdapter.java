/*
 * Supplies avatar choices to an adapter view: one cell per ItemState plus a trailing "+" cell.
 * getView binds each cell through an AvatarViewHolder and attaches an AvatarClickListener that
 * carries the cell position. For an avatar cell, that listener changes the selection through
 * resetSelection and notifyDataSetChanged; for the "+" cell, it opens AvatarPickDialog. The
 * enabled state lives in the ItemState list handed to the constructor, which the adapter stores
 * and reads directly.
 */
package com.bridetra.gamehall.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.app.Constants;
import com.bridetra.gamehall.image.ImageLoader;
import com.bridetra.gamehall.mode.ItemState;

import java.util.ArrayList;

public class AvatarAdapter extends BaseAdapter {
	/**
	 * 头像item类型
	 */
	static final int TYPE_DYNAMIC = 1;

	/**
	 * 末尾"+"号item类型
	 */
	static final int TYPE_STATIC = 2;

	private LayoutInflater inflater;

	/**
	 * 数据
	 */
	ArrayList<ItemState> items;

	/**
	 * 所在的activity
	 */
	Activity activity;

	public AvatarAdapter(Activity act, ArrayList<ItemState> items) {
		this.items = items;
		this.activity = act;
		inflater = LayoutInflater.from(act);
	}

	/**
	 * When items is null the count is 0, so getItemViewType, which reads items.size(), is never
	 * reached. An empty list still gives a count of 1: just the "+" cell.
	 */
	@Override
	public int getCount() {
		// 适配器比数据多一个item
		return this.items != null ? this.items.size() + 1 : 0;
	}

	@Override
	public int getItemViewType(int position) {
		// Example: three items make positions 0 to 2 TYPE_DYNAMIC and position 3 TYPE_STATIC.
		if (this.items.size() != 0 && position < this.items.size()) {
			return TYPE_DYNAMIC;
		} else {
			// 最后一个返回"+"号
			return TYPE_STATIC;
		}
	}

	@Override
	public int getViewTypeCount() {
		// Types are 1 and 2, so the count must exceed the largest type value.
		return TYPE_STATIC + 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * 重置所有选择状态
	 * 
	 * @param items
	 */
	final void resetSelection(ArrayList<ItemState> items) {
		// Clears every item, after which AvatarClickListener enables the tapped one, leaving a
		// single selection.
		for (ItemState item : items) {
			item.setEnabled(false);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		AvatarViewHolder holder;
		int type = getItemViewType(position);
		if (convertView == null) {
			holder = new AvatarViewHolder(this);

			switch (type) {
			//设置头像布局
			case TYPE_DYNAMIC:
			case TYPE_STATIC:
				// Both types inflate the same layout. getViewTypeCount keeps the types apart, so a
				// recycled view always comes from the same type.
				convertView = inflater.inflate(R.layout.list_item_avatar, null);
				holder.imageView = (ImageView) convertView.findViewById(R.id.photo);
				holder.markView = (ImageView) convertView.findViewById(R.id.mark);
			}

			convertView.setTag(holder);
		} else {
			holder = (AvatarViewHolder) convertView.getTag();
		}

		// The listener is replaced on every bind because a recycled view may now show a different
		// position.
		ViewGroup parentView = (ViewGroup)holder.imageView.getParent();

		//添加点击监听
		parentView.setOnClickListener(new AvatarClickListener(this, position));
		switch (type) {
		case TYPE_DYNAMIC:
			//设置头像
			ItemState itemState = items.get(position);
			// A count of 0 shows headphoto.jpg and 9999 shows unused_photo.jpg, both from the
			// cache directory; any other count is a key into Constants.guideIcons for a bundled
			// image.
			if (itemState.getCount() == 0 || itemState.getCount() == 9999) {
				if (itemState.getCount() == 9999) {
					Bitmap bm1 = ImageLoader.decodeBitmap(Constants.cacheDirPath + "unused_photo.jpg");
					// 把图片显示在ImageView控件上
					holder.imageView.setImageBitmap(bm1);
				} else {
					Bitmap bm1 = ImageLoader.decodeBitmap(Constants.cacheDirPath + "headphoto.jpg");
					// 把图片显示在ImageView控件上
					holder.imageView.setImageBitmap(bm1);
				}
			} else {
				int resId = Constants.guideIcons.get(itemState.getCount());
				holder.imageView.setImageResource(resId);
			}
			//设置选中标记
			if (itemState.isEnabled()) {
				holder.markView.setVisibility(View.VISIBLE);
			} else {
				holder.markView.setVisibility(View.INVISIBLE);
			}

			break;
		//设置头像，拍照加号
		case TYPE_STATIC:
			//获得布局控件大小
			ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
			// WRAP_CONTENT is set only on "+" cells, and type-separated recycling keeps this
			// change from reaching avatar cells.
			params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			//布局控件添加显示信息
			holder.imageView.setLayoutParams(params);
			holder.imageView.setImageResource(R.drawable.timelime_addquanzi_selector1);
			holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			holder.markView.setVisibility(View.INVISIBLE);
			break;
		}

		return convertView;
	}
}
