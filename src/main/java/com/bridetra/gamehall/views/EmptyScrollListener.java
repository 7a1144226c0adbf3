/*
 * A scroll-changed listener that does nothing on any scroll change.
 */
package com.bridetra.gamehall.views;

import android.view.ViewTreeObserver;

class EmptyScrollListener implements ViewTreeObserver.OnScrollChangedListener{

	@Override
	public void onScrollChanged() {
	}

}
