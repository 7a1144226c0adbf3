/*
 * Shows a full-screen prompt asking whether to download a game. The confirm view gets a
 * DownloadClickListener bound to the URL and progress bar, and the cancel view gets a
 * DownloadCancelListener. A static flag lets only one prompt open at a time across all instances,
 * until dismiss clears it.
 */
package com.bridetra.gamehall.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.helper.TextStyleUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class DownloadDialog extends CountedDialog {
	
	/**
	 * Static, so shared by every DownloadDialog; true from showDownloadPrompt until dismiss.
	 */
	private static AtomicBoolean isShowing = new AtomicBoolean(false);
	
	private View contentView;
	private TextView titleText;
	private View confirmButton;
	
	
	private View cancelButton;
	
	public DownloadDialog(Activity activity) {
		super(activity);
		
	}
	
	//打开下载窗口
		public void showDownloadPrompt(final String url, final String packageName, ProgressBar bar) {
			
			if(isShowing.get()){
				return ;
			}
			isShowing.set(true);
			openCount.incrementAndGet();
				
			contentView = View.inflate(activity, R.layout.dialog_download, null);

			titleText = (TextView) contentView.findViewById(R.id.prompt_text);
			
			confirmButton = contentView.findViewById(R.id.opendaction);
			
			cancelButton = contentView.findViewById(R.id.canceldownload);
			
			TextStyleUtils.applyGradient(titleText, "#a35726", "#d88f2d");
			
			confirmButton.setOnClickListener(new DownloadClickListener(this, url, bar));
			
			cancelButton.setOnClickListener(new DownloadCancelListener(this));
			
			showFullScreenView(contentView);
		}
		
		
		@Override
		public void dismiss() {
			// Cleared before the parent dismiss so that a later showDownloadPrompt call is no
			// longer turned away.
			isShowing.set(false) ;
			super.dismiss();
		}
		
		
}
