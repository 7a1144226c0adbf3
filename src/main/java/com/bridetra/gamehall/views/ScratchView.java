/*
 * Scratch-card overlay on a transparent SurfaceView placed above the window. While a render thread
 * exists, touches record finger paths. onDraw fills the overlay colour and erases each recorded
 * path with a CLEAR paint, mirroring the result into an offscreen buffer. On each finger lift the
 * share of transparent buffer pixels is measured, and at 50 percent a ScratchUpdater is posted.
 * start() creates the render thread, and stop() or surface destruction ends it.
 */
package com.bridetra.gamehall.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.bridetra.gamehall.R;

import java.util.ArrayList;

/**
 * 
 * 刮奖控件
 * 
 */

@SuppressLint("WrongCall")
public class ScratchView extends SurfaceView 
implements SurfaceHolder.Callback {
	/**
	 * Gates touch handling; false until the scratchable attribute or start() turns it on.
	 */
	private boolean inputEnabled;
	private ScratchRenderThread drawThread; 

	private boolean antiAlias = true;		
	private int strokeWidth; 				
	private boolean erased; 				
	private int backgroundColor; 		
	private final int defaultColor = Color.DKGRAY; 
	private final int defaultStrokeWidth = 30;     

	private Paint paint;					
	private Bitmap bufferBitmap; 			
	private Canvas bufferCanvas; 			
	private ArrayList<Path> paths = new ArrayList<Path>(); 

	private Path currentPath;// 每次触摸接触屏幕到离开屏幕时，都会有新路径产生
	private float lastX = 0f;
	private float lastY = 0f;
	/**
	 * Set once a stroke has moved more than twice strokeWidth from its touch-down point; reset on
	 * finger lift.
	 */
	private boolean strokeStarted = false;

	private ScratchListener listener; 

	public ScratchView(Context context) {
		super(context);
		initialize(context, null);
	}

	public ScratchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context, attrs);
	}

	private void initialize(Context context, AttributeSet attrs) {
		backgroundColor = defaultColor;
		strokeWidth = defaultStrokeWidth;

		// With no attributes the array is empty and the defaults above stay.
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.ScratchView, 0, 0);
		int indexCount = a.getIndexCount();
		for (int i = 0; i < indexCount; i++) {
			int attr = a.getIndex(i);
			switch (attr) {
			case R.styleable.ScratchView_overlayColor:
				backgroundColor = a.getColor(attr, defaultColor);
				break;
			case R.styleable.ScratchView_revealSize:
				strokeWidth = a.getDimensionPixelSize(attr, defaultStrokeWidth);
				break;
			case R.styleable.ScratchView_antiAlias:
				antiAlias = a.getBoolean(attr, false);
				break;
			case R.styleable.ScratchView_scratchable:
				inputEnabled = a.getBoolean(attr, true);
				break;
			}
		}
		
		// Putting the surface on top with a transparent format lets cleared pixels show the
		// content behind the view.
		setZOrderOnTop(true);
		SurfaceHolder holder = getHolder();
		holder.addCallback(this);
		holder.setFormat(PixelFormat.TRANSPARENT);
		
		paint = new Paint();
		// CLEAR makes every stroke erase pixels to full transparency instead of painting a colour.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		stopDrawThread();
	}

	private void stopDrawThread() {
		if (drawThread != null) {
			drawThread.setRunning(false);
			drawThread.interrupt();
			// Retries the join after an interrupt, so this returns only once the render thread has
			// ended.
			while (drawThread != null) {
				try {
					drawThread.join();
					drawThread = null;
				} catch (InterruptedException e) {
					// do nothing
				}
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Without a render thread the event is left unconsumed; with one, edits to paths happen
		// under the holder lock.
		if (drawThread != null) {
			synchronized (drawThread.getHolder()) {
				if (!inputEnabled) return true;

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					currentPath = new Path();
					currentPath.moveTo(event.getX(), event.getY());
					lastX = event.getX();
					lastY = event.getY();
					paths.add(currentPath);
					if (listener != null) {
						listener.onScratchStarted(this);
					}
					break;

				case MotionEvent.ACTION_MOVE:
					// The first segment is added only after the finger passes the threshold, e.g.
					// with strokeWidth 30 a move from (0,0) to (40,50), about 64 px, starts it.
					if (strokeStarted) {
						currentPath.lineTo(event.getX(), event.getY());
					} else if (isBeyondThreshold(lastX, event.getX(), lastY,
							event.getY())) {
						strokeStarted = true;
						currentPath.lineTo(event.getX(), event.getY());
					}
					break;
				case MotionEvent.ACTION_UP:
					strokeStarted = false;
					// Measured on every lift; 50 percent or more posts a ScratchUpdater to run on
					// the UI thread.
					int percent = computeScratchedPercent();
					if (percent >= 50) {
						post(new ScratchUpdater(this));
					}
					break;
				default:
					break;
				}

				return true;
			}
		} else {
			return false;
		}
	}


	/**
	 * @return share of fully transparent pixels in the buffer, in percent
	 */
	private int computeScratchedPercent() {
		if (bufferBitmap == null)
			return 0;

		int[] pixels = new int[bufferBitmap.getWidth()
				* bufferBitmap.getHeight()];
		int w = getWidth();
		int h = getHeight();
		bufferBitmap.getPixels(pixels, 0, w, 0, 0, w, h);

		int erased = 0;
		int length = pixels.length;
		for (int pixel : pixels) {
			// A pixel of 0 is fully transparent, which is what the CLEAR paint leaves.
			if (pixel == 0) {
				erased++;
			}
		}

		// Integer division rounds down, e.g. 11999 cleared pixels out of 20000 gives 59.
		return erased * 100 / length;
	}

	private boolean isBeyondThreshold(float x1, float x2, float y1, float y2) {
		double dist = Math.sqrt(Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2));
		return (float) dist > strokeWidth * 2;
	}

	@SuppressLint("WrongCall")
	@Override
	public void onDraw(Canvas canvas) {
		// erased picks the branch: false wipes the surface and drops paths and buffer, true draws
		// the overlay with paths cut out.
		if (!erased) {
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			clearBuffer();
		} else {
			if (bufferCanvas == null) {
				bufferBitmap = Bitmap.createBitmap(getWidth(),
						getHeight(), Bitmap.Config.ARGB_8888);
				bufferCanvas = new Canvas(bufferBitmap);
			}

			// The overlay colour goes on both canvases, then each path is cut out of both, keeping
			// the buffer in step with the screen.
			canvas.drawColor(backgroundColor);
			bufferCanvas.drawColor(backgroundColor);

			for (Path path : paths) {
				paint.setAntiAlias(antiAlias);
				paint.setStrokeWidth(strokeWidth);

				canvas.drawPath(path, paint);
				bufferCanvas.drawPath(path, paint);
			}
		}
	}

	/**
	 * Draws one frame without a render thread by locking the surface, running onDraw under the
	 * holder lock, and posting any canvas it locked.
	 */
	private void drawToSurface() {
		Canvas canvas = null;
		SurfaceHolder holder = getHolder();
		try {
			canvas = holder.lockCanvas(null);
			synchronized (holder) {
				if (canvas != null) {
					onDraw(canvas);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (canvas != null) {
				holder.unlockCanvasAndPost(canvas);
			}
		}
	}

	private void clearBuffer() {
		if (drawThread != null) {
			synchronized (drawThread.getHolder()) {
				paths.clear();
			}
		}
		if (bufferBitmap != null)
			bufferBitmap.recycle();
		bufferBitmap = null;
		bufferCanvas = null;
	}

	/**
	 * Enables input and notifies onScratchFinished; only when no render thread exists does it
	 * create and start one and reset paths and buffer.
	 */
	public void start() {
		inputEnabled = true;

		if (listener != null) {
			listener.onScratchFinished(this);
		}

		if (drawThread == null) {
			drawThread = new ScratchRenderThread(this,
					getHolder(), this);
			drawThread.setRunning(true);
			drawThread.start();

			clearBuffer();
		}
	}

	/**
	 * Ends the render thread before drawing directly; with erased false, the one frame drawn wipes
	 * the surface.
	 */
	public void stop() {
		stopDrawThread();

		inputEnabled = false;
		erased = false;
		drawToSurface();

		if (listener != null) {
			listener.onScratchProgress(this);
		}
	}

	public void setInputEnabled(boolean enabled) {
		this.inputEnabled = enabled;
	}

	public final boolean isErased() {
		return erased;
	}

	public final void setErased(boolean isErased) {
		this.erased = isErased;
	}

	/**
	 * Sets the listener for this ScratchView.
	 * 
	 * @see ScratchListener
	 * @param l
	 *            The Listener for this view.
	 */
	public void setListener(ScratchListener l) {
		listener = l;
	}
}
