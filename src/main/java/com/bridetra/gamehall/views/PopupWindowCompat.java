/*
 * Popup window that takes over registering the framework's private scroll-changed listener itself.
 * At construction it reads PopupWindow's mOnScrollChangedListener by reflection, keeps it, and
 * puts a shared empty listener in its place. After each anchored show or update it registers the
 * kept listener on the anchor's ViewTreeObserver, and showAtLocation or dismiss removes it. When
 * the field can't be found, scrollListener stays null and the attach and detach steps do nothing.
 */
package com.bridetra.gamehall.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import java.lang.reflect.Field;

/**
 * Compatibility for {@code PopupWindow}, hook for OnScrollChanged events.
 * 
 */
public class PopupWindowCompat
extends PopupWindow
{
	private ViewTreeObserver observer;
	private ViewTreeObserver.OnScrollChangedListener scrollListener;

	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff) {
		super.showAsDropDown(anchor, xoff, yoff);
		attachToView(anchor);
	}

	@Override
	public void update(View anchor, int xoff, int yoff, int width, int height) {
		super.update(anchor, xoff, yoff, width, height);
		attachToView(anchor);
	}

	@Override
	public void update(View anchor, int xoff, int yoff) {
		super.update(anchor, xoff, yoff);
		attachToView(anchor);
	}
	
	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		unhookScrollListener();
	}

	@Override
	public void dismiss() {
		super.dismiss();
		try {
			// A failure here is only printed and doesn't stop the listener from being unhooked.
			setFocusable(false);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		unhookScrollListener();
	}

	public PopupWindowCompat() {
		super();
		hookScrollListener();
	}


	public PopupWindowCompat(Context context, AttributeSet attrs) {
		super(context, attrs);
		hookScrollListener();
	}

	public PopupWindowCompat(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		hookScrollListener();
	}

	public PopupWindowCompat(View contentView, int width, int height) {
		super(contentView, width, height);
		hookScrollListener();
	}

	/**
	 * Hook 'mOnScrollChangedListener'
	 */
	@SuppressWarnings("all")
	private void hookScrollListener() {
		if (scrollListenerField != null) {
			try {
				// On any failure the kept listener is dropped, which turns off the attach and
				// detach logic for this popup.
				scrollListener = (ViewTreeObserver.OnScrollChangedListener) scrollListenerField.get(this);
				scrollListenerField.set(this, sharedScrollListener);
			}
			catch (Exception e) {
				scrollListener = null;
			}

		}
	}

	/**
	 * Unhook 'mOnScrollChangedListener'
	 */
	private void unhookScrollListener() {
		// Clears the observer but keeps scrollListener, so a later anchored show can register it
		// again.
		if (scrollListener != null && observer != null) {
			if (observer.isAlive()) {
				observer.removeOnScrollChangedListener(scrollListener);
			}
			observer = null;
		}
	}

	/**
	 * Attach to {@code view} to listen scroll changes.
	 */
	private void attachToView(View view) {
		if (scrollListener != null) {
			ViewTreeObserver newObserver = null;
			// An anchor not yet attached to a window yields no observer, which unregisters the
			// listener from the previous one.
			if (view.getWindowToken() != null) {
				newObserver = view.getViewTreeObserver();
			}
			if (newObserver != observer) {
				if (observer != null && observer.isAlive()) {
					observer.removeOnScrollChangedListener(scrollListener);
				}
				observer = newObserver;
				if (observer != null) {
					observer.addOnScrollChangedListener(scrollListener);
				}
			}
		}
	}

	/**
	 * Looked up once when the class loads; stays null where PopupWindow has no such field.
	 */
	private static final Field scrollListenerField;			/* mOnScrollChangedListener */
	static {
		Field field = null;
		try {
			field = PopupWindow.class.getDeclaredField("mOnScrollChangedListener");
			field.setAccessible(true);
		}
		catch (NoSuchFieldException e) {
			field = null;
		}
		scrollListenerField = field;
	}

	/* Listener put in place of the popup's own scroll listener */
	private static final ViewTreeObserver.OnScrollChangedListener sharedScrollListener = new EmptyScrollListener();
}
