/*
 * Full-screen scratch-card dialog. showDialog() inflates the card, looks up its views, attaches
 * ScratchCardListener and ReloadClickListener, shows the card, then starts a prize request and
 * sets a UserCheckTask as the prize callback. Replies come back through GuagualeCallback and
 * PrizeRequestCallback, which, like the handler and listeners, work on the package-private fields
 * directly. A static flag keeps a second card from opening while one is running. dismiss() clears
 * that flag, drops the callback and unregisters the refresh receiver.
 */
package com.bridetra.gamehall.dialog;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.app.GameHallApplication;
import com.bridetra.gamehall.app.UserSession;
import com.bridetra.gamehall.callback.ActionCallback;
import com.bridetra.gamehall.callback.ActionClickListener;
import com.bridetra.gamehall.helper.NetworkProxy;
import com.bridetra.gamehall.helper.TextStyleUtils;
import com.bridetra.gamehall.image.ImageLoader;
import com.bridetra.gamehall.netresponse.GuagualeInfoResponse;
import com.bridetra.gamehall.netresponse.PrizeResultResponse;
import com.bridetra.gamehall.request.RequestLoader;
import com.bridetra.gamehall.ui.ToastUtil;
import com.bridetra.gamehall.views.MarqueeTextView;
import com.bridetra.gamehall.views.ScratchListener;
import com.bridetra.gamehall.views.ScratchView;

import java.util.concurrent.atomic.AtomicBoolean;

public class ScratchCardPopup extends CountedDialog {

	/**
	 * Set to true by resetButton() and shared by every instance; nothing in this class sets it
	 * back to false.
	 */
	static AtomicBoolean sShown = new AtomicBoolean(false);
	/**
	 * True from showDialog() until dismiss(), across all instances, so only one card runs at a
	 * time.
	 */
	private static AtomicBoolean sRunning = new AtomicBoolean(false);
	private ActionCallback prizeCallback;
	ActionClickListener prizeTask;
	/**
	 * Filled from the user session each time showDialog() gets past its guards.
	 */
	String cardKey = "";
	View cardView;
	ImageView coverImage;
	ImageView prizeImage;
	ScratchView scratchView;
	ProgressBar progressBar;
	TextView prizeNameText;
	MarqueeTextView marqueeText;
	Button actionButton;
	ImageView scanLine;
	TextView titleText;
	GuagualeInfoResponse infoResponse;
	PrizeResultResponse prizeResult;
	TextView countdownText;
	TextView hintText;
	int countdown;
	boolean canScratch;
	int scratchCount;
	int drawCount;

	public ScratchCardPopup(Activity context) {
		super(context);

	}

	// 处理UI更新事件
	Handler uiHandler = new ScratchCardHandler(this);
	/**
	 * Field initializers run before the constructor body, so the handler and listener already hold
	 * this popup when showDialog() attaches them.
	 */
	ScratchListener scratchListener = new ScratchCardListener(this);

	@Override
	public void dismiss() {
		if (titleText != null) {
			titleText.setVisibility(View.VISIBLE);
		}

		prizeCallback = null;
		sRunning.set(false);
		LocalBroadcastManager.getInstance(
				GameHallApplication.getInstance().getApplicationContext())
				.unregisterReceiver(this.refreshReceiver);

		super.dismiss();
	}

	/**
	 * Builds a RequestLoader around GuagualeCallback and loads it only when the network is
	 * available. Otherwise it shows the network error toast and sends nothing.
	 */
	final void requestPrize() {
		RequestLoader loader = new RequestLoader(this.activity,
				new GuagualeCallback(this));
		if (NetworkProxy.isNetworkAvailable(activity.getApplicationContext())) {
			loader.load();
		} else {
			ToastUtil.showToast(
					activity.getApplicationContext(),
					activity.getString(R.string.network_error_hint));
		}
	}

	public ActionCallback getPrizeCallback() {
		return prizeCallback;
	}

	/**
	 * Starts true and is set back to true by the handler when scratching restarts.
	 */
	boolean ready = true;
	int scratchProgress = 0;
	View.OnClickListener clickListener = new PrizeClickListener(
			this);

