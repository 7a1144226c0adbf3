/*
 * Lets a user who forgot the password enter a phone number or email, sends a lookup for it and
 * shows the answer in a dialog. onCreate prefills the field from the account extra. A confirm
 * click validates the input, starts the request and shows a cancellable loading dialog. onResult
 * builds a dialog whose text depends on the result flag: 1 shows the registered phone number, and
 * 2 shows a service number that can be dialled. requestId is shared by onCancel and onDestroy, and
 * both cancel the request.
 */
package com.bridetra.gamehall.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mobstat.StatActivity;
import com.bridetra.gamehall.R;
import com.bridetra.gamehall.app.GameHallApplication;
import com.bridetra.gamehall.helper.DeviceInfo;
import com.bridetra.gamehall.helper.NetRequestManager;
import com.bridetra.gamehall.helper.ResponseCallback;
import com.bridetra.gamehall.helper.TextStyleUtils;
import com.bridetra.gamehall.netresponse.BaseResult;
import com.bridetra.gamehall.netresponse.ForgetPasswordResult;
import com.bridetra.gamehall.utils.ColorUtils;
import com.bridetra.gamehall.views.MessageDialog;
import com.bridetra.gamehall.views.StrokeGradientTextView;

public class ForgetPwdActivity extends StatActivity implements
		DialogInterface.OnCancelListener, View.OnClickListener, ResponseCallback {
	private MessageDialog loadingDialog;
	private Dialog dialog;
	/**
	 * Flag from the last ForgetPasswordResult; onClick uses the value 2 to decide whether the
	 * dialog button dials serviceNumber.
	 */
	private int resultFlag;
	/**
	 * Set only in onResult for flag 2; both dial branches in onClick read it.
	 */
	private String serviceNumber;
	private int requestId;
	private String account;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password);
		StrokeGradientTextView tv = (StrokeGradientTextView) findViewById(R.id.tv_forget_password_title);
		TextStyleUtils.setStyledText(tv,
				getString(R.string.forget_password));
		findViewById(R.id.bt_forget_password_backward).setOnClickListener(this);
		findViewById(R.id.bt_forget_password_confirm).setOnClickListener(this);
		account = getIntent().getStringExtra("account");
		((EditText)findViewById(R.id.et_forget_password_account)).setText(account);
		
		// Moves the cursor to the end of the prefilled account text so typing continues after it.
		Editable etext = ((EditText)findViewById(R.id.et_forget_password_account)).getText();
		if (etext instanceof Spannable) {
		    Spannable spannable = (Spannable)etext;
		    Selection.setSelection(spannable, etext.length());
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.bt_forget_password_backward) {
			finish();
		} else if (id == R.id.bt_forget_password_confirm) {
			// Reads the field again instead of the account extra, so any edits the user made are
			// what get sent.
			String account = ((EditText) findViewById(R.id.et_forget_password_account))
					.getText().toString();

			/* 判断是手机号还是邮箱 */
			if (ColorUtils.isPhoneNumber(account)
					|| ColorUtils.isValidEmail(account)) {
				// The request goes out before the keyboard is hidden. Hiding throws when nothing
				// has focus, and that exception is swallowed so the loading dialog still appears.
				requestId = NetRequestManager.getInstance()
						.queryCategoryByName(account, this);
				try {
					InputMethodManager imm = (InputMethodManager) getSystemService(
							ForgetPwdActivity.this.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				} catch (Exception e) {
					
				}
				loadingDialog = MessageDialog.create(this);
				// Cancelling the loading dialog runs onCancel, which cancels the lookup by
				// requestId.
				loadingDialog.setOnCancelListener(this);
				loadingDialog.setMessage(getResources().getString(R.string.searching_matched_account));
				loadingDialog.show();
			} else {
				// Neither a phone number nor a valid email: error 10008 is shown and no request is
				// sent.
				ToastUtil.showLoginError(this, 10008);
			}
		} else if (v.getId() == R.id.bt_show_phone_number) {
			// For flag 2 the dialog button dials the service number if it is not blank; for any
			// other flag it only dismisses the dialog. Both paths then finish the activity.
			if (resultFlag == 2) {
				if (serviceNumber.trim().length() != 0) {
					Intent intent = new Intent(Intent.ACTION_DIAL,
							Uri.parse("tel:" + serviceNumber));
					startActivity(intent);
				}
			} else {
				dialog.dismiss();
				dialog = null;
			}
			finish();
		} else if (id == R.id.tv_dialog_contact_phone_number_only) {
			if (serviceNumber.trim().length() != 0) {
				Intent intent = new Intent(Intent.ACTION_DIAL,
						Uri.parse("tel:" + serviceNumber));
				startActivity(intent);
			}
		}
	}

	@Override
	public void onResult(BaseResult br) {		
		try {
			// Dismiss is wrapped because it can throw IllegalArgumentException once the window is
			// gone.
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		} catch (IllegalArgumentException e) {
		}
		
		ForgetPasswordResult result = (ForgetPasswordResult) br;
		this.resultFlag = result.getFlag();
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View dialogContentView = layoutInflater.inflate(
				R.layout.dialog_content_for_forget_password, null);
		// Flag 1 hides the phone-number placeholder view and puts the registered number in the
		// _only view; flag 2 does the same with the service number. Any other flag keeps the
		// layout as inflated.
		if (resultFlag == 1) { // flag=1, phonenum不为空
			((TextView) dialogContentView
					.findViewById(R.id.tv_dialog_forget_pwd_title))
					.setText(getResources().getString(
							R.string.your_registration_phone_number));
			dialogContentView.findViewById(
					R.id.tv_dialog_forget_pwd_phone_number).setVisibility(
					View.INVISIBLE);
			((TextView) dialogContentView
					.findViewById(R.id.tv_dialog_forget_pwd_phone_number_only))
					.setText(result.getPhonenum());
			((TextView) dialogContentView.findViewById(R.id.bt_show_phone_number))
					.setText(getResources().getString(
							R.string.forget_password_dial_phone_prompt));
		} else if (resultFlag == 2) { // flag=2, servicenum不为空
			((TextView) dialogContentView
					.findViewById(R.id.tv_dialog_forget_pwd_title))
					.setText(getResources().getString(
							R.string.your_bound_mobile_number_is_unavailable));
			dialogContentView.findViewById(R.id.tv_dialog_contact_phone_number)
					.setVisibility(View.INVISIBLE);
			((TextView) dialogContentView
					.findViewById(R.id.tv_dialog_contact_phone_number_only))
					.setText(result.getServicenum());
			((TextView) dialogContentView.findViewById(R.id.bt_show_phone_number))
					.setText(getResources().getString(
							R.string.bound_mobile_phone_number_unavailable_prompt));
			serviceNumber = result.getServicenum();
			dialogContentView.findViewById(R.id.tv_dialog_contact_phone_number_only)
					.setOnClickListener(this);
		}
		dialogContentView.findViewById(R.id.bt_show_phone_number)
				.setOnClickListener(this);
		dialog = new Dialog(ForgetPwdActivity.this, R.style.TransDialog);
		// Dialog width is the screen width minus a 13dp margin on each side; e.g. for a 1080px
		// screen where dipToPx gives 39, the width is 1080 - 78 = 1002px.
		int actualDialogWidth = GameHallApplication.getInstance().getResources()
				.getDisplayMetrics().widthPixels
				- DeviceInfo.dipToPx(this, 13.0F) * 2;
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				actualDialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.addContentView(dialogContentView, params);// 添加布局
		dialog.setCancelable(true);
		// show can throw BadTokenException when the activity window is no longer valid; the
		// exception is ignored and no dialog appears.
		try {
			dialog.show();
		} catch (WindowManager.BadTokenException e) {
		}
		
		
	}

	@Override
	public void onError(int nType, int subtype, int errCode, String errMsg) {
		try {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		} catch (IllegalArgumentException e) {
		}
		
		// An error only closes the loading dialog and shows a toast, so the activity stays open
		// for another try.
		ToastUtil.showLoginError(ForgetPwdActivity.this, errCode);
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Also clears the result-dialog reference, even when the dialog being cancelled is the
		// loading dialog.
		NetRequestManager.getInstance().cancelRequest(requestId);
		this.dialog = null;
	}

	@Override
	protected void onDestroy() {
		// Cancels any pending lookup by requestId as the screen is torn down.
		NetRequestManager.getInstance().cancelRequest(requestId);
		super.onDestroy();
	}

}
