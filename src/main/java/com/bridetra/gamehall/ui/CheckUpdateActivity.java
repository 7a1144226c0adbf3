/*
 * Checks for a newer app version and, when one exists, shows its version, size and notes in an
 * inflated update view, where the user can start a background APK download or close the screen.
 * onCreate shows an optional loading dialog, builds the view and calls
 * StatUpdateAgent.checkUpdate. Its checkUpdateResponse callback either finishes the activity or
 * fills updateResult and posts message 3 to updateHandler. onResult handles a CheckUpdateResult:
 * it records in UserSession whether an update is available and, for an update, binds the view and
 * broadcasts com.bridetra.update.aviable. Update-now runs downloadRunnable on a new thread, and
 * installApk opens the file at apkPath.
 */
package com.bridetra.gamehall.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.kirin.CheckUpdateListener;
import com.baidu.kirin.StatUpdateAgent;
import com.baidu.kirin.objects.KirinCheckState;
import com.bridetra.gamehall.R;
import com.bridetra.gamehall.app.GameHallApplication;
import com.bridetra.gamehall.app.UserSession;
import com.bridetra.gamehall.helper.AppUtils;
import com.bridetra.gamehall.helper.NetRequestManager;
import com.bridetra.gamehall.helper.NetworkProxy;
import com.bridetra.gamehall.helper.ResponseCallback;
import com.bridetra.gamehall.netresponse.BaseResult;
import com.bridetra.gamehall.netresponse.CheckUpdateResult;
import com.bridetra.gamehall.utils.ColorUtils;
import com.bridetra.gamehall.views.MessageDialog;

import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckUpdateActivity extends Activity implements DialogInterface.OnCancelListener,
		View.OnClickListener, CheckUpdateListener,ResponseCallback 
		{

	/**
	 * Directory on external storage that holds the downloaded package; apkPath is built from it,
	 * so both are fixed when the class loads.
	 */
	static final String downloadDir = Environment.getExternalStorageDirectory()
			+ "/bridetra/gamehall/" + "download/";
	static final String apkPath = downloadDir + "gamehall.apk";

	private boolean isActive = false;
	boolean skipUpdate = false;
	/**
	 * Filled either by onResult or by checkUpdateResponse; onClick reads apkurl from it, so
	 * update-now only works after one of these has run.
	 */
	CheckUpdateResult updateResult;

	private Thread downloadThread;

	View contentView;
	TextView statusText;
	TextView progressText;
	ProgressBar progressBar;
	private View updateInfoView;
	private View downloadProgressView;
	private MessageDialog loadingDialog;
	private Dialog dialog;
	/**
	 * Id of a pending NetRequestManager request; onResult resets it to 0, and onCancel cancels
	 * only while it is above 0.
	 */
	private int requestId;
	
	/**
	 * Read from the isSilent intent extra; when true no loading dialog is created, so
	 * loadingDialog stays null and every dismiss step skips it.
	 */
	private boolean isSilent;
	
	private LayoutInflater layoutInflater;
	int statusCode;
	String versionName;
	String apkUrl;
	Handler updateHandler = new UpdateHandler(this);
	private DownloadCallbackReceiver2 receiver;

	private Runnable downloadRunnable = new ApkDownloadTask(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isActive = true;
		isSilent = getIntent().getBooleanExtra("isSilent", false);
		isActive = true;
		if(!isSilent){
		loadingDialog = MessageDialog.create(this);
		loadingDialog.setMessage("检查更新...");
		loadingDialog.show();
		}

		// The update view is inflated up front, but among the methods here only onResult passes it
		// to setContentView.
		layoutInflater = (LayoutInflater) CheckUpdateActivity.this.getSystemService("layout_inflater");
		contentView = layoutInflater.inflate(R.layout.update_view, null);
		
		updateInfoView = contentView.findViewById(R.id.ll_update_info);
		downloadProgressView = contentView.findViewById(R.id.ll_download_progress);

		contentView.findViewById(R.id.tv_update_now).setOnClickListener(this);
		contentView.findViewById(R.id.tv_update_never).setOnClickListener(this);
		contentView.findViewById(R.id.iv_close_update_view).setOnClickListener(this);
		progressBar = (ProgressBar) contentView.findViewById(R.id.pb_download_progress);	
		progressText = (TextView) contentView.findViewById(R.id.tv_progress_num);
		statusText = (TextView) contentView.findViewById(R.id.tv_progress_status);
		
		// Without a network the check is skipped: a toast is shown and the activity finishes at
		// once. Otherwise the answer arrives later through checkUpdateResponse.
		if (NetworkProxy.isNetworkAvailable(this)) {
			StatUpdateAgent.checkUpdate(this, false, this);	
		} else {
			Toast.makeText(this, R.string.no_network_tip, Toast.LENGTH_SHORT).show();
			CheckUpdateActivity.this.finish();
		}		
	}

	/**
	 * 取消对话框时取消请求
	 *
	 */
	@Override
	public void onCancel(DialogInterface dialog) {

		// A requestId of 0 means no request is pending, because onResult resets it after a reply.
		if (requestId > 0) {
			NetRequestManager.getInstance().cancelRequest(requestId);
		}
	}
	
	@Override
	public void onClick(View v) {
		// Any click clears isActive before the button is identified.
		isActive = false;
		switch(v.getId()){
		case R.id.iv_close_update_view:
			if(dialog != null && dialog.isShowing()){
				dialog.dismiss();
				dialog = null;
			}
			CheckUpdateActivity.this.finish();
			break;
		case R.id.tv_update_now:
			
			if(dialog != null && dialog.isShowing()){
				dialog.dismiss();
				dialog = null;
			}
			
			// Swaps the info panel for the progress panel inside the same view and sets the bar to
			// 0 before the thread starts.
			updateInfoView.setVisibility(View.GONE);
			downloadProgressView.setVisibility(View.VISIBLE);
			
			apkUrl = updateResult.apkurl;
			progressBar.setProgress(0);
			startDownload();
			break;
		case R.id.tv_update_never:
			// Marks the update as skipped and closes the screen without downloading.
			skipUpdate = true;
			CheckUpdateActivity.this.finish();
			break;
		}	
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters only if a receiver was set, then nulls the field so the null check stays
		// accurate.
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
	}
	@Override
	public void onResult(BaseResult br) {
		
			// dialog关闭
			if (loadingDialog != null) {
				loadingDialog.dismiss();
				loadingDialog = null;
			}
			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
			}
		
		
		
		requestId = 0;
		// The cast assumes the reply here is a CheckUpdateResult; an updatetype of 0 means the
		// running version is current.
		updateResult = (CheckUpdateResult) br;
		if ((0== updateResult.updatetype)) { // 最新
			isActive = false;
			ToastUtil.showErrorCode(this, 20007);
			// On the current-version path the session records that no update is available and
			// stores the running version name; error-code toast 20007 is shown and the screen
			// finishes.
			UserSession.getInstance().setUpdateAvailable(false);
			UserSession.getInstance().setUpdatedVersion(AppUtils.getVersionName(this));
			this.finish();
		} else {
			// 显示更新提示界面
			UserSession.getInstance().setUpdateAvailable(true);
			UserSession.getInstance().save();
			setContentView(contentView);
			
			TextView apkVersion = (TextView) contentView.findViewById(R.id.tv_version_name);
			apkVersion.setText(updateResult.apkversion);
			
			TextView apkSize = (TextView) contentView.findViewById(R.id.tv_apk_size);
			// parseApkSize gives a byte count, which is shown in megabytes with at most two
			// decimals, e.g. 5767168 / 1024 / 1024 = 5.5 gives "5.5M".
			int bytes = ColorUtils.parseApkSize(updateResult.apksize);			
			DecimalFormat   df   =   new   DecimalFormat("#.##");  
			apkSize.setText(df.format(((double)bytes)/1024.0/1024.0)+"M");
			
			TextView apkUpdateInfo = (TextView) contentView.findViewById(R.id.tv_whats_new_content);
			apkUpdateInfo.setText(updateResult.description);
			
			
			// 发出广播通知已检查到更新
			GameHallApplication.getInstance().sendBroadcast(new Intent("com.bridetra.update.aviable"));
		}
	}
	
	@Override
	public void onError(int nType, int subtype, int errCode, String errMsg) {
				// dialog关闭
				if (loadingDialog != null) {
					loadingDialog.dismiss();
					loadingDialog = null;
				}
			// Any request error ends the screen after showing a toast for errCode.
			isActive = false;
		ToastUtil.showLoginError(this, errCode);
		this.finish();
	}


	private void startDownload() {
		 // 开始下载
		downloadThread = new Thread(downloadRunnable);
		downloadThread.start();
	}

	/**
	 * 安装下载的apk文件
	 */
	final void installApk() {
		// Installs only if the file at apkPath exists: it opens the package installer with a file
		// URI and finishes this activity. Otherwise nothing happens.
		File apk = new File(apkPath);
		if (apk.exists()) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://" + apk.toString()),
					"application/vnd.android.package-archive");
			startActivity(intent);
			this.finish();
		}
	}
	
