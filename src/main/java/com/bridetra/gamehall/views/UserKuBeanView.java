/*
 * Badge built in code that shows the user's balance as an icon followed by a number. It starts
 * with UserSession's getKudou value. It registers with the ProgressDispatcher singleton when
 * constructed and unregisters on detach, and every onProgress value in between replaces the text.
 */
package com.bridetra.gamehall.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.app.UserSession;
import com.bridetra.gamehall.helper.TextStyleUtils;
import com.bridetra.gamehall.ui.base.ProgressDispatcher;
import com.bridetra.gamehall.ui.base.ProgressListener;

public class UserKuBeanView extends LinearLayout implements ProgressListener {
	private TextView valueText;
	private ImageView icon;

	public UserKuBeanView(Context context, AttributeSet attrs) {
		super(context, attrs);

		setBackgroundResource(R.drawable.button_ku_bean_bg);

		setGravity(Gravity.CENTER_VERTICAL);
		setOrientation(HORIZONTAL);

		LinearLayout.LayoutParams iLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// A left margin of -1 shifts the icon one pixel to the left.
		iLayoutParams.setMargins(-1, 0, 0, 0);
		icon = new ImageView(context);
		icon.setImageResource(R.drawable.icon_ku_bean);
		icon.setLayoutParams(iLayoutParams);
		addView(icon);
		
		valueText = new TextView(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		int padding = TextStyleUtils
				.dipToPxCeil(context, 5);
		// 5 dip is split unevenly around the number, e.g. at 10 px per 5 dip: 5 px left and 20 px
		// right.
		layoutParams.leftMargin = padding/2;
		layoutParams.rightMargin = padding * 2;
		valueText.setLayoutParams(layoutParams);
		valueText.setShadowLayer(5, 2, 2, Color.parseColor("#7f000000"));
		valueText.setTextColor(Color.WHITE);
		valueText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getResources().getDimensionPixelSize(R.dimen.font_size_level_2));
		valueText.setText(""+UserSession.getInstance().getKudou());
		addView(valueText, layoutParams);
		
		// Registered only here, not on attach; onDetachedFromWindow undoes it.
		ProgressDispatcher.getInstance().addListener(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		ProgressDispatcher.getInstance().removeListener(this);
	}

	public void setValue(int value) {
		// Shows the value as plain decimal text.
		valueText.setText(""+value);
	}

	@Override
	public void onProgress(int mbean) {
		setValue(mbean);
	}

}
