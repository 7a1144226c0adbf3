/*
 * Warning shown before a download on a 2G/3G connection, stating the game size and offering three
 * actions. onCreate wires the close button and the loading view to run downloadTask, and the
 * data_warning_cancel view to run pauseTask; each of them then dismisses the dialog.
 * Constants.guideShown is true from onCreate until dismiss clears it.
 */
package com.bridetra.gamehall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.app.Constants;
import com.bridetra.gamehall.download.services.ClickAction;
import com.bridetra.gamehall.download.services.DownloadAction;
import com.bridetra.gamehall.utils.GeneralUtil;

public class DataWarningDialog extends Dialog {
	private long gameSize;
	private TextView messageView;
	private View loadingView;
	private View cancelView;
	/**
	 * Package-private so the listener classes can call it; only setTaskData assigns it.
	 */
	DownloadAction downloadTask;
	
	ClickAction pauseTask;
	private ImageView closeButton;
	
	public DataWarningDialog(Context context ,int style){
		super(context,style);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_data_warning);
		loadingView = findViewById(R.id.loadinlayout);
		cancelView = findViewById(R.id.data_warning_cancel);
		messageView = (TextView) findViewById(R.id.data_warning_msg);
		closeButton = (ImageView)findViewById(R.id.dialog_close_button);
		closeButton.setOnClickListener(new DataWarningCancelListener(this));
		loadingView.setOnClickListener(new DataWarningRetryListener(this));
		cancelView.setOnClickListener(new DataWarningContinueListener(this));
		// Flags the guide as shown for other code; dismiss resets the flag.
		Constants.guideShown = true;
	}
	
	/**
	 * Call this only after the dialog has been shown, because messageView is found in onCreate.
	 * The size text comes from GeneralUtil.formatFileSize.
	 */
	public void  setTaskData(DownloadAction downloadTask ,ClickAction pauseTask,long gameSize){
		this.downloadTask = downloadTask;
		this.pauseTask = pauseTask;
		this.gameSize = gameSize;
		String text = GeneralUtil.formatFileSize(gameSize);
		// The message is the fixed network notice, a line break, then the formatted size.
		text = "您正在使用2G/3G网络，\n 游戏大小:" + text;
		messageView.setText(text);
	}
	
	@Override
	public void dismiss() {
		// The flag is cleared before the dialog closes, whichever button caused the dismiss.
		Constants.guideShown = false;
		super.dismiss();
	}
}
