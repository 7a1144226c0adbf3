/*
 * Lets the user bind a phone number to the session or remove the bound one, each confirmed with an
 * SMS verification code. The isUnbound flag picks which controls are visible and which button the
 * code countdown drives; it is saved to the "save" preferences on create and pause and read back
 * on resume. Clicks send requests through NetRequestManager with this activity as callback, and
 * onResult and onError dispatch on the request tag. A 60 second Timer countdown keeps a send-code
 * button disabled between requests.
 */
package com.bridetra.gamehall.ui;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatActivity;
import com.bridetra.gamehall.R;
import com.bridetra.gamehall.app.UserSession;
import com.bridetra.gamehall.callback.LoadListener;
import com.bridetra.gamehall.helper.Logger;
import com.bridetra.gamehall.helper.NetRequestManager;
import com.bridetra.gamehall.helper.NetworkProxy;
import com.bridetra.gamehall.helper.ResponseCallback;
import com.bridetra.gamehall.helper.TextStyleUtils;
import com.bridetra.gamehall.helper.UserUtils;
import com.bridetra.gamehall.netresponse.BaseResult;
import com.bridetra.gamehall.netresponse.BindPhoneResult;
import com.bridetra.gamehall.utils.ColorUtils;
import com.bridetra.gamehall.views.MessageDialog;

import java.util.Timer;
import java.util.TimerTask;

