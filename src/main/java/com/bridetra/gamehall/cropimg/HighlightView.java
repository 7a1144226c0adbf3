/*
 * Holds one crop box: cropRect is in image coordinates, and matrix maps it to displayRect on
 * screen. The owning view calls getHandleAt to classify a touch, then applyHandleDrag to turn
 * screen drag deltas into image-space moves or symmetric resizes, both clamped to imageRect. draw
 * dims everything outside the box and adds an outline and drag handles while the box is selected.
 * initialize must run before any other use, because it sets the matrix, the rectangles and the
 * handle drawables.
 */
package com.bridetra.gamehall.cropimg;

import com.bridetra.gamehall.R;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.RegionIterator;
import android.graphics.drawable.Drawable;
import android.view.View;

public class HighlightView {

	public enum ModifyMode {
		None,
		Move,
		Grow
	}

	/**
	 * The hosting view, used for resources, drawing bounds and invalidation.
	 */
	View context;

	boolean hidden;

	/**
	 * Image coordinates; every change is followed by recomputing displayRect.
	 */
	public RectF cropRect;
	public RectF imageRect;
	public Matrix matrix;

	private boolean fixedAspect;
	private Drawable cornerHandle;
	private Drawable edgeHandle;
	private ModifyMode modifyMode = ModifyMode.None;

	/**
	 * Screen rectangle of cropRect under matrix; it must be refreshed through updateDisplayRect
	 * after the matrix changes.
	 */
	public Rect displayRect;
	/**
	 * Width over height of the initial crop box, used to tie dy to dx while fixedAspect is set.
	 */
	private float aspectRatio;
	private boolean circular;

	private final Paint selectedPaint = new Paint();
	private final Paint unselectedPaint = new Paint();
	private final Paint outlinePaint = new Paint();

	public HighlightView(View context) {
		fixedAspect = false;
		circular = false;
		this.context = context;
	}

	private void loadHandleDrawables() {
		Resources resources = context.getResources();
		cornerHandle = resources.getDrawable(R.drawable.crop_handle_corner);
		edgeHandle = resources.getDrawable(R.drawable.crop_handle_edge);
	}

	public boolean selected;

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setHidden(boolean hidden_) {
		hidden = hidden_;
	}

	/**
	 * Hidden boxes draw nothing. A selected box darkens the view outside it and draws its outline
	 * and handles, while an unselected box gets only a black outline.
	 */
	public void draw(Canvas canvas) {
		if (hidden)
			return;
		canvas.save();
		Path path = new Path();
		if (isSelected() == true) {
			Rect visibleRect = new Rect();
			context.getDrawingRect(visibleRect);
			if (circular == true) {
				float width = displayRect.width();
				float height = displayRect.height();
				path.addCircle(displayRect.left + (width / 2),
						displayRect.top + (height / 2), width / 2,
						Path.Direction.CW);
				outlinePaint.setColor(0xFFEF04D6);
			} else {
				path.addRect(new RectF(displayRect), Path.Direction.CW);
				outlinePaint.setColor(0xFFFF8A00);
			}
			// The visible area minus displayRect leaves up to four rectangles around the box, each
			// filled with the translucent paint.
			Region region = new Region();
			region.set(visibleRect);
			region.op(displayRect, Region.Op.DIFFERENCE);
			RegionIterator iterator = new RegionIterator(region);
			Rect rect = new Rect();
			while (iterator.next(rect)) {
				canvas.drawRect(rect, isSelected() ? selectedPaint
						: unselectedPaint);
			}
			canvas.restore();
			canvas.drawPath(path, outlinePaint);
			if (modifyMode == ModifyMode.Grow && circular == true) {
				int handleWidth = cornerHandle.getIntrinsicWidth();
				int handleHeight = cornerHandle.getIntrinsicHeight();
				// Places the grow handle at 45 degrees on the circle; a radius of 100 gives dw =
				// round(0.707 × 100) = 71.
				int dw = (int) Math.round(Math.cos(Math.PI / 4)
						* (displayRect.width() / 2.0));
				int left = displayRect.left + displayRect.width() / 2 + dw
						- handleWidth / 2;
				int top = displayRect.top + displayRect.height() / 2 - dw
						- handleHeight / 2;
				cornerHandle.setBounds(left, top, left
						+ cornerHandle.getIntrinsicWidth(), top
						+ cornerHandle.getIntrinsicHeight());
				cornerHandle.draw(canvas);
			}
			if (circular == false) {
				// Handles sit at the four corners of the rectangle, each centered there and sized
				// by the corner drawable's half extents.
				int left = displayRect.left + 1;
				int right = displayRect.right + 1;
				int top = displayRect.top + 4;
				int bottom = displayRect.bottom + 3;

				int widthWidth = cornerHandle.getIntrinsicWidth() / 2;
				int widthHeight = cornerHandle.getIntrinsicHeight() / 2;

				edgeHandle.setBounds(left - widthWidth, top - widthHeight,
						left + widthWidth, top + widthHeight);
				edgeHandle.draw(canvas);
				cornerHandle.setBounds(right - widthWidth, top - widthHeight,
						right + widthWidth, top + widthHeight);
				cornerHandle.draw(canvas);
				cornerHandle.setBounds(left - widthWidth, bottom - widthHeight,
						left + widthWidth, bottom + widthHeight);
				cornerHandle.draw(canvas);
				edgeHandle.setBounds(right - widthWidth,
						bottom - widthHeight, right + widthWidth, bottom
								+ widthHeight);
				edgeHandle.draw(canvas);
			}
		} else {
			outlinePaint.setColor(0xFF000000);
			canvas.drawRect(displayRect, outlinePaint);
		}
	}

