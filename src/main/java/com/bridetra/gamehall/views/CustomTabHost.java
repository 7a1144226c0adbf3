package com.bridetra.gamehall.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bridetra.gamehall.helper.TextStyleUtils;

/**
 * A horizontal bar with one equally weighted image tab per CustomTabHostID value. Each tab is
 * tagged with its enum value and given id 999 plus its index, so a shared click listener can tell
 * tabs apart. setTabClickListener covers only the children that already exist, so it must be
 * called after addTabs.
 */
public class CustomTabHost extends LinearLayout {
	private int baseId = 999;

	public CustomTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOrientation(0);
	}

	public void addTabs() {
		CustomTabHostID[] tabIds = CustomTabHostID.values();
		// Width 0 with weight 1 and wrap-content height splits the width equally among the tabs.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -2, 1.0F);
		Context context = getContext();
		for (int i = 0; i < tabIds.length; i++) {
			ImageView imageView = new ImageView(getContext());
			imageView.setLayoutParams(params);
			imageView.setTag(tabIds[i]);
			// Example: SHOPID at index 2 gets drawable "main_tabhost_icon2" and id 1001.
			imageView.setImageResource(TextStyleUtils.getDrawableId(
					context, "main_tabhost_icon" + i));
			imageView.setId(this.baseId + i);
			addView(imageView);
		}
	}

	public void setTabClickListener(View.OnClickListener listener) {
		int childCount = getChildCount();
		for (int j = 0; j < childCount; j++) {
			View child = getChildAt(j);
			if (child != null)
				child.setOnClickListener(listener);
		}
	}

	public enum CustomTabHostID {
		ACTIVITYID, HOTID, SHOPID, TASKID, PACKAGEID
	}
}