public class BindPhoneActivity extends StatActivity implements OnCancelListener, OnClickListener, LoadListener,
		ResponseCallback {
	public static int STEP_BIND = 1;
	public static int STEP_UNBIND = 2;

	public static int STEP_DONE = 3;

	private TimerTask countdownTask; // 计时器。
	private Timer countdownTimer;
	Handler countdownHandler;
	private SmsReceiver smsReceiver;

	Handler messageHandler = new VerifyCodeHandler(this); // 验证码处理Handler。
	boolean isUnbound; // 手机号是否已解除绑定。

	private TextView unbindCodeButton; // 解除绑定时的获取验证码按钮引用
	private TextView sendCodeButton; // 绑定时获取验证码按钮引用
	private MessageDialog loadingDialog;
	private int requestId;

	private final int resultCode = 0;

	int countdownSeconds = 0;
	
	private View bindLayout;

	private View unbindLayout;

	private TextView promptView;

	SharedPreferences prefs;

	private Logger logger = Logger.getLogger("BindPhoneActivity");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_phone);
		// Set up front so the caller receives RESULT_OK even when the user leaves with back
		// without finishing a bind.
		setResult(RESULT_OK);
		TextView title = (TextView) findViewById(R.id.reg_title_text);
		TextStyleUtils.applyGradient(title, "#a35726", "#d88f2d");
		findViewById(R.id.back).setOnClickListener(this);
		promptView = (TextView) findViewById(R.id.prompt);

		// The show_prompt extra is displayed only when it is non-empty; otherwise the prompt view
		// keeps its layout visibility.
		String promot = getIntent().getStringExtra("show_prompt");
		if (!TextUtils.isEmpty(promot)) {
			promptView.setVisibility(View.VISIBLE);
			promptView.setText(promot);
		}

		initViews();
		if ((getIntent() == null) || (getIntent().getExtras() == null)) {
			(BindPhoneActivity.this.findViewById(R.id.from_qiangou_cue_text))
					.setVisibility(View.GONE);
		} else {
			// The hint shows only when the extras hold isfromqianggou as true; a missing key reads
			// as false.
			if ((getIntent().getExtras()).getBoolean("isfromqianggou")) {
				(BindPhoneActivity.this
						.findViewById(R.id.from_qiangou_cue_text))
						.setVisibility(View.VISIBLE);
			} else {
				(BindPhoneActivity.this
						.findViewById(R.id.from_qiangou_cue_text))
						.setVisibility(View.GONE);

			}
		}

		// A null or empty stored phone counts as unbound, which shows the commit button for
		// binding; otherwise commit_unbind is shown.
		if (TextUtils.isEmpty(UserSession.getInstance().getPhone())) {

			showUnboundState();
			isUnbound = true;
		} else {
			showBoundState();
			isUnbound = false;
		}

		prefs = getSharedPreferences("save", MODE_PRIVATE);
		// Written here so onResume, which runs right after onCreate, reads the value just derived
		// from the session.
		prefs.edit().putBoolean("isunbind", isUnbound).commit();
		smsReceiver = new SmsReceiver(this);
		// The SMS receiver stays registered for the lifetime of the activity and is unregistered
		// in onDestroy.
		registerReceiver(smsReceiver, new IntentFilter(
				"android.provider.Telephony.SMS_RECEIVED"));
	}

	private void initViews() {
		bindLayout = findViewById(R.id.bind_phone_bind_layout);
		unbindLayout = findViewById(R.id.bind_phone_unbind_layout);

		findViewById(R.id.commit).setOnClickListener(this);
		findViewById(R.id.bind_send_code).setOnClickListener(this);

		sendCodeButton = (TextView) findViewById(R.id.bind_send_code);

		TextView bindPhoneText = (TextView) findViewById(R.id.bind_phone);
		bindPhoneText.setText(UserSession.getInstance().getPhone());

		findViewById(R.id.commit_unbind).setOnClickListener(this);
		unbindCodeButton = (TextView) findViewById(R.id.unbind_send_code);
		unbindCodeButton.setOnClickListener(this);
	}

	private void showBoundState() {
		bindLayout.setVisibility(View.VISIBLE);
		findViewById(R.id.commit_unbind).setVisibility(View.VISIBLE);

		// INVISIBLE rather than GONE keeps the hidden views' space, so switching states does not
		// shift the visible ones.
		unbindLayout.setVisibility(View.INVISIBLE);
		findViewById(R.id.commit).setVisibility(View.INVISIBLE);

	}

	private void showUnboundState() {
		bindLayout.setVisibility(View.INVISIBLE);
		findViewById(R.id.commit_unbind).setVisibility(View.INVISIBLE);

		unbindLayout.setVisibility(View.VISIBLE);
		findViewById(R.id.commit).setVisibility(View.VISIBLE);

	}

	@Override
    protected void onStop() {
        super.onStop();

        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        try {
	        // getCurrentFocus can be null when nothing has focus; the resulting exception is only
	        // logged, so onStop still saves the session.
	        inputManager.hideSoftInputFromWindow(getCurrentFocus()
	                .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            logger.debug(e.toString());
        }

        // Saves session changes made here, such as a cleared or newly bound phone, when the screen
        // leaves view.
        UserSession.getInstance().save();
    }
	

	@Override
	public void onPause() {
		super.onPause();
		// Keeps the stored flag in step with the field so onResume shows the same state the user
		// left.
		prefs.edit().putBoolean("isunbind", isUnbound).commit();

	}

	@Override
	public void onResume() {
		super.onResume();

		// The field is only the fallback if the key is absent; otherwise the stored value wins.
		isUnbound = prefs.getBoolean("isunbind", isUnbound);
		if (isUnbound) {
			showUnboundState();
		} else {
			showBoundState();
		}

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		if (smsReceiver != null) {
			unregisterReceiver(smsReceiver);
			smsReceiver = null;
		}
		// The Timer is non-daemon, so cancelling it ends its background thread once the activity
		// is gone.
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}

	}

	@Override
	public void onClick(View v) {
		// Back does not return, but no branch below matches its id.
		if (v.getId() == R.id.back) {
			finish();
		}

		if (v.getId() == R.id.bind_send_code) {
			// Without a network nothing is sent and the button stays enabled.
			if (!NetworkProxy.isNetworkAvailable(BindPhoneActivity.this)) {
				ToastUtil.showToast(BindPhoneActivity.this,
						getString(R.string.no_net));
				return;
			}
			String phone_num = ((EditText) findViewById(R.id.bind_phone_input))
					.getText().toString();

			boolean ret = ColorUtils.isPhoneNumber(phone_num);
			if (!ret) {
				String content = getResources().getString(R.string.register_phoneerror);
				ToastUtil.showToast(this, content);
				return;
			}
			// The second argument is 1 here and 0 for the unbind code request below.
			NetRequestManager.getInstance().queryByNameAndId(phone_num, 1,
					this);
			// Disabled until the request ends: a 605 result starts the countdown on this same
			// button while unbound, and a 605 error calls stopCountdown, which re-enables it.
			sendCodeButton.setEnabled(false);

			return;
		}
		if (v.getId() == R.id.commit) {
			EditText phoneEdit = (EditText) findViewById(R.id.bind_phone_input);
			String phone = phoneEdit.getText().toString();
			EditText codeEdit = (EditText) findViewById(R.id.bind_phone_code);

			String code = codeEdit.getText().toString();
			boolean ret = ColorUtils.isPhoneNumber(phone);
			if (!ret) {
				String content = getResources().getString(
						R.string.register_phoneerror);
				ToastUtil.showToast(this, content);
				// An invalid phone clears the input and refocuses it without sending anything.
				phoneEdit.setText("");
				findViewById(R.id.bind_phone_input).requestFocus();
			} else {
				if (!ColorUtils.isVerifyCode(code)) {
					Toast.makeText(this, getString(R.string.verify_err_4),
							Toast.LENGTH_SHORT).show();
					codeEdit.setText("");
					findViewById(R.id.bind_phone_code).requestFocus();

					return;
				}
				// Stored so cancelling the loading dialog can cancel this request through
				// onCancel.
				requestId = NetRequestManager.getInstance().queryRankByPair(
						phone, code, this);
				// Hiding the keyboard can throw when nothing has focus; the error is logged and
				// the dialog is still shown.
				try {
					InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
	                                             .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                    logger.debug(e.toString());
                }

				// The dialog is dismissed by a 602 or 608 result or by any error, and cancelling
				// it calls onCancel.
				loadingDialog = MessageDialog.create(this);
				loadingDialog.setOnCancelListener(this);
				loadingDialog.setMessage(getResources().getString(
						R.string.verifying));
				loadingDialog.show();

			}
			return;
		}
		if (v.getId() == R.id.unbind_send_code) {
			if (!NetworkProxy.isNetworkAvailable(BindPhoneActivity.this)) {
				ToastUtil.showToast(BindPhoneActivity.this,
						getString(R.string.no_net));
				return;
			}

			// The unbind code goes to the phone stored in the session, not to any typed number.
			String phone_num = UserSession.getInstance().getPhone();
			NetRequestManager.getInstance().queryByNameAndId(phone_num, 0,
					this);
			unbindCodeButton.setEnabled(false);

			return;
		}
		if (v.getId() == R.id.commit_unbind) {
			EditText codeEdit = (EditText) findViewById(R.id.unbind_phone_code);

			String code = codeEdit.getText().toString();
			// Only the code is checked here; the phone sent with it is the session's.
			if (!ColorUtils.isVerifyCode(code)) {
				Toast.makeText(this, getString(R.string.verify_err_4),
						Toast.LENGTH_SHORT).show();
				return;
			}
			// requestId is overwritten here, so onCancel targets the most recent commit request.
			requestId = NetRequestManager.getInstance().queryCommentByPair(UserSession.getInstance().getPhone(), code,
					this);

			try {
				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	         inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
	                                     .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
            }

			loadingDialog = MessageDialog.create(this);
			loadingDialog.setOnCancelListener(this);
			loadingDialog.setMessage(getResources().getString(
					R.string.verifying));
			loadingDialog.show();
		}
	}

	@Override
	public void onResult(BaseResult result) {

		// 605 starts the code countdown, 602 stores the bound phone and 608 clears it and switches
		// to the unbound state. At most one branch runs per result.
		int tag = com.bridetra.gamehall.utils.ColorUtils.toInt(result.getTag());
		// The countdown goes on the send button of the current state: the bind send button while
		// unbound, the unbind one while bound.
		if (tag == 605) {
			if (isUnbound) {
				startCountdown(sendCodeButton);
			} else {
				startCountdown(unbindCodeButton);
			}
		} else if (tag == 602) {

			if (loadingDialog != null) {
				loadingDialog.dismiss();
				loadingDialog = null;
			}

			ToastUtil.showErrorCode(this, 20002);

			EditText phoneEdit = (EditText) findViewById(R.id.bind_phone_input);
			String phone = phoneEdit.getText().toString();
			// The phone is read from the input field when the result arrives, so it is whatever
			// the field holds at that moment.
			UserSession.getInstance().setPhone(phone);
			// A 602 result must be a BindPhoneResult for this cast to succeed.
			BindPhoneResult bpResult = (BindPhoneResult) result;
			logger.debug("Bind phone success,add " + bpResult.getKudounum()
					+ "kudou.");
			// The bonus is added to the current balance, for example 100 plus a kudounum of 20
			// gives 120, and saved at once.
			UserSession.getInstance()
					.setKudou(UserSession.getInstance().getKudou() + bpResult.getKudounum());
			UserSession.getInstance().save();

			setResult(RESULT_OK);
			finish();
		}
		if (tag == 608) {

			if (loadingDialog != null) {
				loadingDialog.dismiss();
				loadingDialog = null;
			}
			stopCountdown(unbindCodeButton);
			// Clearing the phone to the empty string makes a later onCreate treat the user as
			// unbound too.
			UserSession.getInstance().setPhone("");
			UserSession.getInstance().save();
			isUnbound = true;
			showUnboundState();
		}

	}

	@Override
	public void onError(int t, int s, int errorCode, String errorDesc) {
		// Any error closes the loading dialog, whatever the tag.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		// A failed code request re-enables the send button of the current state; the 1012 message
		// appears only in the unbound state.
		if (t == 605) {
			if (isUnbound) {
				stopCountdown(sendCodeButton);
				if (errorCode == 1012) {
					Toast.makeText(this, getString(R.string.unbind_unmatch),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				stopCountdown(unbindCodeButton);
			}
			// Error 1004 on any of the three tags triggers UserUtils.handleReLogin and a re-login
			// toast.
			if (errorCode == 1004) {
				ToastUtil.showToast(BindPhoneActivity.this, getResources()
						.getString(R.string.re_login));
				UserUtils.handleReLogin(this, this);
			}
		}
		if (t == 602) {
			switch (errorCode) {

			case 1004:
				UserUtils.handleReLogin(this, this);
				ToastUtil.showToast(BindPhoneActivity.this, getResources()
						.getString(R.string.re_login));
				break;

			// Codes 1013 and 1016 clear the entered code so the user can type a fresh one; the
			// generic error toast follows in every case.
			case 1013:
			case 1016:
				((EditText) findViewById(R.id.bind_phone_code)).setText("");
				break;
			default:
				break;
			}

			ToastUtil.showLoginError(BindPhoneActivity.this, errorCode);
		}
		if (t == 608) {
			switch (errorCode) {

			case 1004:
				UserUtils.handleReLogin(this, this);
				ToastUtil.showToast(BindPhoneActivity.this, getResources()
						.getString(R.string.re_login));
				break;
			default:
				break;
			}

			// A failed unbind resets the send button of the current state, stopping its countdown.
			if (isUnbound) {
				stopCountdown(sendCodeButton);
			} else {
				stopCountdown(unbindCodeButton);
			}
			ToastUtil.showLoginError(BindPhoneActivity.this, errorCode);

		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Only the last commit request is cancelled; code requests do not store their id.
		NetRequestManager.getInstance().cancelRequest(requestId);

	}

	private void startCountdown(TextView button) {

		// A new Timer, task and handler are made on each start; the task first runs one second
		// after scheduling and then every second.
		countdownTimer = new Timer(false);
		countdownHandler = new CountdownHandler(this, button);
		countdownTask = new BindPhoneTimerTask(this);
		countdownSeconds = 60;
		countdownTimer.schedule(countdownTask, 1000, 1000);
		button.setEnabled(false);
		// For example the verify_wait text followed by 60.
		button.setText(new StringBuilder(getResources().getString(
				R.string.verify_wait)).append(countdownSeconds).toString());
	}

	/**
	 * Works with no countdown running: the timer check skips cancelling and the button is still
	 * reset.
	 */
	final void stopCountdown(TextView button) {
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
		button.setEnabled(true);
		button.setText(getResources().getString(R.string.verify_button_text));
		button.setTextColor(Color.WHITE);
	}

	@Override
	public void onLoaded() {

		Toast.makeText(BindPhoneActivity.this, "重新登录成功啦",
				Toast.LENGTH_SHORT).show();

	}

	@Override
	public void onError() {

		Toast.makeText(BindPhoneActivity.this, "重新登录失败了,请重试",
				Toast.LENGTH_SHORT).show();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 5 is handled; result 3 reports a successful re-login and 4 a failure,
		// and other results are ignored.
		if (requestCode == 5) {
			if (resultCode == 3) {
				onLoaded();
			} else if (resultCode == 4) {
				onError();
			}
		}
	}

}
