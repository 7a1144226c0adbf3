/*
 * Changes the account password: a tap on the name_edit view checks both fields locally, then sends
 * the old and new password through NetRequestManager behind a cancelable loading dialog. Any
 * result closes the screen with a success toast, an error shows the message for its code, and
 * cancelling the dialog cancels the pending request.
 */
package com.bridetra.gamehall.ui;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.baidu.mobstat.StatActivity;
import com.bridetra.gamehall.R;
import com.bridetra.gamehall.app.UserSession;
import com.bridetra.gamehall.helper.NetRequestManager;
import com.bridetra.gamehall.helper.ResponseCallback;
import com.bridetra.gamehall.helper.TextStyleUtils;
import com.bridetra.gamehall.netresponse.BaseResult;
import com.bridetra.gamehall.utils.ColorUtils;
import com.bridetra.gamehall.views.MessageDialog;
import com.bridetra.gamehall.views.StrokeGradientTextView;

public class ChangePwdActivity extends StatActivity implements
		OnCancelListener, OnClickListener, ResponseCallback {

	private MessageDialog loadingDialog;
	private int requestId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_pwd);

		findViewById(R.id.name_edit).setOnClickListener(this);
		TextStyleUtils.setStyledText(
				(StrokeGradientTextView) findViewById(R.id.top_title),
				getString(R.string.acct_title_pwd));

	
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.back:
			this.finish();
			return;

		case R.id.name_edit:
			String oldPwd = ((EditText) findViewById(R.id.old_pwd)).getText()
					.toString();
			String s1 = ((EditText) findViewById(R.id.reset_pwd)).getText()
					.toString();
			// Checks run in order and stop at the first failure: empty old, empty new, identical
			// passwords, then the format of each. For example, old and new passwords typed as the
			// same text get 10018 and no request is sent.
			if (oldPwd.length() <= 0) {
				ToastUtil.showLoginError(this, 10003);
			} else if (s1.length() <= 0) {
				ToastUtil.showLoginError(this, 10004);
			} else if (oldPwd.equals(s1)) {
				ToastUtil.showLoginError(this, 10018);

			} else {
				// A badly formed password is cleared and refocused, so only that field needs
				// retyping.
				if (!ColorUtils.isPassword(oldPwd)) {
					ToastUtil.showLoginError(this, 10020);
					((EditText) findViewById(R.id.old_pwd)).setText("");
					findViewById(R.id.old_pwd).requestFocus();

					return;
				}
				if (!ColorUtils.isPassword(s1)) {
					ToastUtil.showLoginError(this, 10005);
					((EditText) findViewById(R.id.reset_pwd)).setText("");
					findViewById(R.id.reset_pwd).requestFocus();

					return;
				}

				UserSession.getInstance().load();
				// The id is kept so onCancel can cancel this request.
				requestId = NetRequestManager.getInstance().queryDetailByPair(oldPwd, s1, this);
				try {
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					// getCurrentFocus may be null; the exception is swallowed so the dialog still
					// shows.
					imm.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				} catch (Exception e) {
				}

				loadingDialog = MessageDialog.create(this);
				loadingDialog.setOnCancelListener(this);
				loadingDialog.setMessage(getResources().getString(R.string.verifying));
				loadingDialog.show();

			}
			break;
		}
	}

	@Override
	public void onResult(BaseResult result) {
		try {
			// Dismissing a dialog whose window is already detached throws
			// IllegalArgumentException, which is ignored so the toast and finish still run.
			if ((loadingDialog != null) && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		} catch (IllegalArgumentException e) {
		}

		// The result's content is not inspected; any onResult counts as success.
		ToastUtil.showErrorCode(ChangePwdActivity.this, 20003);

		this.finish();
	}

	@Override
	public void onError(int type, int succ, int errorCode, String errorDesc) {
		try {
			if ((loadingDialog != null) && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		} catch (IllegalArgumentException e) {
		}

		switch (errorCode) {

		// Code 1003 moves focus to the old password field; every error code then gets its own
		// toast.
		case 1003:
			((EditText) findViewById(R.id.old_pwd)).requestFocus();
			break;
		default:
			break;
		}

		ToastUtil.showLoginError(ChangePwdActivity.this, errorCode);
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		NetRequestManager.getInstance().cancelRequest(requestId);

	}

}
