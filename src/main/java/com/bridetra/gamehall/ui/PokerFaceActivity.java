/*
 * A camera-or-gallery screen that puts a photo under a randomly chosen frame overlay, saves the
 * composite to the media store and then offers it for sharing. initViews picks the frame and
 * resets the panels, and both onCreate and retake call it. A photo comes either from cameraView
 * or, through the gallery picker and onActivityResult, into faceView. composePhoto chooses its
 * source by whether faceView is visible. It passes that source to mergeBitmaps, which calls
 * scaleAndMirror for camera images. The result is kept in composedBitmap, which savePhoto writes
 * out and onDestroy recycles.
 */
package com.bridetra.gamehall.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.app.Constants;
import com.bridetra.gamehall.image.ImageLoader;
import com.bridetra.gamehall.stats.StatEvents;
import com.bridetra.gamehall.ui.base.BaseActivity;
import com.bridetra.gamehall.ui.share.ShareManager;
import com.bridetra.gamehall.utils.ColorUtils;
import com.bridetra.gamehall.utils.SharedPrefsHelper;
import com.bridetra.gamehall.views.CameraView;
import com.bridetra.gamehall.views.CameraView.CameraType;
import com.bridetra.gamehall.views.PokeFaceView;

import java.util.Calendar;
import java.util.Random;

