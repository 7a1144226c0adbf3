/*
 * Shows adapter items in a row with a dividerWidth gap between neighbours, and scrolls through
 * layout. A scroll or fling only sets nextScrollX or starts the Scroller and requests layout. Each
 * onLayout pass drops views that left the screen into per-type recycle queues, adds views for
 * uncovered space and places every child from displayOffset. During a fling each pass posts
 * another pass for the next frame.
 */
package com.bridetra.gamehall.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import com.bridetra.gamehall.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * A list that lays its adapter's views out from left to right and scrolls sideways, with a divider
 * between items. Only the items on screen have views; the others' views are kept for reuse.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	/**
	 * Hears when the list starts or stops being dragged or flung.
	 */
	public interface OnScrollStateChangedListener {
		enum ScrollState {
			SCROLL_STATE_IDLE, SCROLL_STATE_TOUCH_SCROLL, SCROLL_STATE_FLING
		}

		void onScrollStateChanged(ScrollState scrollState);
	}

	ListAdapter adapter;
	/** Set when the adapter's data changed, so the next layout rebuilds the views. */
	boolean dataChanged = false;
	/** Cleared when the data changes; nothing has been saved for the new data. */
	boolean hasSavedState = false;
	/** Set by a touch that stopped a fling; such a touch clicks nothing. */
	boolean touchBlocked = false;
	/** The scroll position the next layout moves to. */
	int nextScrollX;
	/** The adapter position of the leftmost view. */
	int firstItemIndex;
	View.OnClickListener clickListener;
	GestureDetector gestureDetector;

	private final HorizontalListDataObserver dataObserver = new HorizontalListDataObserver(this);
	/**
	 * Runs flings; while it is running, onLayout takes its current x as the scroll target on each
	 * frame.
	 */
	private final Scroller flingTracker;
	/**
	 * One queue of spare views per adapter view type, indexed by getItemViewType.
	 */
	private final List<LinkedList<View>> recycledViews = new ArrayList<LinkedList<View>>();
	private final Rect rect = new Rect();
	private OnScrollStateChangedListener scrollListener;
	private OnScrollStateChangedListener.ScrollState scrollState = OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE;
	private Drawable divider;
	private int dividerWidth;
	/**
	 * Scroll position applied by the last layout; nextScrollX minus this value gives the next
	 * shift.
	 */
	private int currentX;
	/**
	 * Furthest scroll allowed; it stays Integer.MAX_VALUE until the last item has been laid out,
	 * so flings are not clamped before the end is known.
	 */
	private int maxX;
	/**
	 * Adapter position of the rightmost view; -1 when there are no views.
	 */
	private int lastItemIndex;
	/** Left edge of the leftmost view, relative to the list's padding. */
	private int displayOffset;
	/**
	 * Kept from onMeasure, so that views added during layout can be measured against it.
	 */
	private int heightMeasureSpec;
	private View pressedChild;

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		flingTracker = new Scroller(context);
		gestureDetector = new GestureDetector(context, new HorizontalListGestureListener(this));
		setOnTouchListener(new HorizontalListTouchListener(this));
		setWillNotDraw(false);

		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HorizontalListView);
			Drawable d = a.getDrawable(R.styleable.HorizontalListView_android_divider);
			if (d != null) {
				setDivider(d);
			}
			// A nonzero dividerWidth attribute wins over the drawable's own width, because it is
			// applied after setDivider.
			int width = a.getDimensionPixelSize(R.styleable.HorizontalListView_dividerWidth, 0);
			if (width != 0) {
				setDividerWidth(width);
			}
			a.recycle();
		}
		resetView();
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter newAdapter) {
		if (adapter != null) {
			adapter.unregisterDataSetObserver(dataObserver);
		}
		adapter = newAdapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
			recycledViews.clear();
			for (int i = 0; i < adapter.getViewTypeCount(); i++) {
				recycledViews.add(new LinkedList<View>());
			}
		}
		resetView();
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	public int getFirstVisiblePosition() {
		return firstItemIndex;
	}

	@Override
	public int getLastVisiblePosition() {
		return lastItemIndex;
	}

	public void setOnScrollStateChangedListener(OnScrollStateChangedListener listener) {
		scrollListener = listener;
	}

	@Override
	public void setOnClickListener(View.OnClickListener listener) {
		clickListener = listener;
	}

	public void setDivider(Drawable drawable) {
		divider = drawable;
		setDividerWidth(drawable != null ? drawable.getIntrinsicWidth() : 0);
	}

	public void setDividerWidth(int width) {
		dividerWidth = width;
		requestLayout();
		invalidate();
	}

	/** Scrolls so that the item at index, items being of one width, is at the left edge. */
	public void scrollToItem(int index) {
		// The first child's width plus the divider is taken as each item's step. With 120 px items
		// and a 10 px divider, item 3 goes to 390 px, capped at maxX; with no children the list
		// goes to 0.
		int itemWidth = getChildCount() > 0 ? getChildAt(0).getWidth() + dividerWidth : 0;
		// Stopping the fling keeps the next layout from replacing nextScrollX with the Scroller's
		// position.
		flingTracker.forceFinished(true);
		nextScrollX = Math.min(index * itemWidth, maxX);
		requestLayout();
	}

	/** Back to the first item with no views; the next layout fills in from the adapter. */
	void resetView() {
		firstItemIndex = 0;
		lastItemIndex = -1;
		displayOffset = 0;
		currentX = 0;
		nextScrollX = 0;
		maxX = Integer.MAX_VALUE;
		setScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
		removeAllViewsInLayout();
	}

	void resetTouchState() {
		if (pressedChild != null) {
			pressedChild.setPressed(false);
			refreshDrawableState();
			pressedChild = null;
		}
	}

	boolean handleDown(MotionEvent e) {
		// This is read before the fling is stopped, so touchBlocked tells whether this down landed
		// during a fling.
		touchBlocked = !flingTracker.isFinished();
		flingTracker.forceFinished(true);
		setScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
		resetTouchState();
		if (!touchBlocked) {
			int index = getChildIndex((int) e.getX(), (int) e.getY());
			if (index >= 0) {
				pressedChild = getChildAt(index);
				pressedChild.setPressed(true);
				refreshDrawableState();
			}
		}
		return true;
	}

	boolean handleFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// The velocity is negated because a finger moving left (negative velocity) must raise the
		// scroll x; the Scroller keeps the result between 0 and maxX.
		flingTracker.fling(nextScrollX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
		setScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_FLING);
		requestLayout();
		return true;
	}

	/** While dragging, a list or pager around this one must not take the touches. */
	void setScrolling(boolean scrolling) {
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(scrolling);
		}
	}

	void setScrollState(OnScrollStateChangedListener.ScrollState state) {
		if (state != scrollState && scrollListener != null) {
			scrollListener.onScrollStateChanged(state);
		}
		scrollState = state;
	}

	/** A drag of delta pixels redraws the list. */
	void handleScrollDelta(int delta) {
		invalidate();
	}

	/** The index of the child under the point, or -1. */
	int getChildIndex(int x, int y) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).getHitRect(rect);
			if (rect.contains(x, y)) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			// An up during a fling leaves the FLING state in place for onLayout to end when the
			// Scroller stops.
			if (flingTracker.isFinished()) {
				setScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
			}
			setScrolling(false);
			resetTouchState();
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		this.heightMeasureSpec = heightMeasureSpec;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null) {
			return;
		}
		invalidate();
		// A data change drops every view but keeps the scroll position, so the list refills at the
		// same place instead of jumping to 0.
		if (dataChanged) {
			int oldX = currentX;
			resetView();
			nextScrollX = oldX;
			dataChanged = false;
		}
		if (flingTracker.computeScrollOffset()) {
			nextScrollX = flingTracker.getCurrX();
		}
		if (nextScrollX < 0) {
			nextScrollX = 0;
			flingTracker.forceFinished(true);
		} else if (nextScrollX > maxX) {
			nextScrollX = maxX;
			flingTracker.forceFinished(true);
		}

		// Scrolling 30 px further right (nextScrollX = currentX + 30) gives dx = -30, which moves
		// every child 30 px left.
		int dx = currentX - nextScrollX;
		// Order matters: removed views feed the recycle queues that fillList draws from, and both
		// methods test edges plus dx because positionChildren has not shifted the children yet.
		removeHiddenChildren(dx);
		fillList(dx);
		positionChildren(dx);
		currentX = nextScrollX;

		// maxX can be worked out only when the last adapter item is on screen. For example,
		// currentX 500, a last right edge of 900, no right padding and a width of 720 give 680.
		if (lastItemIndex == adapter.getCount() - 1 && getChildCount() > 0) {
			int end = getChildAt(getChildCount() - 1).getRight() + getPaddingRight();
			maxX = Math.max(0, currentX + end - getWidth());
		}

		// While the Scroller runs, another layout is posted for the next animation frame; once it
		// stops, a FLING state turns IDLE.
		if (!flingTracker.isFinished()) {
			postOnAnimation(new HorizontalListLayoutRunnable(this));
		} else if (scrollState == OnScrollStateChangedListener.ScrollState.SCROLL_STATE_FLING) {
			setScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
		}
	}

	private void removeHiddenChildren(int dx) {
		View child = getChildAt(0);
		// A view counts as gone on the left when its right edge plus the divider, after the shift,
		// reaches the left padding. Its width goes into displayOffset so the remaining views keep
		// their places.
		while (child != null && child.getRight() + dx + dividerWidth <= getPaddingLeft()) {
			displayOffset += child.getMeasuredWidth() + dividerWidth;
			recycle(firstItemIndex, child);
			removeViewInLayout(child);
			firstItemIndex++;
			child = getChildAt(0);
		}
		child = getChildAt(getChildCount() - 1);
		// On the right, a view is gone once its left edge, after the shift, reaches the right
		// padding edge.
		while (child != null && child.getLeft() + dx >= getWidth() - getPaddingRight()) {
			recycle(lastItemIndex, child);
			removeViewInLayout(child);
			lastItemIndex--;
			child = getChildAt(getChildCount() - 1);
		}
	}

	private void fillList(int dx) {
		int rightEdgeX = getPaddingLeft();
		View last = getChildAt(getChildCount() - 1);
		if (last != null) {
			rightEdgeX = last.getRight() + dividerWidth;
		}
		// Views are added on the right while the next slot, after the shift, starts before the
		// right padding edge and the adapter has more items.
		while (rightEdgeX + dx < getWidth() - getPaddingRight() && lastItemIndex + 1 < adapter.getCount()) {
			lastItemIndex++;
			if (getChildCount() == 0) {
				firstItemIndex = lastItemIndex;
			}
			View child = obtainChild(lastItemIndex, -1);
			rightEdgeX += child.getMeasuredWidth() + dividerWidth;
		}

		int leftEdgeX = getPaddingLeft();
		View first = getChildAt(0);
		if (first != null) {
			leftEdgeX = first.getLeft() - dividerWidth;
		}
		// Views added on the left go to index 0, and displayOffset moves left by each one so the
		// views already there keep their places.
		while (leftEdgeX + dx > getPaddingLeft() && firstItemIndex - 1 >= 0) {
			firstItemIndex--;
			View child = obtainChild(firstItemIndex, 0);
			leftEdgeX -= child.getMeasuredWidth() + dividerWidth;
			displayOffset -= child.getMeasuredWidth() + dividerWidth;
		}
	}

	private View obtainChild(int position, int index) {
		int type = adapter.getItemViewType(position);
		// A spare view of the item's type is offered to the adapter; a type outside the queues
		// gets none.
		View convertView = type >= 0 && type < recycledViews.size() ? recycledViews.get(type).poll() : null;
		View child = adapter.getView(position, convertView, this);
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		addViewInLayout(child, index, params, true);
		int heightSpec = ViewGroup.getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), params.height);
		// A positive width in the params is used exactly; WRAP_CONTENT or MATCH_PARENT measures
		// unbounded, so the view takes its own width.
		int widthSpec = params.width > 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		child.measure(widthSpec, heightSpec);
		return child;
	}

	private void recycle(int position, View child) {
		int type = adapter.getItemViewType(position);
		if (type >= 0 && type < recycledViews.size()) {
			recycledViews.get(type).offer(child);
		}
	}

	private void positionChildren(int dx) {
		if (getChildCount() == 0) {
			return;
		}
		// The shift is added here, after removals and additions have already moved displayOffset.
		displayOffset += dx;
		int left = displayOffset + getPaddingLeft();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int top = getPaddingTop();
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			left += child.getMeasuredWidth() + dividerWidth;
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (divider != null) {
			// A divider fills the gap after each child except the last, over the height inside the
			// padding.
			for (int i = 0; i < getChildCount() - 1; i++) {
				View child = getChildAt(i);
				divider.setBounds(child.getRight(), getPaddingTop(), child.getRight() + dividerWidth,
						getHeight() - getPaddingBottom());
				divider.draw(canvas);
			}
		}
	}
}
