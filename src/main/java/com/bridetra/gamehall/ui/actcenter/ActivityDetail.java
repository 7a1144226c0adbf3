/*
 * Shows one activity-center event picked by the "actid" intent extra. onCreate builds the top bar,
 * a retry/loading view and the detail content, which stays hidden until data arrives, then calls
 * onReLoginSuccess to request the detail through NetRequestManager. A reply with tag 401 is stored
 * in detailResult and announced to the handler as MSG_DETAIL_LOADED; showDetail copies that result
 * into the DownloadButtonHolder and PrizeSection and reveals the content. Two broadcast receivers
 * listen for download callbacks, connectivity changes and package add/remove events; onCreate
 * registers them and onDestroy unregisters them. The top-right button shares a randomly chosen
 * message through ShareManager.
 */
package com.bridetra.gamehall.ui.actcenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.download.services.DownloadHelper;
import com.bridetra.gamehall.download.services.DownloadHelper.DownloadStatus;
import com.bridetra.gamehall.helper.NetRequestManager;
import com.bridetra.gamehall.helper.NetworkProxy;
import com.bridetra.gamehall.helper.ResponseCallback;
import com.bridetra.gamehall.helper.TextStyleUtils;
import com.bridetra.gamehall.netresponse.BaseResult;
import com.bridetra.gamehall.stats.StatEvents;
import com.bridetra.gamehall.ui.ToastUtil;
import com.bridetra.gamehall.ui.base.NetBaseActivity;
import com.bridetra.gamehall.ui.base.RetryLoadView;
import com.bridetra.gamehall.ui.share.ShareManager;
import com.bridetra.gamehall.utils.SharedPrefsHelper;
import com.bridetra.gamehall.views.StrokeGradientTextView;

import java.util.Random;

public class ActivityDetail extends NetBaseActivity implements View.OnClickListener {
    private RetryLoadView loadingView = null;
    /**
     * Latest parsed detail: written in onNetSuccess and read by showDetail, it stays null until
     * the first tag-401 reply arrives.
     */
    ActivityDetailResult detailResult = null;
    DownloadButtonHolder downloadButton = null;
    private PrizeSection prizeSection = null;
    private View containerView = null;
    private String actId = null;
    private BroadcastReceiver packageReceiver = new ActivityDetailPackageReceiver(
            this);
    private ActivityDetailDownloadReceiver downloadReceiver = new ActivityDetailDownloadReceiver(
            this);
    /**
     * What code marks the "detail loaded" message that onNetSuccess sends to the handler.
     */
    private final int MSG_DETAIL_LOADED = 1401;
    private Handler handler = new ActivityDetailHandler(this);
    private View.OnClickListener retryListener = new ActivityDetailClickListener(
            this);

    /**
     * Sets up the shared top bar: the left button finishes the screen and the right one shares.
     * Both send clicks to onClick here, which tells them apart by view id.
     */
    private void initButtons() {
        View v = findViewById(R.id.top_buttons);
        View v1 = v.findViewById(R.id.choosebutton);
        v1.setOnClickListener(this);
        v1.setBackgroundResource(R.drawable.btn_bg_blue);
        ((TextView) v1).setText(R.string.flowcard_deal_back);
        View v2 = v.findViewById(R.id.bt_topRight);
        v2.setOnClickListener(this);
        v2.setBackgroundResource(R.drawable.btn_bg_blue);
        ((TextView) v2).setText(R.string.flowcard_deal_rebate_share);
        StrokeGradientTextView gradientTextView = (StrokeGradientTextView) v
                .findViewById(R.id.title_gradient_text);
        TextStyleUtils.setStyledText(
                gradientTextView,
                getString(R.string.activity_center_title));
        v.setBackgroundResource(R.drawable.top_bar_bg);
    }

    /**
     * The retry listener becomes the click handler for the loading view's retry action.
     */
    private void initLoadingView() {
        View loadingContainer = findViewById(R.id.loading_container);
        loadingView = new RetryLoadView(loadingContainer);
        loadingView.setClickListener(retryListener);
    }

    /**
     * Holders are created only while still null, so a second call keeps the existing ones. The
     * content starts GONE and only showDetail makes it visible.
     */
    private void initDetailViews() {
        View v = findViewById(R.id.content);
        containerView = v;
        if (downloadButton == null) {
            downloadButton = new DownloadButtonHolder(this,
                    v.findViewById(R.id.download_header_container));
        }
        if (prizeSection == null) {
            prizeSection = new PrizeSection(this,
                    v.findViewById(R.id.upgrade_prize_container));
        }
        containerView.setVisibility(View.GONE);
    }

