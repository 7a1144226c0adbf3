/*
 * Shows the lucky-wheel lottery. showDialog inflates the layout, wires the spin and action buttons
 * and registers for Kudou progress, then starts a background thread that fetches the wheel info.
 * applyWheelInfo fills the prize labels and only then counts and shows the dialog. requestSpin
 * checks the connection, asks for the user status and disables the spin button, and fetchPrize
 * runs the prize request on its own thread. rotateWheel animates the wheel to one of five
 * 72-degree slots, and dismiss undoes the receiver and progress registrations.
 */
package com.bridetra.gamehall.dialog;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.app.GameHallApplication;
import com.bridetra.gamehall.app.UserSession;
import com.bridetra.gamehall.image.ImageLoader;
import com.bridetra.gamehall.netresponse.BaseResult;
import com.bridetra.gamehall.netresponse.PrizeResultResponse;
import com.bridetra.gamehall.netresponse.ZhuanpanInfoRespnse;
import com.bridetra.gamehall.ui.base.ProgressDispatcher;
import com.bridetra.gamehall.ui.base.ProgressListener;
import com.bridetra.gamehall.helper.NetRequestManager;
import com.bridetra.gamehall.helper.NetworkConnectivity;
import com.bridetra.gamehall.views.UserKuBeanView;
import com.bridetra.gamehall.vo.ZhuanpanPrizitem;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

public class LuckyWheelDialog extends CountedDialog implements ProgressListener{

	/**
	 * Static, so only one wheel dialog across all instances can be opening or open; showDialog
	 * sets it and dismiss clears it.
	 */
	static AtomicBoolean isShowing = new AtomicBoolean(false);

	private ImageView backgroundImage;

	private TextView prizeIntroText;

	Button spinButton;

	TextView hintText;
	TextView ruleText;

	/**
	 * Free spins left, taken from the wheel info; zero switches the spin button to the
	 * server-supplied text.
	 */
	int freeSpins = 0;

	/**
	 * Current Kudou balance, seeded from the session and updated by onProgress.
	 */
	int kuBeans = 0;

	/**
	 * Kudou cost per spin, taken from the wheel info.
	 */
	int kuDouPerSpin;
	ZhuanpanInfoRespnse wheelInfo;

	private TextView prizeLabel0;
	private TextView prizeLabel1;
	private TextView prizeLabel2;
	private TextView prizeLabel3;
	private TextView prizeLabel4;

	/**
	 * Index order is label_0, label_1, label_2, label_3, label_thankyou; applyWheelInfo fills
	 * indexes 0, 1, 2 and 4 and never touches index 3.
	 */
	ArrayList<TextView> prizeLabels = new ArrayList<TextView>();
	int selectedPrize = 3;

	ViewGroup wheelLayout;

	TextView freeCountText;

	ImageView wheelImage;

	RelativeLayout spinLayout;

	private Button actionButton;

	private UserKuBeanView kuBeanView;

	boolean spinning = false;

	LinearLayout prizeLayout;

	int maxPrizeCount = -1;

	View.OnClickListener clickListener = new WheelPrizeClickListener(this);

	BroadcastReceiver shareReceiver = new ShareReceiver(this);

	Handler resultHandler = new LotteryHandler(this);

	String pendingMessage;

	/**
	 * Result of the last prize request; the prize click listener and ShareReceiver read it.
	 */
	PrizeResultResponse prizeResult;

	public LuckyWheelDialog(Activity activity) {
		super(activity);
	}

