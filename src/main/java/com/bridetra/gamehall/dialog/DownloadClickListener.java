/*
 * Handles the confirm tap on the download prompt. If the file is already fully downloaded, it
 * installs it. Otherwise it starts a download when a network is available, or shows a toast when
 * none is. It then closes the prompt.
 */
package com.bridetra.gamehall.dialog;

import android.view.View;
import android.widget.ProgressBar;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.app.GameHallApplication;
import com.bridetra.gamehall.download.prefs.DownloadPrefs;
import com.bridetra.gamehall.download.services.DownloadHelper;
import com.bridetra.gamehall.download.services.DownloadTask;
import com.bridetra.gamehall.ui.ToastUtil;
import com.bridetra.gamehall.helper.NetworkProxy;

import java.io.File;
import java.net.MalformedURLException;

class DownloadClickListener implements View.OnClickListener {
		final DownloadDialog dialog;
		private final String url;
		private final ProgressBar progressBar;

		DownloadClickListener(DownloadDialog myDialog, String url, final ProgressBar bar) {
			dialog = myDialog;
			this.url = url;
			this.progressBar = bar;
		}

		@Override
		public void onClick(View v) {
			
			// Without an activity nothing can be installed or shown, so it returns without
			// dismissing the prompt.
			if(dialog.activity == null){
				
				return ;
			}
			
			try {

				File file = DownloadTask.fileForUrl(url);
				long len = DownloadPrefs.getLong(GameHallApplication.getInstance(), url);
				// A file counts as complete only when its size equals the length stored under the
				// URL; e.g. a stored 5000000 with 3000000 bytes on disk falls through to a fresh
				// download.
				if (true == file.exists() && (len == file.length())) {
					DownloadHelper.installFromUrl(dialog.activity, url);
				} else if (NetworkProxy.isNetworkAvailable(dialog.activity)) {
					if (null != progressBar) {
						progressBar.setVisibility(View.VISIBLE);
						progressBar.setProgress(0);
					}
					DownloadHelper.startDownload(url, progressBar, "0");
				} else {
					ToastUtil.showToast(dialog.activity, dialog.activity.getString(R.string.network_not_available));
				}
			}  catch (MalformedURLException e) {
				// invalid url: nothing to download
			}
			dialog.dismiss();
		}
	}
