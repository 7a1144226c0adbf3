/*
 * Account-switching login screen that logs in either by account and password or by an SMS sent
 * from the device, then writes the server's reply into UserSession. Clicks start requests through
 * NetRequestManager with this activity as the ResponseCallback. onResult copies the user data,
 * records the login type, refreshes the head photo and finishes. onError shows a message and, in
 * relogin mode, finishes with result 4. A static flag keeps a single instance open, a loading
 * dialog covers each request, and loginCancelled together with pendingRequestIds let the SMS login
 * be cancelled.
 */
package com.bridetra.gamehall.ui;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatActivity;
import com.bridetra.app.onlinetime.AppTimerManager;
import com.bridetra.gamehall.R;
import com.bridetra.gamehall.app.Constants;
import com.bridetra.gamehall.app.GameHallApplication;
import com.bridetra.gamehall.app.UserSession;
import com.bridetra.gamehall.broadcast.BroadcastSender;
import com.bridetra.gamehall.helper.DeviceInfo;
import com.bridetra.gamehall.helper.LogUtils;
import com.bridetra.gamehall.helper.NetRequestManager;
import com.bridetra.gamehall.helper.NetworkProxy;
import com.bridetra.gamehall.helper.ResponseCallback;
import com.bridetra.gamehall.helper.TextStyleUtils;
import com.bridetra.gamehall.image.ImageLoader;
import com.bridetra.gamehall.mode.ItemState;
import com.bridetra.gamehall.mode.TimedItem;
import com.bridetra.gamehall.netresponse.BaseResult;
import com.bridetra.gamehall.netresponse.UserLoginResult;
import com.bridetra.gamehall.stats.ClickStats;
import com.bridetra.gamehall.utils.ColorUtils;
import com.bridetra.gamehall.utils.GeneralUtil;
import com.bridetra.gamehall.utils.RandomStringUtil;
import com.bridetra.gamehall.utils.SharedPrefsHelper;
import com.bridetra.gamehall.views.BitmapPopupWindow;
import com.bridetra.gamehall.views.MessageDialog;
import com.bridetra.gamehall.views.StrokeGradientTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SwitchUserActivity extends StatActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PopupWindow.OnDismissListener, TextWatcher, ResponseCallback {
    EditText accountInput;
    private EditText passwordInput;
    private TextView smsLoginButton;
    private BitmapPopupWindow accountPopup;
    MessageDialog loadingDialog = null;
    boolean loadingShown = false;
    /**
     * Action broadcast by the sent-SMS PendingIntent, and the filter that sentSmsReceiver is
     * registered for in onStart.
     */
    String sentSmsAction = "SENT_SMS_ACTION";
    String smsResultAction = "SENT_SMS_ACTION";
    private boolean smsSending = false;
    private SwitchUserReceiver sentSmsReceiver;
    private static boolean sActive = false;
    private boolean ownsActive = false;

    private String lastAccount;

    /**
     * Text of the last SMS sent by the SMS flow: a fixed prefix, a channel of at most 7 characters
     * and a random id of at most 12.
     */
    String smsContent;

    /**
     * Request ids that cancelRequests cancels one by one and then clears.
     */
    ArrayList<Integer> pendingRequestIds = new ArrayList<Integer>();

    /**
     * setCancelState sets both flags together: "init" clears them and "cancel" sets them. While
     * loginCancelled is true, SMS (tag 505) replies are dropped.
     */
    boolean cancelAcknowledged;
    boolean loginCancelled;
    /**
     * Id returned by queryUserByPair for the most recent account-and-password request.
     */
    int loginRequestId;

    /**
     * Read from the "relogin" extra. When true, success finishes with result code 3 and handled
     * failures finish with result code 4.
     */
    public boolean reloginMode = false;

    Runnable delayedTask = new SwitchUserPollRunnable(this);

    /**
     * The what code of the message handed to ImageLoader for the head photo download;
     * messageHandler receives it.
     */
    private static final int MSG_DOWNLOAD_HEADPHOTO = 0x02;
    Handler messageHandler = new SwitchUserHandler(this);

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // sActive is static, so a second instance created while one is alive finishes at once.
        // ownsActive marks the instance that set the flag, so only that instance clears it in
        // onDestroy and a duplicate leaves it set.
        if (sActive) {
            finish();
            return;
        }
        sActive = true;
        ownsActive = true;
        reloginMode = getIntent().getBooleanExtra("relogin", false);
        setContentView(R.layout.activity_login);
        // set title
        StrokeGradientTextView tv = (StrokeGradientTextView) findViewById(R.id.title_tv);
        TextStyleUtils.setStyledText(tv, getString(R.string.switch_login_account_title));
        // return button
        findViewById(R.id.title_return).setOnClickListener(this);
        // login button
        findViewById(R.id.login_submit).setOnClickListener(this);

        smsLoginButton = (TextView) findViewById(R.id.sms_login);
        smsLoginButton.setOnClickListener(this);
        // After an SMS or account login the SMS button is relabelled as switch user. onClick
        // checks the same two login types to decide between querying the user list and sending an
        // SMS.
        int loginType = UserSession.getInstance().getLoginType();
        if (loginType == UserSession.LOGIN_TYPE_SMS || loginType == UserSession.LOGIN_TYPE_ACCOUNT) {
            smsLoginButton.setText(R.string.switch_user);
        }
        findViewById(R.id.edit_user_layout).setOnClickListener(this);

        TextView forgetPwdButton = (TextView) findViewById(R.id.forgetpass_button);
        // The underline span covers the whole string, from index 0 to its length.
        SpannableString content = new SpannableString(getString(R.string.forget_password));
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        forgetPwdButton.setText(content);
        forgetPwdButton.setOnClickListener(this);

        accountInput = (EditText) findViewById(R.id.login_edit_account);
        accountInput.addTextChangedListener(this);
        passwordInput = (EditText) findViewById(R.id.login_edit_password);

        // The last account is set first, and fillLastAccount falls back to the first saved account
        // only if that left the field empty. Setting the text fires onTextChanged, which enables
        // or disables the submit button.
        accountInput.setText(UserSession.getInstance().getLastAccount());
        fillLastAccount();
    }

    @Override
    protected void onStart() {
        super.onStart();
        sentSmsReceiver = new SwitchUserReceiver(this);
        // Registered here and unregistered in onStop, so the receiver lives only while the
        // activity is started; each onStart creates a fresh instance.
        registerReceiver(sentSmsReceiver, new IntentFilter(sentSmsAction));
    }// / :~ end of onStart()

    @Override
    protected void onStop() {
        super.onStop();
        // Session data is saved every time the activity stops, including after onResult has
        // written a login into it.
        UserSession.getInstance().save();
        if (sentSmsReceiver != null) {
            unregisterReceiver(sentSmsReceiver);
        }
    }// / :~ end of onStop()

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The SMS button is disabled while sending, and returning to this screen always enables it
        // again.
        enableSmsButton();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // A showing loading dialog is dismissed so it is not left attached to a destroyed
        // activity.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        if (ownsActive) {
            sActive = false;
        }
    }

    /**
     * OnClickListener callback interface
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_return) {
            finish();
        } else if (id == R.id.forgetpass_button) {
            // The current account text, even when empty, goes to ForgetPwdActivity as the
            // "account" extra.
            Intent intent = new Intent(this, ForgetPwdActivity.class);
            String account = accountInput.getText().toString();
            intent.putExtra("account", account);
            startActivity(intent);
        } else if (id == R.id.login_submit) {
            if (!NetworkProxy.isNetworkAvailable(this)) {
                ToastUtil.showLoginError(this, 1001);
            } else {
                String account = accountInput.getText().toString();
                String password = passwordInput.getText().toString();
                // The account is checked before the password, so when both are invalid only the
                // account error is shown and focus goes to the account field.
                if (!ColorUtils.isValidAccount(account)) {
                    ToastUtil.showLoginError(this, 10009);
                    accountInput.requestFocus();
                } else if (!ColorUtils.isPassword(password)) {
                    ToastUtil.showLoginError(this, 10005);
                    passwordInput.requestFocus();
                } else {
                    // The account is kept in lastAccount so onResult can add it to the saved
                    // accounts when the 504 reply arrives.
                    loginRequestId = NetRequestManager.getInstance().queryUserByPair(account, password, this);
                    lastAccount = account;
                    // getCurrentFocus can return null, so hiding the keyboard is wrapped in a try;
                    // any failure is ignored and the login still goes ahead.
                    try {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    } catch (Exception e) {
                    }
                    // Each login click creates a new loading dialog in the field; onResult,
                    // onError or dismissLoading releases it.
                    loadingDialog = MessageDialog.create(this);
                    loadingDialog.setMessage(this.getResources().getString(R.string.waiting));
                    loadingDialog.show();
                }
            }
        } else if (id == R.id.sms_login) {

            ClickStats.logClickFastLogin(this);

            if (!NetworkProxy.isNetworkAvailable(this)) {
                ToastUtil.showLoginError(this, 1001);
            } else if ((UserSession.getInstance().getLoginType() == UserSession.LOGIN_TYPE_SMS) || (UserSession.getInstance().getLoginType() == UserSession.LOGIN_TYPE_ACCOUNT)) {
                loadingDialog = MessageDialog.create(this);
                loadingDialog.setMessage(this.getResources().getString(R.string.waiting));
                loadingDialog.show();
                NetRequestManager.getInstance().queryUserList(this);
            } else {
                // Disabled here. It is enabled again when no SIM is found, in onResume, in
                // cancelRequests and on the SMS error codes handled in onError.
                smsLoginButton.setEnabled(false);
                String center = GeneralUtil.getSmsCenterNumber(this);
                LogUtils.logError("LoginActivity", "the smsc destionation=" + center);
                String channel = DeviceInfo.getMetaData(getString(R.string.key_huanle_sms));
                String uuid = RandomStringUtil.uuid(12);
                // Both parts are length-bounded: a channel "ABCDEFGHIJ" becomes "ABCDEFG", and the
                // random id is cut to 12 characters.
                if (channel.length() > 7) {
                    channel = channel.substring(0, 7);
                }
                if (uuid.length() > 12) {
                    uuid = uuid.substring(0, 12);
                }
                smsContent = "LG#31#" + channel + "#" + uuid;

                SmsManager sms = SmsManager.getDefault();

                // Both PendingIntents use request code 0. The second is built on the application
                // context with FLAG_UPDATE_CURRENT, so an existing matching PendingIntent gets its
                // extras replaced.
                PendingIntent sentPI = PendingIntent.getBroadcast(this, 0, new Intent(sentSmsAction), 0);
                Intent smsIntent = new Intent(smsResultAction);
                PendingIntent resultPI = PendingIntent.getBroadcast(this.getApplicationContext(), 0, smsIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                smsSending = true;
                TelephonyManager telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                // An absent or unknown SIM ends the flow with a toast and re-enables the button;
                // any other SIM state goes on to send.
                int simState = telMgr.getSimState();
                if ((simState == TelephonyManager.SIM_STATE_ABSENT) || (simState == TelephonyManager.SIM_STATE_UNKNOWN)) {
                    Toast.makeText(SwitchUserActivity.this, getString(R.string.no_sim_state_dialog), Toast.LENGTH_SHORT).show();
                    smsLoginButton.setEnabled(true);

                } else {
                    // loadingShown keeps repeated taps from stacking dialogs, and dismissLoading
                    // resets it. Cancelling this dialog is handled by SwitchUserCancelListener.
                    if (!loadingShown) {
                        loadingDialog = MessageDialog.createWithCancelListener(this, new SwitchUserCancelListener(this));
                        loadingDialog.setMessage(getResources().getString(R.string.iregister_waiting));
                        loadingDialog.show();
                        loadingShown = true;
                    }
                    // Now, send sms.
                    try {
                        // A SecurityException from the send is dropped silently, and any other
                        // exception is only printed.
                        sms.sendTextMessage(center, null, smsContent,
                                sentPI, resultPI);
                    } catch (SecurityException se) {
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (id == R.id.edit_user_layout) {
            try {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
                // Not action.
            }
            // The layout click toggles the saved-account popup, after hiding the keyboard with the
            // same guard used for login.
            if (isAccountPopupShowing()) {
                dismissAccountPopup();
            } else {
                showAccountPopup(v);
            }
        }

    } // end Onclick

    /**
     * Releases the loading dialog through dismissLoading and then finishes; onResult uses it for
     * any tag that is not a login reply.
     */
    private void finishWithError() {
        dismissLoading();
        finish();
    }

    /* ResponseCallback callback interface */
    @Override
    public void onResult(BaseResult result) {

        // The tag is parsed to an int. Tags 504, 501 and 505 are login replies and are cast to
        // UserLoginResult; any other tag finishes the activity.
        int tag = ColorUtils.toInt(result.getTag());
        if (tag == 504
                || tag == 501
                || tag == 505) {
            UserLoginResult loginRet = (UserLoginResult) result;
            // An SMS reply is dropped if the login was cancelled. Otherwise cancelRequests clears
            // the remaining requests and, by setting loginCancelled, makes any later 505 reply be
            // ignored.
            if (tag == 505) {
                if (loginCancelled) {
                    // the relogin will not be considered if cancelled by user
                    return;
                }
                // 切换用户时，取消了短信自动登录的请求
                cancelRequests();
            }
            UserSession session = UserSession.getInstance();
            // When the server returns a different user id, per-user state is reset. That means a
            // timestamp query from 0, the online timer, the share count and both dates set to
            // today, and login_date cleared.
            if (!session.getUserId().equals(loginRet.getUserId())) {
                NetRequestManager.getInstance().queryByTimestamp(0L, null);
                AppTimerManager.getInstance().resetTimer();
                SharedPrefsHelper prefs = SharedPrefsHelper.getInstance(GameHallApplication.getInstance().getApplicationContext());
                prefs.putInt("share_count", 0);
                prefs.putString("share_date", Constants.dateFormat.format(Calendar.getInstance().getTime()));
                prefs.putString("daily_date", Constants.dateFormat.format(Calendar.getInstance().getTime()));
                prefs.putString("login_date", "");
            }
            session.setUserId(loginRet.getUserId());
            session.setUserName(loginRet.getUserName());
            session.setSessionId(loginRet.getSessionId());
            session.setNickname(loginRet.getNickName());
            session.setPhone(loginRet.getPhonenum());
            session.setKudou(Integer.parseInt(loginRet.getKudou()));
            // remember the account and the login time
            if (tag == 504) {
                // The login type follows the tag: 504 adds lastAccount with the current time as a
                // saved account and becomes LOGIN_TYPE_ACCOUNT, 505 becomes LOGIN_TYPE_SMS, and
                // 501 becomes LOGIN_TYPE_AUTO.
                session.addAccount(new TimedItem(lastAccount, System.currentTimeMillis() + ""));
                // save the login type
                session.setLoginType(UserSession.LOGIN_TYPE_ACCOUNT);
            } else if (tag == 505) {
                session.setLoginType(UserSession.LOGIN_TYPE_SMS);
            } else {
                session.setLoginType(UserSession.LOGIN_TYPE_AUTO);
            }

            // The cached headphoto.jpg is deleted before anything is fetched, so the previous
            // picture is not reused. A new one is downloaded only when getDefaultphoto() is 0,
            // with a message for messageHandler passed along.
            session.setHeadPhoto(new ItemState(loginRet.getDefaultphoto(), true));
            // drop the cached head photo
            File disk = new File(Constants.cacheDirPath, "headphoto.jpg");
            if (disk.exists()) {
                disk.delete();
            }
            if (loginRet.getDefaultphoto() == 0) {
                // download head photo
                ImageLoader.download(loginRet.getHeadphotourl(), Constants.cacheDirPath,
                        "headphoto.jpg", messageHandler.obtainMessage(MSG_DOWNLOAD_HEADPHOTO));
            }

            // notify that the user info changed
            Intent msgIntent = new Intent();
            // Broadcasts that user info has changed, before the dialog is closed and the activity
            // finishes.
            BroadcastSender.getInstance(this).sendRefreshInfo(msgIntent);

            // Dismissed directly rather than through dismissLoading, so loadingShown is not reset;
            // the activity finishes right after.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            if (reloginMode) {
                // Result code 3 reports a successful relogin to the caller and is set only in
                // relogin mode.
                setResult(3);
            }
            UserSession.getInstance().setLoggedIn(true);
            finish();
        } else {
            finishWithError();
        }
    }// ~end fo onResult()

    /* ResponseCallback callback interface */

    @Override
    public void onError(int tag, int requestId, int errorCode, String errorMessage) {
        // Account-login errors 1003 and 1011 both show the message for 10010, and other codes show
        // their own. Outside relogin mode the screen stays open for another try.
        if (tag == 504) {
            switch (errorCode) {
                case 1003:
                case 1011: {
                    ToastUtil.showLoginError(this, 10010);
                    break;
                }
                default:
                    ToastUtil.showLoginError(this, errorCode);
            }
            dismissLoading();
            if (reloginMode) {
                setResult(4);
                finish();
            }
        } else if (tag == 505) {
            // SMS login errors are handled only while the login is not cancelled. Codes 504, 1000,
            // 1001 and 1011 re-enable the button, cancel pending requests and show a message, with
            // 1011 shown as verify_error.
            if (!loginCancelled) {
                if (loginCancelled) {
                    return;
                }
                if ((errorCode == 504)
                        || (errorCode == 1000)
                        || (errorCode == 1001)
                        || (errorCode == 1011)) {
                    enableSmsButton();
                    cancelRequests();
                    if (errorCode == 1011) {
                        Toast.makeText(SwitchUserActivity.this, getString(R.string.verify_error), Toast.LENGTH_SHORT).show();
                    } else {
                        ToastUtil.showLoginError(this, errorCode);
                    }
                    if (reloginMode) {
                        setResult(4);
                        finish();
                    }
                } else if (loginCancelled) {
                    if (!cancelAcknowledged) {
                        cancelRequests();
                        Toast.makeText(SwitchUserActivity.this, getString(R.string.canceled_by_user), Toast.LENGTH_SHORT).show();
                        if (reloginMode) {
                            setResult(4);
                            finish();
                        }
                    }
                }
            }
        }
        // Every error, whatever its tag, marks the session as not logged in.
        UserSession.getInstance().setLoggedIn(false);
    }// Ends onError()

    /* TextWatcher callback interface */

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Submit is enabled with white text only while the account field has text. Clearing the
        // account also empties the password field.
        if (s.length() > 0) {
            findViewById(R.id.login_submit).setEnabled(true);
            ((TextView) findViewById(R.id.login_submit)).setTextColor(Color.WHITE);
            findViewById(R.id.login_submit).setBackgroundResource(R.drawable.red_login_btn_click_selector);
        } else {
            findViewById(R.id.login_submit).setEnabled(false);
            ((TextView) findViewById(R.id.login_submit)).setTextColor(Color.GRAY);
            findViewById(R.id.login_submit).setBackgroundResource(R.drawable.unenable_login_btn_selector);

            passwordInput.setText("");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // do nothing
    }

    private void showAccountPopup(View anchor) {

        // With no saved accounts no popup opens, and any open one is closed.
        if (UserSession.getInstance().getAccounts().size() <= 0) {
            dismissAccountPopup();
            return;
        }

        // The popup is built only when none exists, so a call while it is open does nothing. It
        // drops below edit_user_layout with a 2-pixel vertical offset, and the arrow turns up.
        if (accountPopup == null) {
            View popupView = View.inflate(this, R.layout.alternative_account, null);
            ListView listView = (ListView) popupView.findViewById(R.id.alternative_account_list);
            listView.setAdapter(new SwitchUserAdapter(this, this));
            listView.setOnItemClickListener(this);
            accountPopup = new BitmapPopupWindow(this, popupView);
            accountPopup.setFocusable(true);
            // onDismiss is registered so a dismissal by any path clears accountPopup and turns the
            // arrow back down.
            accountPopup.setOnDismissListener(this);
            accountPopup.showAsDropDown(findViewById(R.id.edit_user_layout), 0, 2);
            ((ImageView) findViewById(R.id.switch_user_icon)).setImageResource(R.drawable.title_arrow_up_click_selector);
        }
    }// :~ end of showAccountPopup()

    /**
     * The null check makes repeated calls do nothing after the first.
     */
    final void dismissAccountPopup() {
        if (accountPopup != null) {
            accountPopup.dismiss();
            accountPopup = null;
            ((ImageView) findViewById(R.id.switch_user_icon)).setImageResource(R.drawable.title_arrow_down_click_selector);
        }
    }

    /**
     * Uses the first saved account only when the field is empty, then moves the cursor to the end
     * of the text. With no saved accounts nothing changes, not even the cursor.
     */
    public void fillLastAccount() {
        CharSequence account = accountInput.getText();
        List<TimedItem> itemList = UserSession.getInstance().getAccounts();
        if (itemList.size() > 0) {
            TimedItem item = itemList.get(0);
            if (TextUtils.isEmpty(account) && item != null) {
                accountInput.setText(item.name);
                account = accountInput.getText();
            }
            if (account instanceof Spannable) {
                Spannable spanText = (Spannable) account;
                Selection.setSelection(spanText, account.length());
            }
        }
    }

    /* OnDismissListener callback interface */
    @Override
    public void onDismiss() {
        accountPopup = null;
        ((ImageView) findViewById(R.id.switch_user_icon)).setImageResource(R.drawable.title_arrow_down_click_selector);
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            // Dismissed only while showing and while the activity is not finishing. An already
            // hidden dialog is released too; a showing dialog while finishing keeps the reference
            // and loadingShown.
            if (loadingDialog.isShowing() && !this.isFinishing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
                loadingShown = false;
            } else if (!loadingDialog.isShowing()) {
                loadingDialog = null;
                loadingShown = false;
            }
        }
    }

    /**
     * The popup counts as showing while the field is non-null; both dismiss paths set it to null.
     */
    private boolean isAccountPopupShowing() {
        return accountPopup != null;
    }

    private void enableSmsButton() {
        smsLoginButton.setEnabled(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes getAccounts() directly, so the adapter must list accounts in that same
        // order.
        dismissAccountPopup();
        List<TimedItem> itemList = UserSession.getInstance().getAccounts();
        String account = itemList.get(position).name;
        EditText editText = (EditText) findViewById(R.id.login_edit_account);
        editText.setText(account);
        editText.setSelection(account.length());
    }

    /**
     * Sets the cancelled state first, so 505 replies that still arrive are ignored. It then
     * cancels each pending id, empties the list, re-enables the SMS button and hides the loading
     * dialog.
     */
    protected void cancelRequests() {
        setCancelState("cancel");
        LogUtils.logDebug("LoginActivity", "cancel RequestList,size=" + pendingRequestIds.size());
        // cancel all the pending login requests
        for (int requestId : pendingRequestIds) {
            LogUtils.logDebug("LoginActivity", "cancel requestId= " + requestId);
            NetRequestManager.getInstance().cancelRequest(requestId);
        }
        if (pendingRequestIds != null) {
            pendingRequestIds.clear();
        }
        enableSmsButton();
        dismissLoading();
    }

    /**
     * Any string other than "init" or "cancel" leaves both flags unchanged.
     */
    void setCancelState(String op) {
        if (op.equals("init")) {
            loginCancelled = false;
            cancelAcknowledged = false;
        } else if (op.equals("cancel")) {
            loginCancelled = true;
            cancelAcknowledged = true;
        }
    }
}