///////////////kirin////////////////////////////
	@Override
	public void checkUpdateResponse(KirinCheckState code,
			HashMap<String, String> details) {
		/**
		 * details里包括updatetype版本更新选项，note公告，appurl下载地址，version版本号，appname应用名称
		 * 
		 */
		if (code == KirinCheckState.ALREADY_UP_TO_DATE) {
			// Up to date: the same session bookkeeping as onResult's updatetype-0 branch, plus a
			// save, then the screen closes.
			isActive = false;
			if (loadingDialog != null) {
				loadingDialog.dismiss();
				loadingDialog = null;
			}
			Toast.makeText(this, R.string.logreg_error_20007, Toast.LENGTH_SHORT).show();
			UserSession.getInstance().setUpdateAvailable(false);
			UserSession.getInstance().setUpdatedVersion(AppUtils.getVersionName(this));
			UserSession.getInstance().save();
			CheckUpdateActivity.this.finish();
			return;
		} else if (code == KirinCheckState.ERROR_CHECK_VERSION) {
			// 检查失败时关闭界面
			isActive = false;
			if (loadingDialog != null) {
				loadingDialog.dismiss();
				loadingDialog = null;
			}
			CheckUpdateActivity.this.finish();
			return;
		} else if (code == KirinCheckState.NEWER_VERSION_FOUND) {
			// Of these details, only appurl, version and note reach updateResult. note is parsed
			// as a JSON object with description and apksize; if that fails, both fields stay unset
			// while the URL and version are still filled.
			String verType = details.get("updatetype");
			String desc = details.get("note");
			String appurl = details.get("appurl");
			String build = details.get("version");
			String time = details.get("time");
			String appname = details.get("appname");
			String buildNumber = details.get("buildid");
			String attachedVer = details.get("attach");
			
			updateResult = new CheckUpdateResult();
			try {
				JSONObject jo = new JSONObject(desc);
				String description = jo.getString("description");
				String apksize = jo.getString("apksize");
				updateResult.description = description;
				updateResult.apksize = apksize;
			} catch (JSONException e) {
			}
			updateResult.apkurl = appurl;
			updateResult.apkversion = build;
			// Passes the filled updateResult on by posting message 3 to updateHandler.
			updateHandler.obtainMessage(3).sendToTarget();
		}
	}
	
}
