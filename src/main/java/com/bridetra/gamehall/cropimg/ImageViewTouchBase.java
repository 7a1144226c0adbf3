package com.bridetra.gamehall.cropimg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows one bitmap through two matrices: baseMatrix fits the bitmap into the
 * view, suppMatrix holds the user's zoom and pan on top of it. Their product is the image matrix.
 */
public abstract class ImageViewTouchBase extends ImageView {

	/** Fits the bitmap into the view, centred. */
	protected Matrix baseMatrix = new Matrix();
	/** Zoom and pan applied after baseMatrix. */
	protected Matrix suppMatrix = new Matrix();
	private final Matrix displayMatrix = new Matrix();
	private final float[] matrixValues = new float[9];

	protected final DisplayedBitmap bitmapDisplayed = new DisplayedBitmap();

	protected Handler handler = new Handler();

	/** Set when a bitmap arrives before the view has a size; run at the next layout. */
	private Runnable onLayoutRunnable;

	public ImageViewTouchBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ImageView.ScaleType.MATRIX);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		Runnable pending = onLayoutRunnable;
		if (pending != null) {
			onLayoutRunnable = null;
			pending.run();
		}
		if (bitmapDisplayed.getBitmap() != null) {
			computeBaseMatrix(bitmapDisplayed.getBitmap(), baseMatrix);
			setImageMatrix(getImageViewMatrix());
		}
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		super.setImageBitmap(bitmap);
		bitmapDisplayed.bitmap = bitmap;
	}

	public void clear() {
		setImageBitmapResetBase(null, true);
	}

	/**
	 * Shows the bitmap fitted to the view; resetSupp also drops any zoom and pan. Before the view
	 * has been laid out the work waits for the first layout.
	 */
	public void setImageBitmapResetBase(final Bitmap bitmap, final boolean resetSupp) {
		if (getWidth() <= 0) {
			onLayoutRunnable = new Runnable() {
				@Override
				public void run() {
					setImageBitmapResetBase(bitmap, resetSupp);
				}
			};
			return;
		}
		if (bitmap != null) {
			computeBaseMatrix(bitmap, baseMatrix);
		} else {
			baseMatrix.reset();
		}
		setImageBitmap(bitmap);
		if (resetSupp) {
			suppMatrix.reset();
		}
		setImageMatrix(getImageViewMatrix());
	}

	/**
	 * Moves the image so that it is centred on each axis asked for where it is smaller than the
	 * view, and so that no gap shows at an edge where it is larger.
	 */
	protected void center(boolean horizontal, boolean vertical) {
		Bitmap bitmap = bitmapDisplayed.getBitmap();
		if (bitmap == null) {
			return;
		}
		RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		getImageViewMatrix().mapRect(rect);

		float deltaX = 0;
		float deltaY = 0;
		if (vertical) {
			int viewHeight = getHeight();
			if (rect.height() < viewHeight) {
				deltaY = (viewHeight - rect.height()) / 2 - rect.top;
			} else if (rect.top > 0) {
				deltaY = -rect.top;
			} else if (rect.bottom < viewHeight) {
				deltaY = viewHeight - rect.bottom;
			}
		}
		if (horizontal) {
			int viewWidth = getWidth();
			if (rect.width() < viewWidth) {
				deltaX = (viewWidth - rect.width()) / 2 - rect.left;
			} else if (rect.left > 0) {
				deltaX = -rect.left;
			} else if (rect.right < viewWidth) {
				deltaX = viewWidth - rect.right;
			}
		}
		postTranslate(deltaX, deltaY);
		setImageMatrix(getImageViewMatrix());
	}

	/** The scale that suppMatrix adds on top of the fitted size. */
	protected float getScale() {
		suppMatrix.getValues(matrixValues);
		return matrixValues[Matrix.MSCALE_X];
	}

	/** baseMatrix followed by suppMatrix; the returned matrix is reused by the next call. */
	protected Matrix getImageViewMatrix() {
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(suppMatrix);
		return displayMatrix;
	}

	protected void zoomTo(float scale, float centerX, float centerY) {
		float maxZoom = computeMaxZoom();
		if (scale > maxZoom) {
			scale = maxZoom;
		}
		float deltaScale = scale / getScale();
		suppMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
		setImageMatrix(getImageViewMatrix());
		center(true, true);
	}

	/** Zooms to scale around (centerX, centerY) in steps spread over durationMs. */
	protected void animateZoomTo(final float scale, final float centerX, final float centerY,
			final float durationMs) {
		final float incrementPerMs = (scale - getScale()) / durationMs;
		final float oldScale = getScale();
		final long startTime = System.currentTimeMillis();
		handler.post(new Runnable() {
			@Override
			public void run() {
				float currentMs = Math.min(durationMs, System.currentTimeMillis() - startTime);
				zoomTo(oldScale + (incrementPerMs * currentMs), centerX, centerY);
				if (currentMs < durationMs) {
					handler.post(this);
				}
			}
		});
	}

	protected void postTranslate(float dx, float dy) {
		suppMatrix.postTranslate(dx, dy);
	}

	protected void panBy(float dx, float dy) {
		postTranslate(dx, dy);
		setImageMatrix(getImageViewMatrix());
	}

	private void computeBaseMatrix(Bitmap bitmap, Matrix matrix) {
		float viewWidth = getWidth();
		float viewHeight = getHeight();
		float width = bitmap.getWidth();
		float height = bitmap.getHeight();
		matrix.reset();
		if (viewWidth <= 0 || viewHeight <= 0) {
			return;
		}
		float scale = Math.min(viewWidth / width, viewHeight / height);
		matrix.postScale(scale, scale);
		matrix.postTranslate((viewWidth - width * scale) / 2F, (viewHeight - height * scale) / 2F);
	}

	/** The largest zoom: the bitmap's larger side at four times the view's (1 before layout). */
	private float computeMaxZoom() {
		Bitmap bitmap = bitmapDisplayed.getBitmap();
		if (bitmap == null || getWidth() <= 0 || getHeight() <= 0) {
			return 1F;
		}
		float fw = (float) bitmap.getWidth() / getWidth();
		float fh = (float) bitmap.getHeight() / getHeight();
		return Math.max(fw, fh) * 4;
	}

	/** The bitmap the view shows, with its size. */
	public static class DisplayedBitmap {
		Bitmap bitmap;

		public Bitmap getBitmap() {
			return bitmap;
		}

		public int getWidth() {
			return bitmap == null ? 0 : bitmap.getWidth();
		}

		public int getHeight() {
			return bitmap == null ? 0 : bitmap.getHeight();
		}
	}
}