	public void showDialog() {

		if (isShowing.get()) {
			return;
		}
		isShowing.set(true);

		// Views are bound now, but the dialog is not shown or counted until applyWheelInfo runs.
		View contentView = View.inflate(activity, R.layout.dialog_lucky_wheel,
				null);

		wheelLayout = (ViewGroup) contentView.findViewById(R.id.wheelboard);

		freeCountText = (TextView) contentView
				.findViewById(R.id.freecount_text);

		kuBeanView = (UserKuBeanView) contentView
				.findViewById(R.id.userkubeanview);

		spinButton = (Button) contentView.findViewById(R.id.button_spin);
		prizeIntroText = (TextView) contentView.findViewById(R.id.prize_intro);
		prizeLabel0 = (TextView) contentView.findViewById(R.id.label_0);
		prizeLabel3 = (TextView) contentView.findViewById(R.id.label_3);
		prizeLabel1 = (TextView) contentView.findViewById(R.id.label_1);
		prizeLabel2 = (TextView) contentView.findViewById(R.id.label_2);
		prizeLabel4 = (TextView) contentView.findViewById(R.id.label_thankyou);
		prizeLabels.add(prizeLabel0);
		prizeLabels.add(prizeLabel1);
		prizeLabels.add(prizeLabel2);
		prizeLabels.add(prizeLabel3);
		prizeLabels.add(prizeLabel4);

		ruleText = (TextView) contentView.findViewById(R.id.rule);
		hintText = (TextView) contentView.findViewById(R.id.lotteryhint);
		prizeLayout = (LinearLayout) contentView.findViewById(R.id.prizelayout);

		wheelImage = (ImageView) contentView.findViewById(R.id.wheel);

		wheelImage.setDrawingCacheEnabled(true);

		spinLayout = (RelativeLayout) contentView
				.findViewById(R.id.spinlyaout);
		actionButton = (Button) contentView.findViewById(R.id.action_button);

		backgroundImage = (ImageView) contentView
				.findViewById(R.id.user_background);

		String imgUrl = UserSession.getInstance().getInternalGameBgUrl();

		// A null or empty background URL leaves the layout's default image in place.
		if (imgUrl != null && !imgUrl.equals("")) {
			ImageLoader.displayImage(imgUrl, backgroundImage);
		}

		kuBeans = UserSession.getInstance().getKudou();

		spinButton.setOnClickListener(new LotteryButtonListener(this));

		actionButton.setOnClickListener(new ExchangeClickListener(this));

		// Paired with removeListener in dismiss; from here on onProgress keeps the Kudou view
		// current.
		ProgressDispatcher.getInstance().addListener(this);

		fetchWheelInfo(contentView);

	}

	private void fetchWheelInfo(View contentView) {
		new Thread(new ResultRequestTask(this, contentView)).start();
	}

	// called from the background wheel-info task
	void applyWheelInfo(BaseResult rs, View contentView) {
		wheelInfo = (ZhuanpanInfoRespnse) rs;
		freeSpins = wheelInfo.getPrizedrawfree();
		kuDouPerSpin = wheelInfo.getKuDouEverytime();
		freeCountText.setText("免费 ×" + freeSpins);

		// With no free spins the button shows the server's text instead of the fixed spin label.
		if (freeSpins == 0) {
			spinButton.setText(wheelInfo.getButtontext());
		} else {
			spinButton.setText("摇奖");
		}

		prizeIntroText.setText(wheelInfo.getPrizeintro());
		ArrayList<ZhuanpanPrizitem> prizeItems = wheelInfo.getPrizelist();
		// Prizes fill labels 0, 1, 2 and 4 in list order, each with its prize id as the tag, and
		// leftover slots get the fixed text and tag -1. E.g. two prizes put real prizes on labels
		// 0 and 1, while labels 2 and 4 get tag -1.
		if (prizeItems.size() == 3) {
			prizeLabels.get(0).setText(prizeItems.get(0).getPrizename());
			prizeLabels.get(1).setText(prizeItems.get(1).getPrizename());
			prizeLabels.get(2).setText(prizeItems.get(2).getPrizename());
			prizeLabels.get(4).setText("谢谢参与");
			prizeLabels.get(0).setTag(prizeItems.get(0).getPrizeid());
			prizeLabels.get(1).setTag(prizeItems.get(1).getPrizeid());
			prizeLabels.get(2).setTag(prizeItems.get(2).getPrizeid());
			prizeLabels.get(4).setTag(-1);
		} else if (prizeItems.size() == 2) {
			prizeLabels.get(0).setText(prizeItems.get(0).getPrizename());
			prizeLabels.get(1).setText(prizeItems.get(1).getPrizename());
			prizeLabels.get(2).setText("谢谢参与");
			prizeLabels.get(4).setText("谢谢参与");
			prizeLabels.get(0).setTag(prizeItems.get(0).getPrizeid());
			prizeLabels.get(1).setTag(prizeItems.get(1).getPrizeid());
			prizeLabels.get(2).setTag(-1);
			prizeLabels.get(4).setTag(-1);
		} else if (prizeItems.size() == 1) {
			prizeLabels.get(0).setText(prizeItems.get(0).getPrizename());
			prizeLabels.get(1).setText("谢谢参与");
			prizeLabels.get(2).setText("谢谢参与");
			prizeLabels.get(4).setText("谢谢参与");
			prizeLabels.get(0).setTag(prizeItems.get(0).getPrizeid());
			prizeLabels.get(1).setTag(-1);
			prizeLabels.get(2).setTag(-1);
			prizeLabels.get(4).setTag(-1);
		} else if (prizeItems.size() == 0) {
			prizeLabels.get(0).setText("谢谢参与");
			prizeLabels.get(1).setText("谢谢参与");
			prizeLabels.get(2).setText("谢谢参与");
			prizeLabels.get(4).setText("谢谢参与");

			prizeLabels.get(0).setTag(-1);
			prizeLabels.get(1).setTag(-1);
			prizeLabels.get(2).setTag(-1);
			prizeLabels.get(4).setTag(-1);
		} else{
			prizeLabels.get(0).setText(prizeItems.get(0).getPrizename());
			prizeLabels.get(1).setText(prizeItems.get(1).getPrizename());
			prizeLabels.get(2).setText(prizeItems.get(2).getPrizename());
			prizeLabels.get(4).setText(prizeItems.get(3).getPrizename());
			prizeLabels.get(0).setTag(prizeItems.get(0).getPrizeid());
			prizeLabels.get(1).setTag(prizeItems.get(1).getPrizeid());
			prizeLabels.get(2).setTag(prizeItems.get(2).getPrizeid());
			prizeLabels.get(4).setTag(prizeItems.get(3).getPrizeid());
		}

		// Counting and showing happen only here, so nothing appears until the wheel info has been
		// applied.
		openCount.incrementAndGet();
		showFullScreenView(contentView);
	}

