/*
 * ImageViewTouchBase subclass that draws crop highlight boxes over the image and turns touches
 * into moving, resizing or picking them. Pan and zoom overrides push the image matrix into each
 * HighlightView so its screen rectangle follows the image. onTouchEvent depends on a CropEditor,
 * given through setEditor, for its busy and waitingForPick flags, and writes the picked box back
 * to it. setupImage places one centered square box and zooms to it.
 */
package com.bridetra.gamehall.cropimg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;

public class CropImageView extends ImageViewTouchBase {
	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {

		super.onLayout(changed, left, top, right, bottom);

		// With no displayed bitmap, the highlight boxes are left untouched.
		if (bitmapDisplayed.getBitmap() == null) {
			return;
		}
		// After layout each box takes the current image matrix, so its screen rectangle matches
		// the image again, and the selected box is zoomed to.
		for (HighlightView hv : highlightViews) {
			hv.matrix.set(getImageMatrix());
			hv.updateDisplayRect();
			if (hv.selected) {
				zoomToView(hv);
			}
		}
	}

	@Override
	protected void zoomTo(float scale, float centerX, float centerY) {

		super.zoomTo(scale, centerX, centerY);
		for (HighlightView hv : highlightViews) {
			hv.matrix.set(getImageMatrix());
			hv.updateDisplayRect();
		}
	}

	@Override
	protected void postTranslate(float distanceX, float distanceY) {

		super.postTranslate(distanceX, distanceY);
		// Each box's matrix gets the same translation as the image, so the boxes stay fixed over
		// the image during a pan.
		for (int get = 0; get < highlightViews.size(); get++) {
			HighlightView hv = highlightViews.get(get);
			hv.matrix.postTranslate(distanceX, distanceY);
			hv.updateDisplayRect();
		}
	}

	/**
	 * Clears every selection, then selects the first box whose getHandleAt result is not 1,
	 * meaning the touch is on an edge or inside the box. If no box is hit, none stays selected.
	 */
	private void selectHighlight(MotionEvent event) {
		for (int get = 0; get < highlightViews.size(); get++) {
			HighlightView hightlightView = highlightViews.get(get);
			hightlightView.setSelected(false);
			hightlightView.updateDisplayRect();
		}
		int count = highlightViews.size();
		for (int get = 0; get < count; get++) {
			HighlightView hightlightView = highlightViews.get(get);
			int edgeId = hightlightView.getHandleAt(event.getX(), event.getY());
			if (edgeId != 1) {
				if (!hightlightView.isSelected()) {
					hightlightView.setSelected(true);
					hightlightView.updateDisplayRect();
				}
				break;
			}
		}
		invalidate();
	}

	/**
	 * Last touch position; each MOVE applies only the change since the previous event, then stores
	 * the new position.
	 */
	float touchX, touchY;
	/**
	 * The getHandleAt code recorded on ACTION_DOWN, used for every MOVE of the same gesture.
	 */
	int activeHandle;
	private CropEditor editor;
	public ArrayList<HighlightView> highlightViews = new ArrayList<HighlightView>();
	HighlightView activeView = null;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean ret = false;
		// While the editor is busy, no touch is handled and false is returned.
		if (false == editor.busy) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (editor.waitingForPick) {
					selectHighlight(event);
				} else {
					int count = highlightViews.size();
					for (int get = 0; get < count; get++) {
						HighlightView hightlightView = highlightViews.get(get);

						int edgeId = hightlightView.getHandleAt(event.getX(),
								event.getY());

						if (edgeId != 1) {
							activeHandle = edgeId;
							activeView = hightlightView;
							touchX = event.getX();
							touchY = event.getY();

							// 32 means the touch is inside the crop area
							activeView
									.setMode((edgeId == 32) ? HighlightView.ModifyMode.Move
											: HighlightView.ModifyMode.Grow);
							break;
						}
					}
				}