	public void setMode(ModifyMode mode) {
		if (mode != modifyMode) {
			modifyMode = mode;
			context.invalidate();
		}
	}

	// 1: outside, 2/4/8/16: near the left/right/top/bottom edge, 32: inside
	public int getHandleAt(float x, float y) {
		// In rectangle mode the edge bits are ORed onto the starting 1 within a 20-pixel band. For
		// example, a touch 5 px right of the left edge at mid-height gives 3, and a top-left
		// corner gives 1 | 2 | 8 = 11. Only a touch with no edge bits that lies inside the box
		// returns 32.
		Rect r = computeDisplayRect();
		int retval = 1;
		if (circular == true) {
			float xx = x - r.centerX();
			float yy = y - r.centerY();
			int distance = (int) Math.sqrt((xx * xx) + (yy * yy));
			int delta = 20;

			int radius = displayRect.width() / 2;
			// A touch within 20 px of the circle's rim picks the nearest of the four sides by the
			// larger offset axis.
			if (Math.abs(distance - radius) <= delta) {
				if (Math.abs(yy) > Math.abs(xx)) {
					if (yy < 0) {
						retval = 8;
					} else {
						retval = 16;
					}
				} else {
					if (xx < 0) {
						retval = 2;
					} else {
						retval = 4;
					}
				}
			} else if (distance < radius) {
				retval = 32;
			}
		} else {
			int delta = 20;
			boolean verticalCheck = y >= r.top - delta
					&& y < r.bottom + delta;
			boolean horizontalCheck = x >= r.left - delta
					&& x < r.right + delta;
			if ((Math.abs(r.left - x) < delta) && verticalCheck) {
				retval |= 2;
			}
			if ((Math.abs(r.right - x) < delta) && verticalCheck) {
				retval |= 4;
			}
			if ((Math.abs(r.top - y) < delta) && horizontalCheck) {
				retval |= 8;
			}
			if ((Math.abs(r.bottom - y) < delta) && horizontalCheck) {
				retval |= 16;
			}

			if (retval == 1 && r.contains((int) x, (int) y)) {
				retval = 32;
			}

		}
		return retval;
	}

	/**
	 * Converts screen deltas into image deltas using the cropRect to displayRect size ratio. Code
	 * 32 moves the box; edge codes resize it.
	 */
	public void applyHandleDrag(int edge, float dx, float dy) {

		Rect r = computeDisplayRect();
		if (edge == 1) {
			return;
		}

		if (edge == 32) {
			moveCropRect(cropRect.width() / r.width() * dx, cropRect.height()
					/ r.height() * dy);
		} else {
			// bits 8 and 16 are the top and bottom edges, bits 2 and 4 the left and right edges
			if ((edge & (8 | 16)) == 0) {
				dy = 0;
			}
			if ((edge & (2 | 4)) == 0) {
				dx = 0;
			}
			if ((edge & (8 | 16)) != 0) {
				// Dragging the left or top edge outward gives a negative delta, so the sign flips
				// to make it grow. A left drag of -10 at ratio 2 gives dx = 20.
				int k = (edge & 8) != 0 ? -1 : 1;
				dy = k * dy * (cropRect.height() / r.height());
			}
			if ((edge & (2 | 4)) != 0) {
				int k = (edge & 2) != 0 ? -1 : 1;
				dx = k * dx * (cropRect.width() / r.width());
			}
			resizeCropRect(dx, dy);
		}
	}

