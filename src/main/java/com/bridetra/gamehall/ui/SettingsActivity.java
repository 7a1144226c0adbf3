/*
 * A settings screen whose buttons log a click statistic and open help, feedback, about or the
 * update check. The update check is sent with isSilent=true and needs a network. The root-install
 * switch is reset from UserSession in onStart. Turning it on shows a wait dialog and runs
 * SettingsLoadRunnable on a worker thread. Turning it off writes false to the session right away.
 * The logged-in region is shown or hidden again on each onResume.
 */
package com.bridetra.gamehall.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.baidu.mobstat.StatActivity;
import com.bridetra.gamehall.R;
import com.bridetra.gamehall.app.UserSession;
import com.bridetra.gamehall.helper.NetworkProxy;
import com.bridetra.gamehall.helper.TextStyleUtils;
import com.bridetra.gamehall.stats.ClickStats;
import com.bridetra.gamehall.views.MessageDialog;
import com.bridetra.gamehall.views.SettingsSwitchButton;
import com.bridetra.gamehall.views.StrokeGradientTextView;

public class SettingsActivity extends StatActivity implements DialogInterface.OnCancelListener,
		View.OnClickListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {
	/**
	 * root 开关
	 */
	SettingsSwitchButton rootSwitch;
	/**
	 * 加载root开关的时候的提示语
	 */
	MessageDialog waitDialog;
	boolean rootFlag = false;
	/**
	 * 是否转向root权限
	 */
	boolean rootRequested;
	/**
	 * root 处理
	 */
	Handler rootHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		StrokeGradientTextView titleTextView = (StrokeGradientTextView) findViewById(R.id.header_title);
		TextStyleUtils.setStyledText(titleTextView, getString(R.string.title_text_settings));
		// 关闭返回键
		findViewById(R.id.back).setOnClickListener(this);
		/**
		 * 帮助，反馈，关于
		 */
		// 帮助中心
		findViewById(R.id.help_btn).setOnClickListener(this);
		// 意见反馈
		findViewById(R.id.feedback_btn).setOnClickListener(this);
		// 关于
		findViewById(R.id.about_btn).setOnClickListener(this);
		// 检测更新
		findViewById(R.id.update_btn).setOnClickListener(this);
		// root状态切换
		rootSwitch = (SettingsSwitchButton) findViewById(R.id.update_root_switch);
		rootSwitch.setOnClickListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Running in onStart makes the switch match the session each time the screen becomes
		// visible, overriding its own toggled state.
		rootSwitch.setChecked(UserSession.getInstance().isRootInstallEnabled());
	}

	@Override
	public void onResume() {
		super.onResume();
		if (UserSession.getInstance().isLoggedIn()) {
			findViewById(R.id.logined_regions).setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the region's space in the layout.
			findViewById(R.id.logined_regions).setVisibility(View.INVISIBLE);
		}
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View target, int pos, long id) {
		
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		
	}

	
	@Override
	public void onCancel(DialogInterface dialog) {
		
	}

	@Override
	public void onClick(View v) {
		final int id = v.getId();
		if (id == R.id.back) {
			finish();
			/**
			 * 检测更新
			 */
			
		} else if (id == R.id.update_btn) {
			ClickStats.logClickCheckUpdate(this);
			if (!NetworkProxy.isNetworkAvailable(this)) {
				Toast.makeText(this, R.string.no_network, Toast.LENGTH_SHORT)
						.show();
				return;
			}
			Intent intent = new Intent();
			intent.putExtra("isSilent", true);
			intent.setClass(this, CheckUpdateActivity.class);
			startActivity(intent);
			/**
			 * 帮助中心
			 */
			
		} else if (id == R.id.help_btn) {
			ClickStats.logClickHelpCenter(this);
			Intent intent = new Intent();
			intent.setClass(this, HelpActivity.class);
			startActivity(intent);
			/**
			 * 意见反馈
			 */
			
		} else if (id == R.id.feedback_btn) {
			ClickStats.logClickFeedback(this);
			Intent intent = new Intent();
			intent.setClass(this, FeedbackActivity.class);
			startActivity(intent);
			/**
			 * 关于
			 */
			
		} else if (id == R.id.about_btn) {
			ClickStats.logClickAbout(this);
			Intent intent = new Intent();
			intent.setClass(this, AboutUsActivity.class);
			startActivity(intent);
			/**
			 * 判断是不是有root权限
			 */
			
			
		} else if (id == R.id.update_root_switch) {
			// The negation of the stored setting: enabled gives false, which takes the turn-off
			// branch, and disabled gives true.
			rootRequested = UserSession.getInstance().isRootInstallEnabled()?false:true;
			if (rootRequested) {
				waitDialog = MessageDialog.create(this);
				waitDialog.setMessage("获取root权限...");
				waitDialog.show();
				// rootHandler is assigned on the UI thread before the worker thread starts.
				rootHandler = new SettingsResultHandler(this);
				new Thread(new SettingsLoadRunnable(this)).start();
			} else {
				// Turning the switch off needs no root check, so the session and the switch are
				// both updated at once.
				UserSession.getInstance().setRootInstallEnabled(false);
				rootSwitch.setChecked(false);
			}
		}

	}

}