public class PokerFaceActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Static, so it is shared by every instance. It blocks a second picker launch until onResume
	 * clears it when the activity comes back to the front.
	 */
	private static boolean pickInProgress = false;
	

	private CameraView cameraView;

	private PokeFaceView faceView;
	private ImageView crossView, faceImage;
	private Button  pickButton, resetButton, shareButton, retakeButton;

	private LinearLayout initialPanel, resultPanel;

	/**
	 * Frame overlays to pick from. initViews picks an index from 0 up to the length minus 1, so 0,
	 * 1 or 2 here.
	 */
	private int[] frameResIds = new int[] { R.drawable.face_960x540_10,
											R.drawable.face_960x540_11, R.drawable.face_960x540_12 };
	private int frameIndex;

	/**
	 * The last composite. It is owned here: it is recycled when composePhoto replaces it and again
	 * in onDestroy.
	 */
	private Bitmap composedBitmap;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_poker_face);
		ImageView backButton = (ImageView)findViewById(R.id.pokeface_btn_back);
		backButton.setOnClickListener(this);
		initButtons();
		initViews();

	}
	/**
	 * 初始化按钮
	 */
	private void initButtons() {
		// Every button gets the same background selector and routes its clicks to onClick.
		pickButton = (Button) findViewById(R.id.pokeface_btn_take_photo);
		resetButton = (Button) findViewById(R.id.pokeface_btn_reset);

		initialPanel = (LinearLayout) findViewById(R.id.pokeface_initial_panel);
		resultPanel = (LinearLayout) findViewById(R.id.pokeface_result_panel);

		shareButton = (Button) findViewById(R.id.pokeface_btn_share);
		retakeButton = (Button) findViewById(R.id.pokeface_btn_retake);
		
		pickButton.setBackgroundResource(R.drawable.button_angle_transparent_selecter);
		resetButton.setBackgroundResource(R.drawable.button_angle_transparent_selecter);
		shareButton.setBackgroundResource(R.drawable.button_angle_transparent_selecter);
		retakeButton.setBackgroundResource(R.drawable.button_angle_transparent_selecter);

		pickButton.setOnClickListener(this);
		resetButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);

		retakeButton.setOnClickListener(this);

	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		// Turning the drawing cache off and then on drops any cached bitmap, so the next
		// getDrawingCache call renders the newly loaded frame. crossView is looked up by the back
		// button's id, so this is the same view that receives the close icon.
		Random rand = new Random();

		faceImage = (ImageView) findViewById(R.id.pokeface_btn_add_face);
		crossView = (ImageView) findViewById(R.id.pokeface_btn_back);

		faceImage.setDrawingCacheEnabled(false);
		faceImage.setDrawingCacheEnabled(true);
		frameIndex = rand.nextInt(frameResIds.length);
		ImageLoader.loadResource(this, faceImage, frameResIds[frameIndex]);
		ImageLoader.loadResource(this, crossView, R.drawable.pic_poker_face_tips_close);
		
		/**
		 * 照的相片
		 */
		faceView = (PokeFaceView) findViewById(R.id.pokeface_iv_camera_preview);
		faceView.setDrawingCacheEnabled(true);

		cameraView = (CameraView) findViewById(R.id.pokeface_camera_view);
		// The screen always returns to the initial panel, which also happens on each retake.
		resultPanel.setVisibility(View.GONE);
		initialPanel.setVisibility(View.VISIBLE);

	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		// The take-photo branch switches to the result panel as soon as the capture is requested.
		// The reset branch clears faceView before it opens the gallery picker.
		final int id = v.getId();
		if (id == R.id.pokeface_btn_back) {
			finish();

		} else if (id == R.id.pokeface_btn_take_photo) {
			cameraView.takePicture();
			cameraView.setListener(new PokerFaceCallbackAdapter(this));
			showResultPanel();
			StatEvents.logClickCamera(getApplicationContext());

		} else if (id == R.id.pokeface_btn_reset) {

			StatEvents.logPickPhoto(getApplicationContext());

			faceView.setImageResource(0);
			pickPhoto(0);

		} else if (id == R.id.pokeface_btn_share) {
			savePhoto();

		} else if (id == R.id.pokeface_btn_retake) {
			retake();

		}

	}

	/**
	 * initViews runs again here, so a new random frame may be chosen. The camera preview is then
	 * shown again and the picked-photo view is hidden.
	 */
	private void retake() {
		/**
		 * 再来一次
		 */
		initViews();
		cameraView.setVisibility(View.VISIBLE);
		cameraView.resetCamera();
		faceView.setVisibility(View.INVISIBLE);
		faceView.setDrawingCacheEnabled(true);

	}

	/**
	 * A visible faceView means a gallery photo is used as is. Otherwise the camera bitmap is
	 * scaled and mirrored first. The frame view then displays the composite. The old bitmap is
	 * recycled only when it is a different object, so a bitmap that is still shown is never freed.
	 */
	final void composePhoto() {
		/**
		 * 合成图片
		 */
		try {

			Bitmap oldBitmap = composedBitmap;
			if (faceView.getVisibility() == View.VISIBLE) {

				composedBitmap = mergeBitmaps(faceView.getDrawingCache(), faceImage.getDrawingCache(), false);
			} else {
				composedBitmap = mergeBitmaps(cameraView.getBitmap(), faceImage.getDrawingCache(), true);
			}

			faceImage.setImageBitmap(composedBitmap);
			if (oldBitmap != null && oldBitmap != composedBitmap) {
				oldBitmap.recycle();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();

		}
	}

	/**
	 * Only a gallery photo is composed here. In the camera case composedBitmap is saved as it
	 * stands. The title is "IMG_" plus the current time formatted by Constants.dateFormat.
	 */
	private void savePhoto() {
		/**
		 * 照片保存生成
		 */
		if (faceView.getVisibility() == View.VISIBLE) {
			composePhoto();
		}

		String url = MediaStore.Images.Media.insertImage(getContentResolver(), composedBitmap, "IMG_"
				+ Constants.dateFormat.format(Calendar.getInstance().getTime()),
				"From Sample Arcade");
		// insertImage returns null when it fails. In that case no share is attempted and only the
		// failure toast is shown.
		if (url != null) {
			ToastUtil.showToast(getApplicationContext(), getString(R.string.pokeface_image_save_success));

			ShareManager.getInstance().shareWithType(
					getApplicationContext(),
					this.getString(R.string.share_title_pokeface),
					this.getString(R.string.pokeface_image_save_success),
					this.getString(
							R.string.share_content_award_pre,
							SharedPrefsHelper.getInstance(getApplicationContext()).getIntOrDefault(
									"share_award_count", 200), 200),
					this.getString(R.string.share_btn_title_pokeface),
					ColorUtils.getImagePath(this, url), new ShareCallback(this), 2);

		} else {

			ToastUtil.showToast(getApplicationContext(), getString(R.string.pokeface_image_save_fail));
		}
	}

	/**
	 * Returns null if either bitmap is missing. The output is always the size of the frame bitmap.
	 * It is filled white, then the photo is drawn at the top-left corner and the frame is drawn
	 * over it. RGB_565 keeps no alpha, so the result is opaque.
	 */
	private Bitmap mergeBitmaps(Bitmap src, Bitmap crossBitmap, boolean isCamera) {
		Bitmap dst = null;
		if (src != null && crossBitmap != null) {
			/**
			 * 初始化图片
			 */
			int width = crossBitmap.getWidth();
			int height = crossBitmap.getHeight();
			if (isCamera) {
				src = scaleAndMirror(src, cameraView.getWidth(), cameraView.getHeight());
			}

			dst = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
			Canvas cv = new Canvas(dst);
			cv.drawColor(Color.parseColor("#ffffff"));
			
			cv.drawBitmap(src, 0, 0, null);
			cv.drawBitmap(crossBitmap, 0, 0, null);
			cv.save(Canvas.ALL_SAVE_FLAG);
			cv.restore();
			
			// Only the scaled copy made above is recycled. A faceView drawing cache passed in is
			// left alone.
			if (isCamera && src != null) {
				src.recycle();
			}

		}
		return dst;
	}

	/**
	 * 按比例缩放，必要时镜像翻转
	 */
	private Bitmap scaleAndMirror(Bitmap src, int newWidth, int newHeight) {
		// One model-name match gets a vertical flip. Any camera that is not the back camera gets a
		// horizontal flip. The scale then maps the source onto the target size, for example
		// 1280x720 into 960x540 gives 0.75 on both axes.
		int width = src.getWidth();
		int height = src.getHeight();
		Matrix matrix = new Matrix();

		if (Build.MODEL.contains("M040")) {
			matrix.postScale(1, -1);
		} else if (cameraView.getCameraType() != CameraType.CAMERA_FACING_BACK) {
			matrix.postScale(-1, 1);
		}
		matrix.postScale((float) newWidth / width, (float) newHeight / height);

		return Bitmap.createBitmap(src, 0, 0, width, height, matrix, true);
	}


	/**
	 * 选择图片
	 */
	private void pickPhoto(int tag) {
		// Any tag value opens the same picker.
		if (pickInProgress) {
			return;
		}
		pickInProgress = true;

		try {

			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_PICK);
			intent.setType("image/*");
			startActivityForResult(intent, 0);
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Request 0 is the gallery pick. The file path is read from the DATA column of the returned
	 * URI. An empty authority, a null cursor or a missing path each stop with a toast before
	 * faceView replaces the camera preview.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK && data != null) {
			switch (requestCode) {
			case 0:
				if (data != null) {
					Uri uri = data.getData();
					if (!TextUtils.isEmpty(uri.getAuthority())) {

						Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null,
								null, null);
						if (null == cursor) {
							Toast.makeText(this, "No photo goted", Toast.LENGTH_SHORT).show();
							return;
						}
						String path = null;
						int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
						if (cursor.moveToFirst() && column >= 0) {
							path = cursor.getString(column);
						}
						cursor.close();
						if (path == null) {
							Toast.makeText(this, "No photo goted", Toast.LENGTH_SHORT).show();
							return;
						}
						faceView.setVisibility(View.VISIBLE);
						cameraView.setVisibility(View.GONE);
						try {
							ImageLoader.displayImage("file://" + path, faceView);
							showResultPanel();
						} catch (Exception e) {
							e.printStackTrace();
						} catch (OutOfMemoryError e) {

						}

					} else {
						Toast.makeText(getApplicationContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			// Request 1000 passes the returned intent to LoadBitmapTask.
			case 1000:
				new LoadBitmapTask(this, data).execute();

			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}


	private void showResultPanel() {
		initialPanel.setVisibility(View.GONE);
		resultPanel.setVisibility(View.VISIBLE);
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Picker activities return through onResume, so this re-arms pickPhoto.
		pickInProgress = false;

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (composedBitmap != null) {
			composedBitmap.recycle();
			composedBitmap = null;
		}
		// Releases both views' cached bitmaps along with the composite.
		faceImage.setDrawingCacheEnabled(false);
		faceView.setDrawingCacheEnabled(false);
		
	}

}
