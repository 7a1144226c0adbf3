/*
 * Shown before installing a downloaded file, whose path arrives in the "filepath" extra. Each time
 * it opens, it records the prompt time and raises the session's prompt count by one. Cancel starts
 * the normal installer. Ignore checks root with RootDetector: without root it marks the session as
 * not rooted and installs normally, and with root it runs RootInstallRunnable on a worker thread.
 * The install button only closes the screen.
 */
package com.bridetra.gamehall.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.baidu.mobstat.StatActivity;
import com.bridetra.gamehall.R;
import com.bridetra.gamehall.app.UserSession;
import com.bridetra.gamehall.download.services.DownloadHelper;
import com.bridetra.gamehall.helper.RootDetector;

/**
 * 没有root用户的时候
 */
public class RootUserActivity extends StatActivity implements View.OnClickListener{

	/**
	 * 路径
	 */
	String filePath;
	Handler handler = new RootInstallHandler(this);
	

	/**
	 * @see com.baidu.mobstat.StatActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_root_user);
		
		// A local variable with the same name as the field. The field is set only when the path is
		// non-empty.
		String filePath = getIntent().getStringExtra("filepath");
		if (TextUtils.isEmpty(filePath)) {
			// finish() does not end onCreate, so for an empty path the listeners and the prompt
			// counters below are still set.
			finish();
		} else {
			this.filePath = filePath;
		}
		findViewById(R.id.rooter_cancel_btn).setOnClickListener(this);
		findViewById(R.id.rooter_ignore_btn).setOnClickListener(this);
		findViewById(R.id.rooter_install_btn).setOnClickListener(this);
		/**
		 * 记录提示时间和次数
		 */
		UserSession session = UserSession.getInstance();
		session.setRootPromptTime(System.currentTimeMillis());
		session.setRootPromptCount(session.getRootPromptCount() + 1);
	}

	

	@Override
	public void onClick(View v) {
		final int id = v.getId();
		if (id == R.id.rooter_cancel_btn) {
			// finish() only schedules the close, so the install intent that follows is still
			// started.
			finish();
			DownloadHelper.startInstallIntent(this, filePath);
		} else if (id == R.id.rooter_ignore_btn) {

			/**
			 * 检测是否有root权限
			 */
			if (!new RootDetector().isRooted()) {
				UserSession.getInstance().setRooted(false);
				Toast.makeText(this, R.string.root_tips_confirm, Toast.LENGTH_SHORT).show();
				DownloadHelper.startInstallIntent(this, filePath);
				finish();
			} else {
				Toast.makeText(this, getString(R.string.root_tips_prompt), Toast.LENGTH_LONG).show();
				new Thread(new RootInstallRunnable(this)).start();
			}

		} else if (id == R.id.rooter_install_btn) {

			finish();
		}
	}

}
