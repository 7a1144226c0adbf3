/*
 * Opens three standalone screens under Robolectric and checks what their buttons do. The picture
 * viewer saves and shares through a local broadcast and WXEntryActivity. The board list passes the
 * chosen board to the Tieba SDK. The poker-face screen drives a faked camera and a gallery pick.
 * Only the first test starts the server, for the picture's URL.
 */
package com.bridetra.gamehall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ListView;

import com.baidu.tiebasdk.TiebaSDK;
import com.bridetra.gamehall.R;
import com.bridetra.gamehall.testsupport.TestSupport;
import com.bridetra.gamehall.testsupport.TestAccounts;
import com.bridetra.gamehall.views.CameraView;
import com.bridetra.gamehall.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		// setup() takes the screen through its lifecycle to visible before it is returned.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Test
	public void theFullScreenPictureIsSavedAndShared() {
		String url = TestSupport.startServer().getBaseUrl() + "img/prize1.png";
		// A one-element array, because the anonymous receiver can only write through an
		// effectively final local.
		Intent[] saved = new Intent[1];
		LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				saved[0] = intent;
			}
		}, new IntentFilter("com.bridetra.gamehall.broadcast.saveandshare"));
		FullScreenPicViewer viewer = open(FullScreenPicViewer.class,
				new Intent(RuntimeEnvironment.getApplication(), FullScreenPicViewer.class).putExtra("imgurl", url));
		viewer.findViewById(R.id.full_screen_save_and_share).performClick();
		assertEquals("图片已保存到相册", TestAccounts.lastToast());
		Intent share = shadowOf(viewer).getNextStartedActivity();
		assertEquals(WXEntryActivity.class.getName(), share.getComponent().getClassName());
		// LocalBroadcastManager delivers an asynchronous broadcast through the main looper, so it
		// must idle before saved[0] is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(url, saved[0].getStringExtra("url"));
		viewer.findViewById(R.id.full_screen_close).performClick();
		assertTrue(viewer.isFinishing());
	}

	@Test
	public void aTiebaBoardOpensThroughTheTiebaSdk() {
		TiebaListActivity list = open(TiebaListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), TiebaListActivity.class));
		ListView boards = (ListView) list.findViewById(R.id.app_push_listview);
		// Four boards are listed; clicking position 1 must hand the SDK that board's name.
		assertEquals(4, boards.getAdapter().getCount());
		shadowOf(boards).performItemClick(1);
		assertEquals("麻将", TiebaSDK.getLastBar());
	}

	@Test
	public void thePokerFaceCameraTakesAPhotoAndAPickedOneIsSavedAndShared() {
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		Camera.CameraInfo front = new Camera.CameraInfo();
		front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		// Camera 0 faces back and camera 1 front; the later check that id 1 was opened shows the
		// screen chose the front camera.
		ShadowCamera.addCameraInfo(0, back);
		ShadowCamera.addCameraInfo(1, front);
		PokerFaceActivity screen = open(PokerFaceActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PokerFaceActivity.class));
		CameraView camera = (CameraView) screen.findViewById(R.id.pokeface_camera_view);
		// The surface is created by hand: each registered callback is told, which makes the view
		// open its camera.
		for (SurfaceHolder.Callback callback : ((ShadowSurfaceView.FakeSurfaceHolder) camera.getHolder()).getCallbacks()) {
			callback.surfaceCreated(camera.getHolder());
		}
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		screen.findViewById(R.id.pokeface_btn_take_photo).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.pokeface_result_panel).getVisibility());
		screen.findViewById(R.id.pokeface_btn_retake).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.pokeface_initial_panel).getVisibility());

		screen.findViewById(R.id.pokeface_btn_reset).performClick();
		Intent pick = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// insertImage returns the new image's content URI as a string, parsed here to answer the
		// pick.
		Uri picked = Uri.parse(MediaStore.Images.Media.insertImage(screen.getContentResolver(),
				Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888), "face", "a face"));
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		// A picked picture takes the live camera's place, so the camera view is gone.
		assertEquals(View.GONE, camera.getVisibility());
		screen.findViewById(R.id.pokeface_btn_share).performClick();
		assertEquals("照片已保存", TestAccounts.lastToast());
		Intent share = shadowOf(screen).getNextStartedActivity();
		assertEquals(WXEntryActivity.class.getName(), share.getComponent().getClassName());
		// The share must carry type 2; getIntExtra gives 0 only when the extra is missing.
		assertEquals(2, share.getIntExtra("share_type", 0));
		assertEquals("扑克脸", share.getStringExtra("share_title"));
	}
}
