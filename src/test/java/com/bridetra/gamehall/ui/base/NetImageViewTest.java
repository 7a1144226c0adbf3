/*
 * Checks that NetImageView shows its placeholder at once for a new URL, swaps in the image fetched
 * from the test server once the load ends, and goes back to the placeholder when the URL is
 * cleared.
 */
package com.bridetra.gamehall.ui.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.image.ImageLoader;
import com.bridetra.gamehall.testsupport.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import hallserver.HallServer;

@RunWith(RobolectricTestRunner.class)
public class NetImageViewTest {

	@Test
	public void showsThePlaceholderThenTheImageFromTheServer() {
		HallServer server = TestSupport.startServer();
		// Clearing the Universal Image Loader memory cache keeps a bitmap cached by an earlier
		// test from skipping the placeholder step.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearMemoryCache();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		NetImageView view = new NetImageView(activity);
		view.setDefaultImage(ImageLoader.createOptions(R.drawable.default_cover));

		view.setImageUrl(server.getBaseUrl() + "img/g1.png");
		assertEquals(R.drawable.default_cover, shadowOf(view.getDrawable()).getCreatedFromResId());

		// The swap happens later, so the test polls until the drawable no longer comes from the
		// placeholder resource.
		TestSupport.waitFor(() -> shadowOf(view.getDrawable()).getCreatedFromResId() != R.drawable.default_cover);
		// The stand-in's images are 16 x 16.
		assertEquals(16, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());

		// A null URL must bring back the placeholder rather than keep the last image.
		view.setImageUrl(null);
		assertEquals(R.drawable.default_cover, shadowOf(view.getDrawable()).getCreatedFromResId());
	}
}