	public void requestSpin() {

		if (activity != null) {
			if (NetworkConnectivity.isConnected(activity)) {

				NetRequestManager.getInstance().queryUserStatus(
						new PrizeFailureCallback(this));
				// Disabled once the status request is sent, so further taps are ignored meanwhile.
				spinButton.setEnabled(false);
				spinButton.setBackgroundResource(R.drawable.btn_green_disableresponse);

			} else {
				Toast.makeText(activity, "网络不给力", Toast.LENGTH_SHORT).show();
			}
		}

	}

	final void fetchPrize() {
		new Thread(new PrizeRequestTask(this)).start();
	}

	final void spinToSlotThree() {
		rotateWheel(3);
	}

	// spins 2 to 6 full turns and stops on the given slot
	void rotateWheel(int prizeIndex) {

		Random r = new Random(System.currentTimeMillis());
		int frequency = r.nextInt(5) + 2;

		// E.g. slot 3 with 4 turns gives 360 * 4 + (360 - 216) = 1584 degrees, and the duration is
		// 4 * 5 * 1000 / 2 = 10000 ms, so more turns also mean a longer spin.
		int angle = 360 * frequency + angleForPrize(prizeIndex);

		// Pivots on the wheel's centre; fill-after holds the final angle and the decelerate
		// interpolator slows it toward the end.
		RotateAnimation anim = new RotateAnimation(0, angle,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setDuration(frequency * 5 * 1000 / 2);
		anim.setFillAfter(true);
		anim.setInterpolator(new DecelerateInterpolator(1.8f));

		anim.setAnimationListener(new SpinAnimationEndListener(this));

		wheelLayout.startAnimation(anim);

	}

	private int angleForPrize(int prizeIndex) {
		// Five slots of 72 degrees each: slot 0 gives 360 and slot 4 gives 72.
		int angle = 360 - (prizeIndex * 72);
		return angle;
	}

	@Override
	public void dismiss() {
		isShowing.set(false);
		// LocalBroadcastManager ignores unregistering a receiver it does not hold, so this also
		// works when no prize image was ever opened.
		LocalBroadcastManager.getInstance(
				GameHallApplication.getInstance().getApplicationContext())
				.unregisterReceiver(shareReceiver);
		ProgressDispatcher.getInstance().removeListener(this);
		super.dismiss();
	}

	// draws the second bitmap over the bottom-right corner of the first
	Bitmap mergeBitmaps(Bitmap bitmapPix1, Bitmap bitmapPix2) {
		Bitmap tempBitmap = null;

		// A null first bitmap returns null without drawing anything.
		if (bitmapPix1 != null) {

			int a = bitmapPix1.getWidth();
			int b = bitmapPix1.getHeight();

			int c = bitmapPix2.getWidth();
			int d = bitmapPix2.getHeight();

			tempBitmap = Bitmap.createBitmap(a, b, Bitmap.Config.ARGB_8888);

			Canvas canvas = new Canvas(tempBitmap);

			canvas.drawBitmap(bitmapPix1, 0, 0, null);

			// Placed 5 px past the bottom-right corner, so its last 5 px in each direction are
			// clipped; e.g. a 20x20 bitmap over a 100x100 one is drawn at (85, 85).
			canvas.drawBitmap(bitmapPix2, a - c + 5, b - d + 5, null);

			canvas.save(Canvas.ALL_SAVE_FLAG);

			canvas.restore();

		}
		return tempBitmap;

	}

	@Override
	public void onProgress(int progress) {
		
		// Keeps the field and the on-screen Kudou value in step with each progress update.
		kuBeans = progress;
		
		kuBeanView.setValue(progress);
		
		
	}

}