	public void showDialog() {

		// Either guard stops a second card: openCount while this dialog is open, and sRunning
		// while any card is running.
		if (openCount.get() > 0 || ScratchCardPopup.sRunning.get()) {
			return;
		}
		cardKey = UserSession.getInstance().getCardKey();
		// 记录为显示
		sRunning.set(true);

		openCount.incrementAndGet();
		// 初始化礼券界面
		cardView = View.inflate(activity, R.layout.scratch_card_layout, null);

		String logoUrl = UserSession.getInstance().getLogoUrl();
		// The logo loads only for a nonempty URL. Otherwise the layout's own image stays.
		if (logoUrl != null && !logoUrl.equals("")) {
			ImageLoader.displayImage(logoUrl,
					(ImageView) cardView.findViewById(R.id.logo_image));
		}

		scanLine = (ImageView) cardView.findViewById(R.id.scan_line);
		actionButton = (Button) cardView.findViewById(R.id.action_button);
		scratchView = (ScratchView) cardView.findViewById(R.id.scratch_view);
		scratchView.setListener(scratchListener);

		prizeImage = (ImageView) cardView.findViewById(R.id.prize_image);

		marqueeText = (MarqueeTextView) cardView.findViewById(R.id.msg_text);

		prizeNameText = (TextView) cardView.findViewById(R.id.prize_name_text);
		hintText = (TextView) cardView.findViewById(R.id.hint_text);
		countdownText = (TextView) cardView.findViewById(R.id.countdown_text);
		coverImage = (ImageView) cardView.findViewById(R.id.cover_image);

		// 显示界面，并发送网络请求
		showFullScreenView(cardView);
		actionButton.setOnClickListener(new ReloadClickListener(this));
		this.requestPrize();
		prizeCallback = new UserCheckTask(
				this);
	}

	/**
	 * Puts the button back in its reload state: clickable, enabled, tag FALSE, normal background,
	 * hint hidden and canScratch set. Detaching the scratch listener ends the listener's calls
	 * into this method.
	 */
	final void resetButton() {
		actionButton.setClickable(true);
		sShown.set(true);

		actionButton.setText(R.string.btn_text_reload);
		actionButton.setTag(Boolean.FALSE);
		hintText.setVisibility(View.INVISIBLE);
		canScratch = true;
		actionButton.setEnabled(true);
		actionButton.setBackgroundResource(R.drawable.common_button_bg);

		scratchView.setListener(null);
	}

	final void startSlide(View slideView) {
		slideView.setVisibility(View.VISIBLE);
		// REVERSE with INFINITE repeat swings the view between 0 and 50dp to the left, each leg
		// lasting 1000 ms, until the animation is cleared.
		TranslateAnimation slideAnim = new TranslateAnimation(0, -TextStyleUtils.dipToPxCeil(
				activity, 50), 0, 0);
		slideAnim.setRepeatCount(Animation.INFINITE);
		slideAnim.setRepeatMode(Animation.REVERSE);
		slideAnim.setDuration(1000);
		slideView.startAnimation(slideAnim);
	}

	Bitmap rotatedBitmap;
	Bitmap originalBitmap;

	/**
	 * 旋转倾斜 显示内容
	 */
	final void rotateAndShow(final ImageView targetImg, final View contentView) {

		try {
			// The rotation happens once per popup. A later call finds rotatedBitmap set, skips
			// straight to the scroll, and keeps the bitmap already on the image.
			if (this.rotatedBitmap == null) {
				originalBitmap = ((BitmapDrawable) targetImg.getDrawable())
						.getBitmap();
				Matrix matrix = new Matrix();
				// A -45 degree turn with createBitmap grows the bitmap to hold the rotated
				// corners; for example, a 100x100 source becomes about 141x141.
				matrix.postRotate(-45);
				this.rotatedBitmap = Bitmap.createBitmap(originalBitmap, 0, 0,
						originalBitmap.getWidth(), originalBitmap.getHeight(),
						matrix, true);

				targetImg.setImageBitmap(this.rotatedBitmap);
			}

		} catch (OutOfMemoryError e) {
			// When memory runs out, the rotation is dropped, a collection is requested, and the
			// method returns without scrolling.
			System.gc();
			return;
		}
		final ViewGroup parent = (ViewGroup) targetImg.getParent();

		// Posted so that the scroll runs after layout, when contentView.getTop() has its measured
		// value. It scrolls the image's parent so that contentView sits at the top.
		contentView.post(new Runnable() {
			@Override
			public void run() {
				parent.scrollTo(0, contentView.getTop());
			}
		});
	}

	/**
	 * Same pattern as requestPrize(), but with PrizeRequestCallback receiving the reply.
	 */
	final void requestInfo() {
		RequestLoader loader = new RequestLoader(activity,
				new PrizeRequestCallback(this));
		if (NetworkProxy.isNetworkAvailable(activity.getApplicationContext())) {
			loader.load();
		} else {
			ToastUtil.showToast(
					activity.getApplicationContext(),
					activity.getString(R.string.network_error_hint));
		}
	}

	/**
	 * Built with this popup as a field initializer; dismiss() passes it to the application's
	 * LocalBroadcastManager to unregister.
	 */
	BroadcastReceiver refreshReceiver = new PrizeShareReceiver(
			this);

}
