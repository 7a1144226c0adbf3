package com.bridetra.gamehall.cropimg;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Handler;

import com.bridetra.gamehall.app.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Holds the bitmap being cropped and the crop frame on it. The crop is saved as
 * unused_photo.jpg in the cache directory, the file HeadPhotoActivity uploads.
 */
public class CropEditor {
	/** Set while the editor changes the bitmap; the view ignores touches meanwhile. */
	public boolean busy = false;
	/** Set while several frames are offered and the user has to pick one. */
	public boolean waitingForPick = false;
	public HighlightView selectedHighlight;

	private final CropImageView cropImageView;
	private final Handler handler;
	/** The bitmap as shown now, turned by every rotate. */
	private Bitmap bitmap;

	public CropEditor(CropImageActivity activity, CropImageView cropImageView, Handler handler) {
		this.cropImageView = cropImageView;
		this.handler = handler;
	}

	/** Shows the bitmap with the initial crop frame. */
	public void startCrop(Bitmap bitmap) {
		this.bitmap = bitmap;
		cropImageView.setEditor(this);
		showBitmap();
	}

	/** Turns the picture by degrees (clockwise) and sets up a new crop frame on it. */
	public void rotate(float degrees) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		showBitmap();
	}

	private void showBitmap() {
		busy = true;
		handler.sendEmptyMessage(CropHandler.SHOW_PROGRESS);
		cropImageView.setupImage(bitmap);
		selectedHighlight = cropImageView.highlightViews.get(0);
		busy = false;
		handler.sendEmptyMessage(CropHandler.HIDE_PROGRESS);
	}

	/** The part of the shown bitmap inside the selected frame. */
	public Bitmap cropImage() {
		Rect rect = selectedHighlight.getCropRect();
		return Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
	}

	/** Writes the bitmap as cacheDirPath/unused_photo.jpg; the path, or null when it failed. */
	public String saveBitmap(Bitmap cropped) {
		File dir = Constants.cacheDir;
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(Constants.cacheDirPath + "unused_photo.jpg");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			return cropped.compress(Bitmap.CompressFormat.JPEG, 90, out) ? file.getAbsolutePath() : null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