    private void setupViews() {
        initButtons();
        initLoadingView();
        initDetailViews();
    }

    /**
     * Forwards to the loading view; onNetError passes false after a failed request.
     */
    void setLoading(boolean b) {
        loadingView.showContent(b);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        Intent intent = getIntent();
        // Null when the extra is absent; the value is passed as-is to queryGiftByName.
        actId = intent.getStringExtra("actid");
        setupViews();
        // Starts the first detail request; onReLoginSuccess also serves as the load entry point.
        onReLoginSuccess();
        // downloadReceiver gets download callbacks and connectivity changes. The "package" data
        // scheme is needed for PACKAGE_ADDED/REMOVED to match, because those broadcasts carry a
        // package: URI.
        IntentFilter intent2 = new IntentFilter();
        intent2.addAction("com.bridetra.gamehall.download.callback");
        intent2.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(downloadReceiver, intent2);
        IntentFilter intent3 = new IntentFilter();
        intent3.addAction("android.intent.action.PACKAGE_ADDED");
        intent3.addAction("android.intent.action.PACKAGE_REMOVED");
        intent3.addDataScheme("package");
        registerReceiver(packageReceiver, intent3);

    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        String intentActId = intent.getStringExtra("actid");
        // Reloads only when the new extra differs from the current id; the same id leaves the
        // shown page as it is.
        if (!actId.equals(intentActId)) {
            actId = intentActId;
            onReLoginSuccess();
        }
    }

    @Override
    protected void onDestroy() {
        // Balances the two registerReceiver calls made in onCreate.
        unregisterReceiver(downloadReceiver);
        unregisterReceiver(packageReceiver);
        super.onDestroy();
    }

    @Override
    public ResponseCallback getNetListener() {
        return super.getNetListener();
    }

    @Override
    protected void onReLoginSuccess() {
        super.onReLoginSuccess();
        // Without a network no request is made: the loading view is switched off and a toast tells
        // the user.
        boolean isAvailable = NetworkProxy.isNetworkAvailable(this);
        if (isAvailable) {
            NetRequestManager.getInstance().queryGiftByName(actId,
                    getNetListener());
        } else {
            loadingView.showContent(false);
            String text = getString(R.string.no_network);
            ToastUtil.showToast(this, text);
        }
    }

    @Override
    protected void onNetSuccess(int tag, BaseResult result) {
        super.onNetSuccess(tag, result);
        Message msg = null;
        // 401 is the detail query's tag, and ActivityDetailResult.parseJson also defaults its tag
        // to "401". Any other tag sends nothing.
        if (tag == 401) {
            detailResult = (ActivityDetailResult) result;
            msg = handler.obtainMessage(MSG_DETAIL_LOADED);
        }
        if (msg != null) {
            // The UI update goes through the handler instead of running inline here.
            handler.sendMessage(msg);
        }
    }

    @Override
    protected void onNetError(int tag, int error, String message) {
        super.onNetError(tag, error, message);
        // A null or empty server message gets no toast; the loading view is turned off either way.
        if (message != null && !message.equals("")) {
            ToastUtil.showToast(this, message);
        }
        setLoading(false);
    }

    /**
     * Shows bottom_btn_container only when b is true; if the layout has no such view, nothing
     * happens.
     */
    private void setContainerVisible(boolean b) {
        View container = findViewById(R.id.bottom_btn_container);
        if (container != null) {
            int visibility = View.GONE;
            if (b) {
                visibility = View.VISIBLE;
            }
            container.setVisibility(visibility);
        }
    }

