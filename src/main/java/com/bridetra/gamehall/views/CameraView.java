/*
 * A SurfaceView that shows a live camera preview and captures a photo. The camera is opened when
 * the surface is created and released when it is destroyed. openCamera prefers the front camera on
 * API 11 and above and switches permanently to the back camera on devices with fewer than two
 * cameras. takePicture adjusts preview and picture sizes to the view before capturing into a
 * picture callback built with this view. resetCamera releases and reopens.
 */
package com.bridetra.gamehall.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.bridetra.gamehall.callback.DismissCallback;

import java.io.IOException;
import java.util.List;

public class CameraView extends SurfaceView implements SurfaceHolder.Callback {
	Bitmap bitmap;
	DismissCallback listener;
	private Camera camera;
	private boolean previewing = false;
	private Camera.PictureCallback pictureCallback = new CameraPictureCallback(
			this);
	private CameraType cameraType = CameraType.CAMERA_FACING_FRONT;

	public CameraView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
		getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (camera == null) {
			openCamera();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The camera is released and nulled on destroy, so a later surfaceCreated opens a fresh
		// one.
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	public void takePicture() {
		if (camera != null) {
			Camera.Parameters parameters = camera.getParameters();
			List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
			// Sizes are adjusted only when more than one preview size exists. The first listed
			// size covering the view in both dimensions is taken, not the smallest; e.g. a view of
			// 800x600 with the list [1920x1080, 1280x720] gets 1920x1080.
			if (sizes != null && sizes.size() > 1) {
				int width = getWidth(), height = getHeight();
				for (Camera.Size size : sizes) {
					if (size.width >= width && size.height >= height) {
						try {
							parameters.setPreviewSize(size.width, size.height);
							List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
							if (pictureSizes != null) {
								for (Camera.Size pictureSize : pictureSizes) {
									if (pictureSize.width >= width && pictureSize.height >= height) {
										parameters.setPictureSize(pictureSize.width, pictureSize.height);
										break;
									}
								}
							}
							// A parameter failure is caught and capture still proceeds with the
							// current settings.
							camera.setParameters(parameters);
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						break;
					}
				}
			}
			try {
				camera.takePicture(null, null, pictureCallback);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public CameraType getCameraType() {
		return this.cameraType;
	}

	public void resetCamera() {
		if (camera != null) {
			// previewing is set true only by openDefaultCamera, so stopPreview is called here only
			// after that path; the camera is released either way.
			if (previewing) {
				camera.stopPreview();
			}
			camera.release();
			previewing = false;
			camera = null;
		}
		openCamera();
	}

	@SuppressLint("NewApi")
	private void openCamera() {
		try {
			if (Build.VERSION.SDK_INT >= 11) {
				Camera.CameraInfo info = new Camera.CameraInfo();
				int numberOfCameras = Camera.getNumberOfCameras();
				// Once switched to the back camera, cameraType is never set back to front, so
				// later reopens also use the back camera.
				if (numberOfCameras < 2) {
					cameraType = CameraType.CAMERA_FACING_BACK;
				}
				for (int i = 0; i < numberOfCameras; i++) {
					Camera.getCameraInfo(i, info);
					if ((cameraType == CameraType.CAMERA_FACING_BACK && info.facing == Camera.CameraInfo.CAMERA_FACING_BACK)
							|| (cameraType == CameraType.CAMERA_FACING_FRONT && info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)) {
						// Only the first camera whose facing matches is opened; if none matches,
						// camera stays null and later calls skip it.
						camera = Camera.open(i);
						try {
							camera.setPreviewDisplay(getHolder());
						} catch (IOException e) {
							e.printStackTrace();
						}
						Camera.Parameters parameters = camera
								.getParameters();
						List<Camera.Size> sizes = parameters
								.getSupportedPreviewSizes();
						Log.d("TAG", "orientation : " + info.orientation);
						int width = getWidth(), height = getHeight();
						for (Camera.Size size : sizes) {
							Log.e("size.width", size.width + ":" + width);
							Log.e("size.height", size.height + ":" + height);
							// If no preview size covers the view, the camera's default preview
							// size is kept.
							if (size.width >= width && size.height >= height) {
								parameters.setPreviewSize(
										size.width, size.height);
								camera.setParameters(parameters);
								break;
							}
						}
						camera.startPreview();
						break;
					}
				}
			} else {
				openDefaultCamera();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void openDefaultCamera() {
		if (previewing) {
			camera.stopPreview();
		}
		if (camera == null) {
			camera = Camera.open();
		} else {
			Camera.Parameters parameters = camera
					.getParameters();
			// When a camera already exists, the preview size is set to the view's exact
			// dimensions.
			parameters.setPreviewSize(getWidth(), getHeight());
			camera.setParameters(parameters);
		}

		try {
			camera.setPreviewDisplay(getHolder());
		} catch (IOException e) {
			e.printStackTrace();
		}
		camera.startPreview();
		cameraType = CameraType.CAMERA_FACING_BACK;
		previewing = true;
	}

	public void setListener(DismissCallback listener) {
		this.listener = listener;
	}

	public enum CameraType {
		CAMERA_FACING_FRONT, CAMERA_FACING_BACK
	}
}
