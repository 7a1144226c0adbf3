package com.bridetra.gamehall.dialog;

import android.view.View;
import android.view.animation.Animation;

import com.bridetra.gamehall.callback.AnimationAdapter;

/**
 * Listener of the "+N" award animation: the number shows while it runs and is hidden when it ends.
 */
class MyListener extends AnimationAdapter {
	final DailyDutyDialog dialog;
	private final View numberView;

	MyListener(DailyDutyDialog dailyDutyDialog, View view) {
		super();
		this.dialog = dailyDutyDialog;
		this.numberView = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		numberView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		numberView.setVisibility(View.INVISIBLE);
	}
}
