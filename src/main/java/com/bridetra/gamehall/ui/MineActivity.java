/*
 * Shows the signed-in user's profile and lets them bind a phone number or open related screens.
 * onCreate fills the views from UserSession, shows a loading dialog, registers refreshReceiver for
 * the REFRESH_PHOTO local broadcast and joins ProgressDispatcher; onDestroy undoes the last two.
 * Each onResume and each onLoaded callback starts LoginCheckRunnable on a new thread. Server
 * replies arrive in onResult and onError keyed by request tag: 604 updates the kudou count and
 * medal rows, and 601 is handled as the bind reply. mainLayout and editLayout are swapped by
 * visibility to move between viewing the profile and entering a number.
 */
package com.bridetra.gamehall.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatActivity;
import com.bridetra.gamehall.R;
import com.bridetra.gamehall.app.UserSession;
import com.bridetra.gamehall.broadcast.BroadcastSender;
import com.bridetra.gamehall.callback.LoadListener;
import com.bridetra.gamehall.helper.NetRequestManager;
import com.bridetra.gamehall.helper.ResponseCallback;
import com.bridetra.gamehall.helper.UserUtils;
import com.bridetra.gamehall.mode.TextInfo;
import com.bridetra.gamehall.netresponse.BaseResult;
import com.bridetra.gamehall.netresponse.MineInfoReponse;
import com.bridetra.gamehall.stats.ClickStats;
import com.bridetra.gamehall.ui.base.ProgressDispatcher;
import com.bridetra.gamehall.ui.base.ProgressListener;
import com.bridetra.gamehall.utils.ColorUtils;
import com.bridetra.gamehall.views.MessageDialog;
import com.bridetra.gamehall.views.StrokeGradientTextView;
import com.bridetra.gamehall.views.UserKuBeanView;
import com.bridetra.gamehall.helper.TextStyleUtils;

import java.util.ArrayList;

