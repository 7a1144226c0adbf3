/*
 * Lets the user crop an image file whose path arrives in the launching intent's "path" extra.
 * onCreate inflates the layout, then loadImage reads the screen size, decodes a downsampled bitmap
 * and hands it to the CropImageView and a new CropEditor that shares this activity's handler.
 * Button clicks go through onClick: cancel finishes, rotate asks the editor to turn the image by
 * 90 degrees, and OK crops, saves and returns the saved path with RESULT_OK. A missing or
 * undecodable file, or a decode that runs out of memory, shows a toast and finishes.
 */
package com.bridetra.gamehall.cropimg;

import com.bridetra.gamehall.R;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bridetra.gamehall.helper.Logger;

public class CropImageActivity extends Activity implements View.OnClickListener {

	private static Logger logger = Logger.getLogger("CropImageActivity");
	/**
	 * Replaced in loadImage by the intent's "path" extra.
	 */
	private String imagePath = "CropImageActivity";
	/**
	 * Filled by readScreenSize and passed as the upper bound for the decoded bitmap.
	 */
	public int screenWidth = 0;
	public int screenHeight = 0;

	private CropImageView cropImageView;
	private CropEditor cropEditor;
	private Bitmap bitmap;
	private Button okButton;
	private Button cancelButton;
	private Button rotateButton;
	ProgressBar progressBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.gl_modify_avatar);
		loadImage();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Nulling the field after recycle stops a second call from recycling the bitmap again.
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}

	private void loadImage() {
		// Must run before decoding, because decodeSampledBitmap uses screenWidth and screenHeight
		// as its bounds.
		readScreenSize();
		Intent intent = getIntent();
		imagePath = intent.getStringExtra("path");
		logger.debug("CropImageActivity get imagPath=" + imagePath);
		cropImageView = (CropImageView) findViewById(R.id.crop_image);
		okButton = (Button) findViewById(R.id.crop_ok);
		cancelButton = (Button) findViewById(R.id.crop_cancel);
		rotateButton = (Button) findViewById(R.id.crop_rotate);

		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		rotateButton.setOnClickListener(this);

		try {
			bitmap = decodeSampledBitmap(imagePath, screenWidth, screenHeight);
			if (bitmap == null) {
				Toast.makeText(this, "没有找到图片", Toast.LENGTH_SHORT)
						.show();
				CropImageActivity.this.finish();
			} else {
				setupCropView(bitmap);
			}
		} catch (Exception e) {
			Toast.makeText(this, "没有找到图片", Toast.LENGTH_SHORT).show();
			CropImageActivity.this.finish();
		} catch (OutOfMemoryError e) {
			Toast.makeText(this,
					getString(R.string.crop_out_of_memory),
					Toast.LENGTH_SHORT).show();
			System.gc();
			CropImageActivity.this.finish();
			e.printStackTrace();
		}
		// Still runs after finish() above, because finish does not end this method.
		addProgressBar();
	}

	private void readScreenSize() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	/**
	 * Resets the view, sets the bitmap both plainly and with its base reset, then builds the
	 * editor around the view and handler before startCrop.
	 */
	private void setupCropView(Bitmap bitmap_) {
		cropImageView.clear();
		cropImageView.setImageBitmap(bitmap_);
		cropImageView.setImageBitmapResetBase(bitmap_, true);
		cropEditor = new CropEditor(this, cropImageView, handler);
		cropEditor.startCrop(bitmap_);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.crop_cancel: // cancel button
			this.finish();
			break;
		case R.id.crop_ok: // ok button
			// cropImage runs first because saveBitmap takes its result; the returned path goes
			// back to the caller under the same "path" key used for input.
			Bitmap bitmap = cropEditor.cropImage();
			String imgPath = cropEditor.saveBitmap(bitmap);
			logger.debug("The output imgPath = " + imgPath);
			Intent intent = new Intent();
			intent.putExtra("path", imgPath);
			this.setResult(RESULT_OK, intent);
			this.finish();
			break;
		case R.id.crop_rotate: // rotate button
			cropEditor.rotate(90.0f);
			break;
		}
	}

	protected void addProgressBar() {
		progressBar = new ProgressBar(this);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);

		params.gravity = Gravity.CENTER;

		// Layers the spinner centered over the inflated layout, and leaves it hidden until
		// something makes it visible.
		addContentView(progressBar, params);
		progressBar.setVisibility(View.INVISIBLE);
	}

	/**
	 * Created by a field initializer, so it exists before onCreate reaches setupCropView, which
	 * passes it to the CropEditor.
	 */
	Handler handler = new CropHandler(this);

	/**
	 * Reads only the image bounds first, then decodes with a sample size taken from the scale to
	 * the given bounds. Any exception or out-of-memory error yields null.
	 */
	public Bitmap decodeSampledBitmap(String pathName, int maxWidth,
			int maxHeight) {
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(pathName, options);
			double scale = 0;

			int realWidth = options.outWidth;
			int realHeight = options.outHeight;

			// Scaling applies only when both sides reach the bounds, and the longer side sets the
			// scale. For example, a 4000x3000 image on a 1080x1920 screen gives scale 4000/1080 ≈
			// 3.70 and maxHeight 810. A smaller image keeps scale 0.
			if (realWidth >= maxWidth && realHeight >= maxHeight) {
				if (realWidth > realHeight) {
					scale = realWidth / (double) maxWidth;
					maxHeight = (int) (realHeight / scale);
				} else {
					scale = realHeight / (double) maxHeight;
					maxWidth = (int) (realWidth / scale);
				}
			} else {
				maxWidth = realWidth;
				maxHeight = realHeight;
			}

			options = new BitmapFactory.Options();
			// The truncated scale plus one gives the sample size. 3.70 becomes 4, and a scale of 0
			// becomes 1, which decodes at full size.
			options.inSampleSize = (int) scale + 1;
			options.inJustDecodeBounds = false;
			options.outHeight = maxHeight;
			options.outWidth = maxWidth;
			bitmap = BitmapFactory.decodeFile(pathName, options);
		} catch (Exception e) {

		} catch (OutOfMemoryError e) {
			System.gc();
		}
		return bitmap;
	}
}
