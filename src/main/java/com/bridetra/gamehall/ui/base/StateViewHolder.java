/*
 * Shows a message panel for three states: 1 is loading with the progress indicator, while 2
 * (empty) and 3 (error) hide it. The panel starts invisible. setState changes only the text and
 * indicator, so show must be called for the panel to appear.
 */
package com.bridetra.gamehall.ui.base;

import android.view.View;
import android.widget.TextView;

import com.bridetra.gamehall.R;

import java.util.HashMap;

public class StateViewHolder {

	private View view = null;
	private TextView messageView = null;
	private HashMap<Byte, Integer> messageMap = new HashMap<Byte, Integer>();

	public StateViewHolder(View view) {
		this.view = view;
		messageView = (TextView) view.findViewById(R.id.common_pop_message);
		messageMap.put((byte) 1, R.string.common_loading_content);
		messageMap.put((byte) 2, R.string.common_empty_content);
		messageMap.put((byte) 3, R.string.common_error_content);
		view.setVisibility(View.INVISIBLE);
	}

	public void setState(byte state) {
		// Unknown state values change nothing.
		if (messageMap.containsKey(state)) {
			int id = messageMap.get(state);
			messageView.setText(id);
			if (state == 3 || state == 2) {
				view.findViewById(R.id.common_pop_indicator).setVisibility(View.GONE);
			} else if (state == 1) {
				view.findViewById(R.id.common_pop_indicator).setVisibility(View.VISIBLE);
			}
		}
	}

	public void show() {
		view.setVisibility(View.VISIBLE);
	}

	public boolean isVisible() {
		// isShown also requires every ancestor to be visible, so this can return false even after
		// show().
		return view.isShown();
	}

}