public class MineActivity extends StatActivity implements View.OnClickListener,
		LoadListener, ResponseCallback, ProgressListener {

	private TextView uidText;
	private TextView kuBeanText;
	TextView nicknameText;
	private UserKuBeanView kuBeanView;
	ViewGroup loginLayout;
	ViewGroup nicknameLayout;
	private ViewGroup mainLayout;
	private ViewGroup editLayout;
	private TextView bindButton;
	private EditText phoneInput;
	/**
	 * Number sent with the last bind request; onResult saves it as the user name and onError
	 * compares it with the stored one.
	 */
	private String phoneNumber;
	ImageView avatarView;
	MessageDialog progressDialog = null;
	/**
	 * Cleared when BindPhoneActivity returns RESULT_OK for request 100.
	 */
	boolean needsRefresh = true;
	/**
	 * The titles and counts of the medals last drawn, joined into one string, used to skip
	 * redrawing an unchanged list.
	 */
	private String honourSummary = "";

	/**
	 * Set to null once it is unregistered in onDestroy.
	 */
	private BroadcastReceiver refreshReceiver = new PhotoRefreshReceiver(this);

	Handler handler = new MineUpdateHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// An OutOfMemoryError while inflating the layout is caught, so onCreate goes on.
			setContentView(R.layout.mine_main);
		} catch(OutOfMemoryError oom){
		}
		getWindow().getDecorView().setBackgroundResource(R.drawable.bg);
		TextStyleUtils.setStyledText(
				(StrokeGradientTextView) findViewById(R.id.title_text),
				getString(R.string.mine));
		((ImageView) findViewById(R.id.nav_settings_icon))
				.setImageResource(R.drawable.title_btn_selector);
		uidText = (TextView) findViewById(R.id.uid_text);
		kuBeanText = (TextView) findViewById(R.id.kubean_text);
		nicknameText = (TextView) findViewById(R.id.nickname_text);
		kuBeanView = (UserKuBeanView) findViewById(R.id.kubean_success);
		loginLayout = (ViewGroup) findViewById(R.id.login_layout);
		nicknameLayout = (ViewGroup) findViewById(R.id.nickname_layout);
		mainLayout = (ViewGroup) findViewById(R.id.mine_main_layout);
		editLayout = (ViewGroup) findViewById(R.id.mine_edit_layout);
		avatarView = (ImageView) findViewById(R.id.player_avatar);
		bindButton = (TextView) findViewById(R.id.bind);
		phoneInput = (EditText) findViewById(R.id.phone_input);
		bindButton.setOnClickListener(this);
		findViewById(R.id.nav_back).setOnClickListener(this);
		findViewById(R.id.nav_settings).setVisibility(View.VISIBLE);
		findViewById(R.id.nav_settings).setOnClickListener(this);
		findViewById(R.id.set_nickname).setOnClickListener(this);
		findViewById(R.id.modify_avatar).setOnClickListener(this);
		findViewById(R.id.tel_bind).setOnClickListener(this);
		findViewById(R.id.bind_phone).setOnClickListener(this);
		findViewById(R.id.switch_user).setOnClickListener(this);
		findViewById(R.id.change_pwd).setOnClickListener(this);
		findViewById(R.id.change_name).setOnClickListener(this);
		findViewById(R.id.query_user_info).setOnClickListener(this);
		findViewById(R.id.query_cell_info).setOnClickListener(this);
		kuBeanText.setText(UserUtils.abbreviateName(UserSession.getInstance()
				.getUserName()));
		nicknameText.setText(UserSession.getInstance().getNickname());
		uidText.setText(UserSession.getInstance().getUserId());
		
		// dismissDialog also clears the field before the new loading dialog takes its place.
		if (progressDialog != null) {
			dismissDialog();
		}
		// This loading dialog stays up until a tag 604 or 601 reply, or any error, calls
		// dismissDialog.
		progressDialog = MessageDialog.create(this);
		progressDialog.setContentView(R.layout.loading_layout);
		progressDialog.show();
		IntentFilter filter = new IntentFilter();
		filter.addAction("bridetra.gamehall.intent.action.REFRESH_PHOTO");
		LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver,
				filter);
		// Registers for onProgress calls; onDestroy removes it again.
		ProgressDispatcher.getInstance().addListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume, including the return from HeadPhotoActivity or
		// BindPhoneActivity, and resets to the main layout.
		loadMineInfo();
		mainLayout.setVisibility(View.VISIBLE);
		editLayout.setVisibility(View.INVISIBLE);
		if (UserSession.getInstance().isLoggedIn()) {
			this.findViewById(R.id.login_flag).setVisibility(View.VISIBLE);
		}
		else {
			this.findViewById(R.id.login_flag).setVisibility(View.INVISIBLE);
		}
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code used when onClick starts BindPhoneActivity.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            needsRefresh = false;
        }
    }

	/**
	 * Runs LoginCheckRunnable, which is given this activity, on a new thread so the UI thread is
	 * not blocked.
	 */
	private void loadMineInfo() {
		Thread query = new Thread(new LoginCheckRunnable(this));
		query.start();
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.nav_back) {
			finish();
		} else if (viewId == R.id.nav_settings) {
			ClickStats.logClickSettings(this);
			Intent i = new Intent();
			i.setClass(this, SettingsActivity.class);
			startActivity(i);
		} else if (viewId == R.id.set_nickname) {
			ClickStats.logClickChangeNickname(this);
			mainLayout.setVisibility(View.INVISIBLE);
			editLayout.setVisibility(View.VISIBLE);
		} else if (viewId == R.id.bind) {
			phoneNumber = phoneInput.getText().toString();
			// Input rejected by ColorUtils.isValidInput only shows a toast; no dialog or request
			// is started.
			if (!ColorUtils.isValidInput(phoneNumber)) {
				ToastUtil.showToast(this,
						getString(R.string.bind_phone_toast));
				return;
			}
			else {
				hideKeyboard(phoneInput);
				progressDialog = MessageDialog.create(this);
				progressDialog.setMessage(getResources().getString(R.string.msg_doing_sync));
				progressDialog.show();
				// onResult and onError treat tag 601 as this bind reply.
				NetRequestManager.getInstance().queryRankByName(phoneNumber, this);
			}
		} 
		else if (viewId == R.id.modify_avatar) {
			ClickStats.logClickHeadPhoto(this);
			Intent i = new Intent();
			i.setClass(this, HeadPhotoActivity.class);
			startActivity(i);
		} 
		else if (viewId == R.id.bind_phone || viewId == R.id.tel_bind) {
			Intent i = new Intent();
			i.setClass(this, BindPhoneActivity.class);
			ClickStats.logClickBindPhone(getApplicationContext());
			// Started for a result so onActivityResult sees request code 100.
			startActivityForResult(i, 100);
		}
		else if (viewId == R.id.query_user_info) {
			// Replies to these queries reach onResult, which acts only on tags 604 and 601.
			NetRequestManager.getInstance().queryUserInfo(this);
		}
		else if (viewId == R.id.query_cell_info) {
			NetRequestManager.getInstance().queryUserStatus(this);
		}
		else if (viewId == R.id.change_pwd) {
			ClickStats.logClickChangePassword(this);
			Intent i = new Intent();
			i.setClass(this, ChangePwdActivity.class);
			startActivity(i);
		}  else if (viewId == R.id.switch_user) {
			ClickStats.logClickSwitchUser(this);
			Intent i = new Intent();
			i.setClass(this, SwitchUserActivity.class);
			startActivity(i);
		} 
		else if (viewId == R.id.change_name) {
			// Cancels editing: clears the input, hides the keyboard and returns to the main
			// layout.
			phoneInput.setText("");
			hideKeyboard(phoneInput);
			mainLayout.setVisibility(View.VISIBLE);
			editLayout.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

		// Dismisses the dialog, leaves ProgressDispatcher and unregisters the receiver, undoing
		// what onCreate set up.
		dismissDialog();
		ProgressDispatcher.getInstance().removeListener(this);
		
		if (refreshReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
			refreshReceiver = null;
		}
	}

	@Override
	public void onResult(BaseResult result) {
        // The result tag, converted to int, picks the branch.
        int requestTag = ColorUtils.toInt(result.getTag());
        if (requestTag == 604) {
            dismissDialog();
            MineInfoReponse info = (MineInfoReponse) result;
            // getKudouNum must hold a decimal integer string; Integer.parseInt throws
            // NumberFormatException otherwise.
            UserSession.getInstance().setKudou(Integer.parseInt(info.getKudouNum()));
            
            if (info.getHonourList().size() > 0) {
            	findViewById(R.id.honour_layout).setVisibility(View.VISIBLE);
            	ArrayList<TextInfo> medals = info.getHonourList();
            	
            	// The key is each medal's title followed by its url, in list order, so a changed
            	// count or a changed order gives a different key.
            	StringBuilder honour = new StringBuilder();
            	for (TextInfo medal : medals) {
            		honour.append(medal.getTitle()).append(medal.getUrl());
            	}
            	
            	// Only redraw the medals when the list has changed
            	if (!honourSummary.equals(honour.toString())) {
            		// All three rows are hidden first, so medals missing from the new list do not
            		// stay visible.
            		findViewById(R.id.gold_medal).setVisibility(View.GONE);
            		findViewById(R.id.silver_medal).setVisibility(View.GONE);
            		findViewById(R.id.copper_medal).setVisibility(View.GONE);
            		
            		// The url field holds the count shown after "x "; titles matching none of the
            		// three strings are skipped.
            		for (TextInfo medal : medals) {
            			String title = medal.getTitle();
	            		if (title.equals("金牌")) {
	            			findViewById(R.id.gold_medal).setVisibility(View.VISIBLE);
	            			((TextView) findViewById(R.id.gold_count_text)).setText("x " + medal.getUrl());
	            		} else if (title.equals("银牌")) {
							findViewById(R.id.silver_medal).setVisibility(
									View.VISIBLE);
	            			((TextView) findViewById(R.id.silver_count_text)).setText("x " + medal.getUrl());
	            		} else if (title.equals("铜牌")) {
							findViewById(R.id.copper_medal).setVisibility(
									View.VISIBLE);
	            			((TextView) findViewById(R.id.copper_count_text)).setText("x " + medal.getUrl());
	            		}
            		}
            		honourSummary = honour.toString();
            	}
            	
            } else {
            	// An empty list hides the row, and honourSummary keeps its old value.
            	findViewById(R.id.honour_layout).setVisibility(View.INVISIBLE);
            }
            refreshViews();
            UserUtils.showAvatar(avatarView);
            return;
        }
		
		// Tags other than 604 and 601 are ignored.
		if (requestTag != 601) {
			return;
		}

		dismissDialog();
		
	    if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	    
	    mainLayout.setVisibility(View.VISIBLE);
		editLayout.setVisibility(View.INVISIBLE);

		// The bound number becomes the stored user name and is saved before the views refresh and
		// the broadcast is sent.
		UserSession.getInstance().setUserName(phoneNumber);
		UserSession.getInstance().save();

		ToastUtil.showErrorCode(this, 20001);

		refreshViews();
		Intent intent = new Intent();
		BroadcastSender.getInstance(this).sendRefreshInfo(intent);
	}

	@Override
	public void onError(int reqNum, int requestCode, int errorCode, String desc) {

		// Every error closes the loading dialog, whatever request it belongs to.
		dismissDialog();
		// A bind failure clears the input, shows a toast for the code and returns to the main
		// layout.
		if (reqNum == 601) {
			phoneInput.setText("");
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}

			switch (errorCode) {
			case 1004:
				ToastUtil.showLoginError(this, 1004);
				// Error 1004 also starts the re-login flow, with this activity as the callback.
				UserUtils.handleReLogin(this, this);
				break;
			case 1014:
				// For 1014, message 10002 is shown instead when the submitted number already
				// equals the stored user name.
				if (UserSession.getInstance().getUserName().equals(
						phoneNumber)) {
					ToastUtil.showLoginError(this, 10002);
				} else {
					ToastUtil.showLoginError(this, errorCode);
				}
				break;
			default:
				ToastUtil.showLoginError(this, errorCode);
				break;
			}

			mainLayout.setVisibility(View.VISIBLE);
			editLayout.setVisibility(View.INVISIBLE);
			refreshViews();
		}
        else if (reqNum == 604) {
        	// Only error 1004 is acted on for the profile query; any other code is silent once the
        	// dialog is closed.
        	if (errorCode == 1004) {
        		ToastUtil.showLoginError(this, 1004);
				UserUtils.handleReLogin(this, this);
        	}
        }
	}

	/**
	 * LoadListener callback that reloads the profile data.
	 */
	@Override
	public void onLoaded() {
		loadMineInfo();
	}

	@Override
	public void onError() {
	}

	/**
	 * Redraws identity fields from UserSession. A non-empty nickname shows the nickname row and
	 * change_pwd; otherwise the login row is shown and change_pwd is hidden. The uid gets a "UID:
	 * " prefix here but not in onCreate.
	 */
	private void refreshViews() {
		UserSession userSession = UserSession.getInstance();
		uidText.setText("UID: " + userSession.getUserId());
		kuBeanText
				.setText(UserUtils.abbreviateName(userSession.getUserName()));
		if (!TextUtils.isEmpty(userSession.getNickname())) {
			loginLayout.setVisibility(View.INVISIBLE);
			nicknameLayout.setVisibility(View.VISIBLE);
			nicknameText.setText(userSession.getNickname());
			findViewById(R.id.change_pwd).setVisibility(View.VISIBLE);
		} else {
			loginLayout.setVisibility(View.VISIBLE);
			nicknameLayout.setVisibility(View.INVISIBLE);
			findViewById(R.id.change_pwd).setVisibility(View.INVISIBLE);
		}
        kuBeanView.setValue(userSession.getKudou());
	}

	/**
	 * Clears the field after dismissing, so repeated calls do nothing.
	 */
	final void dismissDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

    /**
     * The progress value is not used; the kudou count is redrawn from UserSession.
     */
    @Override
    public void onProgress(int progress) {
        kuBeanView.setValue(UserSession.getInstance().getKudou());
    }
    
    /**
     * Exceptions are printed and swallowed, so the caller's flow continues.
     */
    private void hideKeyboard(EditText input) {
        try {
            InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            m.hideSoftInputFromWindow(input.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