    /**
     * Does nothing until detailResult is set.
     */
    final void showDetail() {
        if (detailResult != null) {
            if (downloadButton != null) {
                downloadButton.setIcon(detailResult.getIconUrl());
                downloadButton.setTimeText(detailResult.getGameName());
                downloadButton.setSubtitle(detailResult.getTopic());
                // Start and end times fill the title line as "start - end".
                downloadButton.setTitleAndSize(detailResult.getStartTime(),
                        detailResult.getEndTime());
                downloadButton.setInstalledState(detailResult.isInstalled());
                downloadButton.bindDownloadInfo(detailResult.getGamePackage(),
                        detailResult.getGameUrl(),
                        detailResult.getGameVersionCode(),
                        detailResult.getGameAction(), detailResult.getGameId(),
                        detailResult.getFlag());
                downloadButton.setReferrer(detailResult.getGameAction());
                downloadButton.setGameAction(detailResult.getExtraText());
                boolean timeout = detailResult.isTimeout();
                // The bottom button area is shown only for a result whose timeout flag is true.
                setContainerVisible(timeout);

                // Installation is checked again at display time and overrides the state parsed
                // earlier. This way a package added or removed since the reply is reflected.
                boolean b1 = ActivityCenterManager.getInstance().isInstalled(
                        this, detailResult.getGamePackage());
                int downloadProgress = DownloadHelper.getDownloadProgress(
                        detailResult.getGameUrl(), detailResult.getGamePackage());
                downloadButton.setInstalledState(b1);
                DownloadStatus downloadStatus = DownloadHelper
                        .getDownloadStatus(detailResult.getGamePackage(),
                                detailResult.getGameUrl());
                // UNDOWNLOAD, DOWNLOADED and INSTALLED go through refreshStatus. Any other status
                // is treated as in progress: on Wi-Fi the current percentage and bar are shown,
                // otherwise the plain button comes back.
                if (downloadStatus.equals(DownloadStatus.UNDOWNLOAD)
                        || downloadStatus.equals(DownloadStatus.DOWNLOADED)
                        || downloadStatus.equals(DownloadStatus.INSTALLED)) {
                    downloadButton.refreshStatus();
                } else {
                    boolean isConnected = NetworkProxy
                            .isWifiConnected(super.getApplicationContext());
                    if (isConnected) {
                        downloadButton.showDownloadPercent(downloadProgress);
                        downloadButton.showDownloadProgress(downloadProgress);
                    } else {
                        downloadButton.showDownloadButton();
                    }
                }
            }
            if (prizeSection != null) {
                prizeSection.setRules(detailResult.getDescription());
                prizeSection.setDescription(detailResult.getRule());
                // A 14dp left margin, applied to each newly inflated prize view.
                int offsetPx = dipToPx(14.0f);
                prizeSection.showPrizes(detailResult.getPrizes(), offsetPx);
            }
            // initDetailViews hid the content; it is revealed only here.
            containerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.choosebutton) {
            finish();
        } else if (id == R.id.bt_topRight) {
            // Sharing needs a network; without one only a toast is shown.
            boolean isAvailable = NetworkProxy.isNetworkAvailable(this);
            if (!isAvailable) {
                String text = getString(R.string.no_network);
                ToastUtil.showToast(this, text);
            } else {
                StatEvents.logActivityShareClick(this);
                String[] shareMsgs = getResources().getStringArray(
                        R.array.activity_center_share_msg);
                if ((shareMsgs != null) && (shareMsgs.length > 0)) {
                    // pick one of the configured share messages at random
                    Random random = new Random();
                    int seed = random.nextInt();
                    // Turns the random seed into an array position; for example, seed -7 with 3
                    // messages gives 7 % 3 = 1.
                    int index = Math.abs(seed) % shareMsgs.length;
                    Bundle shareContentBundle = new Bundle();
                    logEvent("Contents: " + shareMsgs.toString() + " | index: "
                            + index);
                    logEvent("Fetched: " + shareMsgs[index]);
                    if ((index < 0) || index >= shareMsgs.length) {
                        index = 1;
                    }
                    Context appContext = getApplicationContext();
                    SharedPrefsHelper prefs = SharedPrefsHelper.getInstance(appContext);
                    // The award count comes from preferences and falls back to 200. The coin
                    // amount is fixed at 200, and both values fill the prompt format string.
                    int shareAwardCount = prefs.getIntOrDefault("share_award_count", 200);
                    int awardCoins = 200;
                    String shareContent = shareMsgs[index];
                    int shareType = 1;
                    String sharePrompt = getString(
                            R.string.share_license_content_format, shareAwardCount,
                            awardCoins);
                    shareContentBundle.putString("share_prompt", sharePrompt);
                    shareContentBundle.putString("share_content", shareContent);
                    shareContentBundle.putInt("share_type", shareType);
                    // ShareManager.shareBundle receives the prompt, the chosen message and type 1
                    // under the keys share_prompt, share_content and share_type.
                    ShareManager shareManager = ShareManager.getInstance();
                    shareManager.shareBundle(this, shareContentBundle);
                } else {
                    // When the resource array is empty, nothing is shared and only an error is
                    // logged.
                    String errorMsg = "String to be shared is NULL!!";
                    logError(errorMsg);
                }
            }
        }
    }
}
