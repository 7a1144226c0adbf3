/*
 * Collects feedback text and an optional contact, sends them through NetRequestManager with this
 * activity as the callback, and shows a loading dialog until the reply comes. A result toasts
 * thanks and finishes the screen; an error toasts the code and leaves the form open. onDestroy
 * cancels the last request and closes the dialog.
 */
package com.bridetra.gamehall.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.baidu.mobstat.StatActivity;
import com.bridetra.gamehall.R;
import com.bridetra.gamehall.helper.NetRequestManager;
import com.bridetra.gamehall.helper.ResponseCallback;
import com.bridetra.gamehall.helper.TextStyleUtils;
import com.bridetra.gamehall.netresponse.BaseResult;
import com.bridetra.gamehall.views.MessageDialog;
import com.bridetra.gamehall.views.StrokeGradientTextView;

/**
 * Feedback screen, opened from the settings. The text and an optional contact go to the server
 * as request 702; a reply thanks the user and closes the screen.
 */
public class FeedbackActivity extends StatActivity implements View.OnClickListener, ResponseCallback {

	private EditText contentInput;
	private EditText contactInput;
	private MessageDialog loadingDialog;
	/**
	 * Id returned by the last submit, cancelled in onDestroy; it stays 0 if nothing was sent.
	 */
	private int requestId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_activity);
		TextStyleUtils.setStyledText((StrokeGradientTextView) findViewById(R.id.header_title),
				getString(R.string.feedback_title));
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.feedback_submit).setOnClickListener(this);
		contentInput = (EditText) findViewById(R.id.feedback_content);
		contactInput = (EditText) findViewById(R.id.feedback_contact);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.back) {
			finish();
		} else if (id == R.id.feedback_submit) {
			String content = contentInput.getText().toString().trim();
			// The text is trimmed first, so text made only of spaces counts as empty and sends
			// nothing.
			if (TextUtils.isEmpty(content)) {
				ToastUtil.showToast(this, getString(R.string.feedback_empty));
				return;
			}
			// Each submit replaces requestId, so only the latest request is cancelled in
			// onDestroy.
			requestId = NetRequestManager.getInstance().queryTagByPair(content,
					contactInput.getText().toString().trim(), this);
			loadingDialog = MessageDialog.create(this);
			loadingDialog.setMessage(getString(R.string.msg_doing_sync));
			loadingDialog.show();
		}
	}

	@Override
	public void onResult(BaseResult result) {
		dismissLoading();
		ToastUtil.showToast(this, getString(R.string.feedback_thanks));
		finish();
	}

	@Override
	public void onError(int tag, int requestId, int errorCode, String errorMessage) {
		dismissLoading();
		// The form stays filled, so the user can submit again.
		ToastUtil.showLoginError(this, errorCode);
	}

	@Override
	protected void onDestroy() {
		NetRequestManager.getInstance().cancelRequest(requestId);
		dismissLoading();
		super.onDestroy();
	}

	private void dismissLoading() {
		// The null check and the reset let onResult, onError and onDestroy all call this, in any
		// order, without dismissing the dialog twice.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
}