				break;
			case MotionEvent.ACTION_UP:
				// In pick mode, releasing over a selected box makes it the editor's
				// selectedHighlight, hides the other boxes, zooms to the chosen box and ends pick
				// mode. The early return skips the recentering below.
				if (editor.waitingForPick) {
					for (int get = 0; get < highlightViews.size(); get++) {
						HighlightView hightlightView = highlightViews.get(get);
						if (hightlightView.isSelected()) {
							editor.selectedHighlight = hightlightView;

							for (int count = 0; count < highlightViews.size(); count++) {
								if (count == get)
									continue;
								HighlightView markView = highlightViews
										.get(count);
								markView.setHidden(true);
							}
							zoomToView(hightlightView);
							editor.waitingForPick = false;

							return true;
						}
					}
				} else {
					if (activeView != null) {
						zoomToView(activeView);
						activeView.setMode(HighlightView.ModifyMode.None);
					}
				}
				activeView = null;
				break;
			case MotionEvent.ACTION_MOVE:
				if (editor.waitingForPick) {
					selectHighlight(event);
				} else {
					if (activeView != null) {
						activeView.applyHandleDrag(activeHandle,
								event.getX() - touchX, event.getY() - touchY);
						touchX = event.getX();
						touchY = event.getY();
						keepInside(activeView);
					}
				}
				break;
			}

			// Any UP or MOVE that reaches this point recenters the image on both axes.
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				center(true, true);
				break;
			case MotionEvent.ACTION_MOVE:
				center(true, true);
				break;
			}
			ret = true;
		}
		return ret;
	}

	/**
	 * Pans by the amount that pulls the box's screen rectangle back within the view's edges, and
	 * the left and top overshoot wins over right and bottom. For example, r.left of -30 with
	 * getLeft() of 0 pans right by 30.
	 */
	private void keepInside(HighlightView hv) {
		Rect r = hv.displayRect;
		int panDeltaX1 = Math.max(0, getLeft() - r.left);
		int panDeltaX2 = Math.min(0, getRight() - r.right);

		int panDeltaY1 = Math.max(0, getTop() - r.top);
		int panDeltaY2 = Math.min(0, getBottom() - r.bottom);

		int panDeltaX = panDeltaX1 != 0 ? panDeltaX1 : panDeltaX2;
		int panDeltaY = panDeltaY1 != 0 ? panDeltaY1 : panDeltaY2;

		if (panDeltaX != 0 || panDeltaY != 0) {
			panBy(panDeltaX, panDeltaY);
		}
	}

	/**
	 * Targets a scale at which the box fills 60% of the limiting view dimension, never below 1.0.
	 * For example, a 1000x1600 view, a 400x400 box and scale 1 give ratios 2.5 and 4, so newScale
	 * = 0.6 × 2.5 = 1.5.
	 */
	private void zoomToView(HighlightView hv) {
		final float maxZoom = 1.0f;

		Rect rect = hv.displayRect;

		float width = rect.width();
		float height = rect.height();

		float cropWidthRatio = getWidth() / width;
		float cropHeightRatio = getHeight() / height;

		float cropScaleRatio = Math.min(cropWidthRatio, cropHeightRatio);
		float newScale = Math.max(maxZoom,
				0.6f * cropScaleRatio * getScale());

		// Skips the animation when the change is within 10% of the target; for 1 to 1.5 the change
		// is 0.5/1.5 ≈ 0.33, so it animates.
		if (Math.abs(newScale - getScale()) / newScale > .1) {
			float[] coordinates = new float[] { hv.cropRect.centerX(),
					hv.cropRect.centerY() };
			// Maps the crop center from image coordinates to view coordinates, so the zoom centers
			// on the box.
			getImageMatrix().mapPoints(coordinates);
			animateZoomTo(newScale, coordinates[0], coordinates[1], 300F);
		}
		keepInside(hv);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (int get = 0; get < highlightViews.size(); get++) {
			HighlightView hightlightView = highlightViews.get(get);
			hightlightView.draw(canvas);
		}
	}

	/**
	 * Replaces all boxes, so exactly one remains afterwards.
	 */
	public void setHighlight(HighlightView mc) {
		highlightViews.clear();
		highlightViews.add(mc);
		invalidate();
	}

	public void setEditor(CropEditor editor) {
		this.editor = editor;
	}

	/**
	 * Places a square crop box of four fifths of the shorter side, centered. For example, a
	 * 1000x800 bitmap gives a crop of 640 at x = 180, y = 80. The box is non-circular, with its
	 * aspect ratio fixed.
	 */
	public void setupImage(Bitmap bitmap) {
		setImageBitmap(bitmap);
		setImageBitmapResetBase(bitmap, true);
		setImageMatrix(getImageViewMatrix());

		int width = bitmapDisplayed.getWidth();
		int height = bitmapDisplayed.getHeight();
		Rect imageRect = new Rect(0, 0, width, height);
		int cropWidth = Math.min(width, height) * 4 / 5;
		@SuppressWarnings("SuspiciousNameCombination")
		int cropHeight = cropWidth;

		int x = (width - cropWidth) / 2;
		int y = (height - cropHeight) / 2;

		RectF cropRect = new RectF(x, y, x + cropWidth, y + cropHeight);
		HighlightView hv = new HighlightView(this);
		hv.initialize(getImageViewMatrix(), imageRect, cropRect, false, true);
		hv.setSelected(true);
		setHighlight(hv);
		zoomToView(hv);
		hv.setMode(HighlightView.ModifyMode.None);
		center(true, true);
		invalidate();
	}

}
