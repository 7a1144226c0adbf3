/*
 * Confirmation dialog for binding the store of a GameProp. showBind inflates the bind layout,
 * wires its buttons and passes it to showFullScreenView. The OK button sends queryUserByName
 * through NetRequestManager with this object as the ResponseCallback, and onResult or onError
 * toasts the outcome and closes the dialog. A static AtomicBoolean blocks a second bind dialog;
 * showBind sets it and only setShowing clears it. On success, a message with what 999 and the prop
 * index goes to the Handler given by setHandler.
 */
package com.bridetra.gamehall.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.helper.NetRequestManager;
import com.bridetra.gamehall.helper.ResponseCallback;
import com.bridetra.gamehall.netresponse.BaseResult;
import com.bridetra.gamehall.ui.ToastUtil;
import com.bridetra.gamehall.ui.mypackage.GameProp;

import java.util.concurrent.atomic.AtomicBoolean;

public class ConfirmBindDialog extends CountedDialog implements
		View.OnClickListener, ResponseCallback {
	/**
	 * Shared by all instances: while true, every showBind call returns without showing anything.
	 */
	private static AtomicBoolean sShowing;
	private Activity hostActivity;
	private Handler handler;
	private TextView messageView;
	private ImageView closeButton;
	private TextView okButton;
	private TextView cancelButton;
	private View progressView;
	private GameProp callback;
	

	public ConfirmBindDialog(Activity activity) {
		super(activity);
		
		
		
		hostActivity=activity;
		
	}
	
	static {
		sShowing = new AtomicBoolean(false);
	}
	/**
	 * dismiss does not touch the flag, so callers must pass false here before a later showBind can
	 * show again.
	 */
	public void setShowing(boolean isShowing) {
		sShowing.set(isShowing);
	}
	@Override
	protected void showFullScreenView(View rootView) {		
		super.showFullScreenView(rootView);
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	/**
	 * callback must be non-null, because its store id is read on OK and its index on success.
	 */
	public void showBind(GameProp callback) {
		if (sShowing.get())
			return;
		this.callback = callback;
		sShowing.set(true);
		View rootView = LayoutInflater.from(hostActivity).inflate(
				R.layout.dialog_bind, null);
		progressView = rootView.findViewById(R.id.bind_progress_view);
		messageView = (TextView) rootView.findViewById(R.id.message_view);
		closeButton = (ImageView) rootView
				.findViewById(R.id.dialog_close_button);
		okButton = (TextView) rootView.findViewById(R.id.enable_checked);
		cancelButton = (TextView) rootView.findViewById(R.id.disable_checkbox);

		// All three buttons route to onClick, which switches on the view id.
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		showFullScreenView(rootView);
	}

	/**
	 * Has effect only after showBind has created messageView; earlier calls are dropped.
	 */
	public void setMessage(String message) {
		if (messageView != null) {
			messageView.setText(message);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.dialog_close_button:
			closeDialog();
			break;
		case R.id.enable_checked:
			// The spinner stays visible until onResult or onError hides it.
			progressView.setVisibility(View.VISIBLE);
			NetRequestManager.getInstance().queryUserByName(
					callback.getStoreId(), this);

			break;
		case R.id.disable_checkbox:
			closeDialog();
			break;
		}

	}

	private void closeDialog() {
		this.dismiss();
	}

	@Override
	public void onResult(BaseResult result) {
		progressView.setVisibility(View.GONE);
		// Only tag "306" with error code 0 counts as success. Any other result only hides the
		// spinner and leaves the dialog open with no toast.
		if (result.getTag().equals("306")
				&& result.getErrorcode() == 0) {
			Context context = hostActivity;
			String str = context.getString(R.string.bind_success);
			ToastUtil.showToast(hostActivity, str);
			closeDialog();
			
			// setHandler must have been called before a success. obj carries the prop index so the
			// handler can find the bound item.
			Message  message = new Message();
		    message.setTarget(handler);
		    message.what = 999;
		    message.obj = callback.getIndex();
		    message.sendToTarget();

		}
	}

	@Override
	public void onError(int operation, int subOperation, int errcode,
			String errmsg) {
		// Every failure, whatever its codes, gets the same bind-failed toast and closes the
		// dialog.
		progressView.setVisibility(View.GONE);
		Context context = hostActivity;
		String str = context.getString(R.string.bind_failed);
		ToastUtil.showToast(hostActivity, str);
		closeDialog();

	}
	  public void setHandler(Handler handler) 
	  {
	    this.handler = handler;
	  }

}