	/**
	 * Moves the box, then pushes it back inside imageRect. For example, left 490 and right 590 in
	 * a 500-wide image shift back by -90.
	 */
	void moveCropRect(float dx, float dy) {

		Rect invalRect = new Rect(displayRect);
		cropRect.offset(dx, dy);
		cropRect.offset(Math.max(0, imageRect.left - cropRect.left),
				Math.max(0, imageRect.top - cropRect.top));
		cropRect.offset(Math.min(0, imageRect.right - cropRect.right),
				Math.min(0, imageRect.bottom - cropRect.bottom));

		displayRect = computeDisplayRect();
		invalRect.union(displayRect);
		invalRect.inset(-10, -10);
		context.invalidate();
	}

	void resizeCropRect(float dx, float dy) {
		final int CROP_MIN_WIDTH = 25;
		final int CROP_MIN_HEIGHT = 25;

		// With a fixed aspect ratio, the non-zero delta decides the other, with dx taking
		// priority.
		if (fixedAspect) {
			if (dx != 0) {
				dy = dx / aspectRatio;
			} else {
				if (dy != 0) {
					dx = dy * aspectRatio;
				}
			}
		}

		RectF cropRectF = new RectF(cropRect);
		// Caps growth so the box is never wider than the image. For example, width 400, image 500
		// and dx 80 give 400 + 160 > 500, so dx becomes 50.
		if (dx > 0 && cropRectF.width() + 2 * dx > imageRect.width()) {
			dx = (imageRect.width() - cropRectF.width()) / 2;
			if (fixedAspect) {
				dy = dx / aspectRatio;
			}
		}
		if (dy > 0 && cropRectF.height() + 2 * dy > imageRect.height()) {
			dy = (imageRect.height() - cropRectF.height()) / 2;
			if (fixedAspect) {
				dx = dy * aspectRatio;
			}
		}

		// A negative inset grows each side by dx and dy, so the width changes by 2·dx. A result
		// under 25 keeps the old box.
		cropRectF.inset(-dx, -dy);
		if (cropRectF.width() < CROP_MIN_WIDTH) {
			return;
		}
		if (fixedAspect) {
			if (cropRectF.height() < CROP_MIN_HEIGHT / aspectRatio) {
				return;
			}
		} else {
			if (cropRectF.height() < CROP_MIN_HEIGHT) {
				return;
			}
		}

		// Symmetric growth can cross one image edge, so the box is shifted back rather than
		// shrunk.
		if (cropRectF.left < imageRect.left) {
			cropRectF.offset(imageRect.left - cropRectF.left, 0);
		} else if (cropRectF.right > imageRect.right) {
			cropRectF.offset(-(cropRectF.right - imageRect.right), 0);
		}
		if (cropRectF.top < imageRect.top) {
			cropRectF.offset(0, imageRect.top - cropRectF.top);
		} else if (cropRectF.bottom > imageRect.bottom) {
			cropRectF.offset(0, -(cropRectF.bottom - imageRect.bottom));
		}

		cropRect.set(cropRectF);
		displayRect = computeDisplayRect();

		context.invalidate();
	}

	/**
	 * Truncates the float coordinates toward zero.
	 */
	public Rect getCropRect() {
		return new Rect((int) cropRect.left, (int) cropRect.top,
				(int) cropRect.right, (int) cropRect.bottom);
	}

	/**
	 * Maps cropRect through matrix and rounds each side to whole pixels.
	 */
	private Rect computeDisplayRect() {
		RectF r = new RectF(cropRect.left, cropRect.top, cropRect.right,
				cropRect.bottom);
		matrix.mapRect(r);
		return new Rect(Math.round(r.left), Math.round(r.top),
				Math.round(r.right), Math.round(r.bottom));
	}

	public void updateDisplayRect() {
		displayRect = computeDisplayRect();
	}

	public void initialize(Matrix matrix_, Rect imageRect_,
			RectF initialCropRect, boolean circular_, boolean fixedAspect_) {
		// A circular box always keeps its aspect ratio, whatever fixedAspect_ says.
		fixedAspect = (circular_ == true) ? true : fixedAspect_;
		matrix = new Matrix(matrix_);
		this.cropRect = initialCropRect;
		imageRect = new RectF(imageRect_);
		circular = circular_;
		aspectRatio = cropRect.width() / cropRect.height();
		displayRect = computeDisplayRect();
		selectedPaint.setARGB(125, 50, 50, 50);
		unselectedPaint.setARGB(125, 50, 50, 50);
		outlinePaint.setStrokeWidth(3F);
		outlinePaint.setStyle(Paint.Style.STROKE);
		outlinePaint.setAntiAlias(true);
		modifyMode = ModifyMode.None;
		loadHandleDrawables();
	}
}
