package com.bridetra.gamehall.dialog;

import android.view.View;
import android.view.ViewGroup;

import com.bridetra.gamehall.helper.TextStyleUtils;

/**
 * Scrolls a container by the target view's screen position plus fixed offsets, then makes the
 * container visible.
 */
class ScrollToPrizeRunnable implements Runnable {
	private final View target;
	private final ViewGroup container;
	
	final ScratchCardPopup owner;
	ScrollToPrizeRunnable(ScratchCardPopup popup,View targetView,ViewGroup containerView) {
		this.owner = popup;
		this.target = targetView;
		this.container = containerView;
	}
	
	@Override
	public void run() {
		int[] arrli = new int[2];
		this.target.getLocationOnScreen(arrli);
		ViewGroup viewGroup = this.container;
		// Scroll x is minus the target's screen x minus 80dp; scroll y is minus its screen y plus
		// 20dp. For a target at (300, 500), with 80dp as 240px and 20dp as 60px, scrollTo gets
		// (-540, -440).
		int first = -arrli[0];
		int second = TextStyleUtils.dipToPxCeil(owner.activity, 80.0f);
		first -= second;
		second = -arrli[1];
		int third = TextStyleUtils.dipToPxCeil(owner.activity, 20.0f);
		second +=third;
		viewGroup.scrollTo(first,second);
		viewGroup = this.container;
		int firstVieibility = View.VISIBLE;
		viewGroup.setVisibility(firstVieibility);
	}
}
