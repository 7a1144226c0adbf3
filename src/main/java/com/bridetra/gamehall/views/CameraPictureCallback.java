/*
 * Decodes the captured picture bytes into the owning camera view's bitmap, recycling the previous
 * bitmap first, then stops the preview and calls the view's listener.
 */
package com.bridetra.gamehall.views;

import android.graphics.BitmapFactory;
import android.hardware.Camera;

class CameraPictureCallback implements Camera.PictureCallback {
	final CameraView cameraView;
	
	CameraPictureCallback(CameraView cView) {
		cameraView = cView;
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		// A null camera leaves the old bitmap untouched, and a failed decode leaves it null.
		if (camera != null) {
			if (cameraView.bitmap != null) {
				cameraView.bitmap.recycle();
				cameraView.bitmap = null;
			}
			try {
				cameraView.bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

				camera.stopPreview();
				
				if (cameraView.listener != null) {
					cameraView.listener.invoke();
				}
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
			catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
		}
	}
	
}
