package com.bridetra.gamehall.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A sideways scrolling row that holds a view for every item of its adapter, spaced itemSpacing
 * apart, with an optional footer after the last item. Reaching the right end calls the load-more
 * listener.
 */
public class HorizontalListViewNew extends HorizontalScrollView {
	ListAdapter adapter;
	List<View> childViews = new ArrayList<View>();
	/** Holds the item views, in adapter order. */
	LinearLayout container;
	View.OnClickListener itemClickListener = new ItemClickListener(this);
	int itemSpacing;
	OnItemClickListener onItemClickListener;

	private final HorizontalDataObserver dataObserver = new HorizontalDataObserver(this);
	/** Holds the container, then the footer. */
	private final LinearLayout row;
	private SimpleCallback loadMoreListener;

	public HorizontalListViewNew(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.HORIZONTAL);
		row.addView(container);
		addView(row);
	}

	public void setListAdapter(ListAdapter newAdapter) {
		if (adapter != null) {
			adapter.unregisterDataSetObserver(dataObserver);
		}
		adapter = newAdapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
			dataObserver.onChanged();
		}
	}

	public ListAdapter getListAdapter() {
		return adapter;
	}

	public void setItemClickListener(OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	public void setLoadMoreListener(SimpleCallback listener) {
		loadMoreListener = listener;
	}

	public void setItemSpacing(int spacing) {
		itemSpacing = spacing;
	}

	public void setFooterView(View footer) {
		row.addView(footer);
	}

	/** True when the row is scrolled to its right end. */
	public boolean isAtLastPosition() {
		return getScrollX() + getWidth() >= row.getWidth();
	}

	public void removeItemAt(int index) {
		if (index >= 0 && index < childViews.size()) {
			container.removeView(childViews.remove(index));
		}
	}

	public void refresh() {
		container.requestLayout();
	}

	public int getItemCount() {
		return childViews.size();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (loadMoreListener != null && l > oldl && isAtLastPosition()) {
			loadMoreListener.call();
		}
	}
}
