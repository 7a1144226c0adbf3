/*
 * On each move event over the list, shows or hides the left and right scroll hints based on the
 * position of the list's first child row. It returns false, so the list still handles the touch.
 */
package com.bridetra.gamehall.ui.mypackage;

import android.view.MotionEvent;
import android.view.View;

import com.bridetra.gamehall.R;

class ScrollTouchListener implements View.OnTouchListener {
	final MyPackageActivity activity;
	
	ScrollTouchListener(MyPackageActivity activity) {
		this.activity = activity;
	}
	@Override
    public boolean onTouch(View v, MotionEvent event) {
        int ACTION = event.getAction();
        if (ACTION == MotionEvent.ACTION_MOVE && activity.adapter != null) {
            View forward = activity.listContainer
                    .findViewById(R.id.scroll_to_left);
            View afterward = activity.listContainer
                    .findViewById(R.id.scroll_to_right);

            View view = activity.listView.getChildAt(0);
            int pos = activity.adapter.getPositionFromView(view);
            forward.setVisibility(pos != 0 ? View.VISIBLE : View.INVISIBLE);
            // The right hint stays visible while the first child's position is more than five
            // below the item count. With 12 items it shows for positions up to 6 and hides from 7
            // on.
            afterward.setVisibility(pos < (activity.adapter.getCount() - 5) ? View.VISIBLE : View.INVISIBLE);
        }
        return false;
    }
}
