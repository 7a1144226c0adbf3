/*
 * Full-screen dialog with three daily tasks (login, share and online time), each with a count, a
 * claim button and an award amount, plus a promoted entry with an image and a hint. showDialog
 * inflates the layout and calls showFullScreenView. That binds the views, requests the task info
 * (or falls back to a cached JSON copy), fills the UI and starts a one-second tick that
 * DutyHandler repeats to refresh the online-time countdown. Click listeners send award requests
 * through requestAward, and AwardResultCallback writes results back into this object's
 * package-visible fields. Dates stored under daily_date, login_date and share_date decide whether
 * local counters still count for today.
 */
package com.bridetra.gamehall.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bridetra.app.onlinetime.AppTimerManager;
import com.bridetra.gamehall.R;
import com.bridetra.gamehall.app.Constants;
import com.bridetra.gamehall.app.UserSession;
import com.bridetra.gamehall.callback.ActionCallback;
import com.bridetra.gamehall.callback.ClickCallback;
import com.bridetra.gamehall.helper.NetworkProxy;
import com.bridetra.gamehall.helper.TextStyleUtils;
import com.bridetra.gamehall.image.ImageLoader;
import com.bridetra.gamehall.netparser.ResponseParser2;
import com.bridetra.gamehall.netresponse.DailyDutyAwardResult;
import com.bridetra.gamehall.netresponse.DailyDutyInfoResponse;
import com.bridetra.gamehall.popup.HintPopup;
import com.bridetra.gamehall.request.LoadCallback;
import com.bridetra.gamehall.request.RequestLoader;
import com.bridetra.gamehall.stats.StatEvents;
import com.bridetra.gamehall.ui.MainActivity;
import com.bridetra.gamehall.ui.ToastUtil;
import com.bridetra.gamehall.utils.ColorUtils;
import com.bridetra.gamehall.utils.SharedPrefsHelper;
import com.bridetra.gamehall.views.StrokeGradientTextView;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class DailyDutyDialog extends CountedDialog {
	/**
	 * Latest task info from the server or from the cache; while it is null, refreshUi sets only
	 * the labels and updateCountdown returns at once.
	 */
	DailyDutyInfoResponse info;
	Button loginButton;
	Button shareButton;
	Button liveButton;
	View loginItem, shareItem, liveItem;
	private ImageView headerIcon;
	private TextView titleView;
	DailyDutyAwardResult awardResult;
	/**
	 * User id captured in showDialog; RefreshCallback compares it with the current session to
	 * decide whether to reload.
	 */
	String userId = "";
	/**
	 * Host activity passed to the constructor, used for strings, preferences and starting
	 * activities; the callbacks check it for null before touching the UI.
	 */
	Activity hostActivity;

	private TextView loginDayText;
	private TextView loginLabel;
	private TextView shareCountText;
	private TextView shareLabel;
	TextView timeText;
	private TextView liveLabel;
	private ImageView hotPicView;
	private TextView hotHintText;
	private ImageView loginIcon, shareIcon, liveIcon;
	/**
	 * Static, so it is shared by all instances; showDialog returns early while it is true, and
	 * dismiss clears it.
	 */
	private static AtomicBoolean isShowing = new AtomicBoolean(false);
	private ActionCallback refreshCallback;

	public DailyDutyDialog(Activity context) {
		super(context);
		this.hostActivity = context;
	}
	/**
	 * Drives the repeating countdown refresh: messages with what 999 are scheduled on it, and
	 * dismiss removes them.
	 */
	Handler handler = new DutyHandler(this);

	/**
	 * Preference key under which the last successful info response is stored as JSON, so it can be
	 * shown offline.
	 */
	String cacheKey = "dialy_duty_data_cache";
	
	@Override
	protected void showFullScreenView(View view) {
		super.showFullScreenView(view);
		// Order matters: the views must be bound before requestData and refreshUi touch them. If
		// any step throws, the exception is printed and the tick is never scheduled.
		try {
			bindViews();
			requestData();
			refreshUi();
			Message msg = new Message();
			msg.what = 999;
			handler.sendMessageDelayed(msg, 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setShowing(boolean value) {
		isShowing.set(value);
	}
	
	public void showDialog() {
		if (isShowing.get())
			return;
		// Set before inflating, so a second call while the dialog is being set up returns early.
		isShowing.set(true);
		openCount.incrementAndGet();
		userId = UserSession.getInstance().getUserId();
		View view = LayoutInflater.from(activity).inflate(
				R.layout.daily_duty_dialog, null);
		titleView = (TextView) view.findViewById(R.id.iv_daily_duty_title);
		TextStyleUtils.applyGradient(titleView, "#a35726", "#d88f2d");
		showFullScreenView(view);
		// Created after showFullScreenView, so getRefreshCallback returns null before the dialog
		// is shown and again after dismiss.
		refreshCallback = new RefreshCallback(this);
	}

	/**
	 * Labels are set on every call; everything else waits for info. Share progress adds the
	 * locally stored share_count to the server count, clamped to the maximum. With max 5, server 3
	 * and local 4, the sum 7 exceeds 5, so progress becomes 5 and the claimable local count
	 * becomes 2. With local 1, progress becomes 4 and the local count stays 1.
	 */
	final void refreshUi() {
		liveLabel.setText(R.string.cg_jsmq);
		shareLabel.setText(R.string.cg_fxhd);
		loginLabel.setText(R.string.cg_dlhd);
		if (info != null) {
			final SharedPrefsHelper sph = SharedPrefsHelper.getInstance(hostActivity
					.getApplicationContext());
			sph.putInt("share_award_count", info.getSharekudou());
			int realCount = info.getCursharecount();
			// Math.abs makes a negative stored count count as positive.
			int shareCount = Math.abs(sph.getInt("share_count"));
			if (realCount + shareCount >= info.getMaxsharecount()) {
				shareCount = info.getMaxsharecount() - realCount;
				realCount = info.getMaxsharecount();
			} else {
				realCount += shareCount;
			}
			shareProgress.set(realCount);
			shareCountText.setText(hostActivity.getString(
					R.string.daily_duty_share, realCount));
			loginDayText.setText(hostActivity.getString(R.string.daily_duty_login,
					info.getLoginday()));
			loginButton.setText(hostActivity.getString(
					R.string.dialog_daily_duty_button_format, info.getLoginkudou()));
			// The live countdown is shown only when daily_date is today, a date DutyInfoCallback
			// writes when it resets the timer; otherwise zero time and a zero award are shown.
			if (SharedPrefsHelper.getInstance(hostActivity.getApplicationContext()).getString(
					"daily_date").equals(
							Constants.dateFormat.format(Calendar.getInstance().getTime()))) {
				updateCountdown();
			} else {
				timeText.setText("00:00:00");
				liveButton.setText(hostActivity.getString(
						R.string.dialog_daily_duty_button_format, 0));
			}
			// Login counts as done if the server flag is 1 or if login_date shows that a login
			// award was claimed today.
			if (info.getLoginflag() == 1) {
				markDone(loginButton);
			} else {
				if (SharedPrefsHelper.getInstance(
						hostActivity.getApplicationContext()).getString("login_date")
						.equals(Constants.dateFormat
								.format(Calendar.getInstance().getTime())))
					markDone(loginButton);
				else
					markAvailable(loginButton);
			}
			// Only the server counts can finish the share button here; local shares never do.
			if (info.getMaxsharecount() == info.getCursharecount()) {
				markDone(shareButton);
			} else {
				markAvailable(shareButton);
				// The displayed amount is based on at most 5 local shares: with a sharekudou of
				// 10, 7 pending shares show 50.
				if (shareCount > 5)
					shareCount = 5;
				// Local shares count only if share_date is today; otherwise the button is turned
				// into the activity center entry.
				if (shareCount > 0
						&& sph.getString("share_date").equals(Constants.dateFormat.format(Calendar.getInstance()
								.getTime()))) {
					shareButton.setText(hostActivity.getString(
							R.string.dialog_daily_duty_button_format, shareCount
									* info.getSharekudou()));
				} else {
					showActCenterButton();
				}
			}
			if (info.getMaxlive() == info.getCurlive()) {
				markDone(liveButton);
			}
			ImageLoader.displayImage(info.getHotpic(), hotPicView);
			hotHintText.setText(info.getHothint());
		}
	}

	/**
	 * Static so AwardResultCallback can compare it with the maximum after a share award.
	 */
	static AtomicInteger shareProgress = new AtomicInteger();

	View.OnClickListener entryClickListener = new DutyEntryClickListener(this);

	/**
	 * Called every second by DutyHandler. Elapsed minutes are capped at 480, shown as 08:00:00.
	 * The remaining claimable minutes are maxlive minus curlive, and the award shown is livekudou
	 * times the smaller of elapsed and remaining. Example: maxlive 60, curlive 20, 50 elapsed
	 * minutes and livekudou 2 give 40 remaining minutes, so the button shows 80 and the time reads
	 * 00:40:00.
	 */
	final void updateCountdown() {
		int minutes = AppTimerManager.getInstance().getElapsedMinutes();
		if (info == null)
			return;
		if (minutes >= 480) {
			timeText.setText("08:00:00");
			minutes = 480;
		} else {
			timeText.setText(ColorUtils.formatTime(AppTimerManager
					.getInstance().getElapsedMillis()));
		}
		DecimalFormat df = new DecimalFormat("00");
		// Once the daily online limit is reached, the button is finished and the award text is not
		// recalculated.
		if (info.getMaxlive() == info.getCurlive()) {
			timeText.setText("08:00:00");
			markDone(liveButton);
			return;
		} else {
			markAvailable(liveButton);
		}
		int maxLive = info.getMaxlive() - info.getCurlive();
		if (minutes > maxLive) {
			liveButton.setText(hostActivity.getString(
					R.string.dialog_daily_duty_button_format, info
							.getLivekudou()
							* maxLive));
			minutes = maxLive;
			timeText.setText("00:" + df.format(minutes) + ":00");
		} else {
			liveButton.setText(hostActivity.getString(
					R.string.dialog_daily_duty_button_format, info
							.getLivekudou()
							* minutes));
		}
	}

	View.OnClickListener loginClickListener = new LoginAwardClickListener(this);
	View.OnClickListener liveClickListener = new LiveAwardClickListener(this);
	View.OnClickListener shareClickListener = new ShareAwardClickListener(this);

	/**
	 * Changes the share button's text and listener so it leads to the activity center instead of
	 * claiming an award; this lasts until bindViews attaches shareClickListener again.
	 */
	final void showActCenterButton() {
		shareButton.setText(R.string.cg_cwhd);
		shareButton.setOnClickListener(new ActCenterClickListener(this));
	}

	private void markAvailable(Button button) {
		button.setEnabled(true);
		button.setBackgroundResource(R.drawable.qianggou_choose_button);
		button.setTextColor(Color.parseColor("#ffffff"));
	}

	/**
	 * Disables and greys the button and puts the completed text on it; markAvailable re-enables it
	 * but leaves the text to the caller.
	 */
	void markDone(Button button) {
		button.setEnabled(false);
		button.setBackgroundResource(R.drawable.redbutton);
		button.setText(R.string.dialog_daily_duty_completed);
		button.setTextColor(Color.parseColor("#666666"));
	}
	
	public ActionCallback getRefreshCallback() {
		return refreshCallback;
	}

	/**
	 * All three task rows use the same inner ids, so each lookup goes through its row view to get
	 * the right child. A missing row is skipped, but the header, hot picture and hot info views
	 * are used without a null check.
	 */
	private void bindViews() {
		loginItem = findViewById(R.id.ll_daily_duty_login_info);
		shareItem = findViewById(R.id.ll_daily_duty_share_info);
		liveItem = findViewById(R.id.ll_daily_duty_online_info);
		if (loginItem != null) {
			loginDayText = (TextView) loginItem
					.findViewById(R.id.tv_daily_duty_count);
			loginLabel = (TextView) loginItem
					.findViewById(R.id.tv_daily_duty_award_info);
			loginButton = (Button) loginItem
					.findViewById(R.id.btn_daily_duty_award);
			loginButton.setOnClickListener(loginClickListener);
			loginIcon = (ImageView) loginItem.findViewById(R.id.daily_duty_icon);
			ImageLoader.loadResource(activity.getApplicationContext(), loginIcon, R.drawable.daily_duty_login);
		}
		if (shareItem != null) {
			shareCountText = (TextView) shareItem
					.findViewById(R.id.tv_daily_duty_count);
			shareLabel = (TextView) shareItem
					.findViewById(R.id.tv_daily_duty_award_info);
			shareButton = (Button) shareItem
					.findViewById(R.id.btn_daily_duty_award);
			shareButton.setOnClickListener(shareClickListener);
			shareIcon = (ImageView) shareItem.findViewById(R.id.daily_duty_icon);
			ImageLoader.loadResource(activity.getApplicationContext(), shareIcon, R.drawable.daily_duty_share);
		}
		if (liveItem != null) {
			timeText = (TextView) liveItem
					.findViewById(R.id.tv_daily_duty_count);
			liveLabel = (TextView) liveItem
					.findViewById(R.id.tv_daily_duty_award_info);
			liveButton = (Button) liveItem
					.findViewById(R.id.btn_daily_duty_award);
			liveButton.setOnClickListener(liveClickListener);

			liveIcon = (ImageView) liveItem.findViewById(R.id.daily_duty_icon);
			ImageLoader.loadResource(activity.getApplicationContext(), liveIcon, R.drawable.daily_duty_live);
		}
		headerIcon = (ImageView) findViewById(R.id.iv_daily_duty_header_icon);
		headerIcon.setImageResource(R.drawable.dailyduty);
		hotPicView = (ImageView) findViewById(R.id.iv_daily_duty_hot_pic);
		hotHintText = (TextView) findViewById(R.id.tv_daily_duty_hot_hint);
		View v = findViewById(R.id.ll_daily_duty_hot_info);
		v.setOnClickListener(entryClickListener);
	}

	/**
	 * Writes the award text into the row's number view and starts a scale-and-fade animation on
	 * it; amounts below 1 show nothing.
	 */
	final void showAwardAnimation(View item, View view, int awardKudou) {
		if (awardKudou < 1)
			return;
		StrokeGradientTextView iv_daily_duty_number = (StrokeGradientTextView) item
				.findViewById(R.id.iv_daily_duty_number);
		iv_daily_duty_number.setStrokeGradient("#8c3110", TextStyleUtils
				.pxToDip(activity.getApplicationContext(), 3f), "#fefef1", "#fddf17",
				TextStyleUtils.pxToDip(activity.getApplicationContext(), 3f));
		iv_daily_duty_number.setText(hostActivity.getString(R.string.cg_jxkd,
				awardKudou));
		Animation animation = createAwardAnimation(iv_daily_duty_number);
		iv_daily_duty_number.setAnimation(animation);
		animation.start();
	}

	/**
	 * When the network is available, RequestLoader drives DutyInfoCallback, which fetches, caches
	 * and redraws; otherwise the cached JSON is parsed instead and a toast is shown.
	 */
	final void requestData() {
		LoadCallback callback = new DutyInfoCallback(this);
		RequestLoader loader = new RequestLoader(hostActivity,
				callback);
		if (NetworkProxy.isNetworkAvailable(hostActivity
				.getApplicationContext()))
			loader.load();
		else {
			loadCachedData();
			Toast.makeText(hostActivity.getApplicationContext(),
					R.string.net_unavailable_tip, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * A parse failure is swallowed, so info keeps its previous value; refreshUi then redraws from
	 * whatever info holds.
	 */
	final void loadCachedData() {
		String json = SharedPrefsHelper.getInstance(hostActivity.getApplicationContext())
				.getString(cacheKey);
		try {
			info = (DailyDutyInfoResponse) ResponseParser2
					.parseDailyDutyInfo(json);
		} catch (Exception e) {
		}
		refreshUi();
	}

	/**
	 * When the network is unavailable, shows a toast and returns. Otherwise it runs an
	 * AwardResultCallback for the given flag (1 share, 2 login, 3 online), whose success path ends
	 * by invoking the given callback.
	 */
	final void requestAward(final int awardFlag, final ClickCallback callback) {
		if (!NetworkProxy.isNetworkAvailable(activity.getApplicationContext())) {
			ToastUtil.showToast(activity.getApplicationContext(), activity.getString(R.string.network_not_working_toast));
			return;
		}
		LoadCallback loadCallback = new AwardResultCallback(this,
				awardFlag, callback);
		RequestLoader loader = new RequestLoader(hostActivity,
				loadCallback);
		if (NetworkProxy.isNetworkAvailable(hostActivity
				.getApplicationContext()))
			loader.load();
		else
			Toast.makeText(hostActivity.getApplicationContext(), R.string.network_not_working_toast, Toast.LENGTH_SHORT)
					.show();
	}

	/**
	 * Scales from 0 to 1.5 around the view's center over 1000 ms, together with a fade-in that
	 * runs from 100 ms to 300 ms; neither keeps its end state. MyListener receives the animation
	 * events along with the view.
	 */
	private Animation createAwardAnimation(final View view) {
		view.setVisibility(View.VISIBLE);
		AnimationSet animationSet = new AnimationSet(false);

		// 缩放动画
		ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1.5f, 0, 1.5f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		scaleAnimation.setFillAfter(false);
		scaleAnimation.setDuration(1000);
		AlphaAnimation af = new AlphaAnimation(0, 1);
		af.setFillAfter(false);
		af.setDuration(200);
		af.setStartOffset(100);
		// 添加动画
		animationSet.addAnimation(scaleAnimation);
		animationSet.addAnimation(af);
		MyListener listener = new MyListener(this, view);
		animationSet.setAnimationListener(listener);
		return animationSet;

	}

	/**
	 * Clears the static showing flag so showDialog can open again, drops the refresh callback,
	 * shows a HintPopup once if MainActivity.guidePagesShowing is set, and removes pending ticks
	 * so DutyHandler stops refreshing.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		refreshCallback = null;
		StatEvents.logDailyDutyClose(hostActivity.getApplicationContext());
		isShowing.set(false);
		if (MainActivity.guidePagesShowing) {
			new HintPopup(activity).show();
			MainActivity.guidePagesShowing = false;
		}
		handler.removeMessages(999);
	}
}
