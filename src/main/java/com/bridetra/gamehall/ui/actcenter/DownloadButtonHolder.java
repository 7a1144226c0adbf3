/*
 * Drives the game header of the activity detail page: icon, name, time range, subtitle, and one
 * action button that doubles as a percentage label over a progress bar. ActivityDetail fills it
 * through the setters and bindDownloadInfo, then calls refreshStatus, the progress methods or
 * showDownloadButton depending on download status. A click either launches the installed game,
 * after a user-status check through SwitchUserCallback when online, or starts, continues or
 * completes a download through DownloadHelper. The activity flag gates clicks and downloads: null,
 * empty or "0" disables them.
 */
package com.bridetra.gamehall.ui.actcenter;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.download.util.DownloadConfig;
import com.bridetra.gamehall.download.services.DownloadHelper;
import com.bridetra.gamehall.helper.NetRequestManager;
import com.bridetra.gamehall.helper.NetworkProxy;
import com.bridetra.gamehall.image.ImageLoader;
import com.bridetra.gamehall.stats.StatEvents;
import com.bridetra.gamehall.ui.ToastUtil;
import com.bridetra.gamehall.ui.base.RoundCornerImageView;
import com.bridetra.gamehall.utils.AppLauncher;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class DownloadButtonHolder implements View.OnClickListener {
    /**
     * Shared by all holders and built once when the class loads, with the default game icon as
     * placeholder.
     */
    private static DisplayImageOptions imageOptions;
    /**
     * activity, packageName, gameName and referrer are package-private because SwitchUserCallback
     * reads them to launch the game.
     */
    Activity activity = null;
    private RoundCornerImageView iconView = null;
    private TextView actionButton = null;
    private ProgressBar progressBar = null;
    private TextView timeText = null;
    private TextView subtitleText = null;
    private TextView titleText = null;
    String packageName = null;
    private String gameUrl = null;
    String gameName = "";
    private int versionCode = 0;
    private boolean isInstalled = false;
    String referrer = "";
    private String actFlag = "";
    private String gameAction = "";

    public DownloadButtonHolder(Activity activity, View v) {
        this.activity = activity;
        bindViews(v);
    }

    static {
        imageOptions = ImageLoader
                .createOptions(R.drawable.default_gameicon_right_top);
    }

    public void setReferrer(String ref) {
        referrer = ref;
    }

    // an empty or "0" activity flag means the game button is inactive
    private boolean isFlagDisabled(String actFlag) {
        boolean b = false;
        if ((actFlag == null || "".equals(actFlag)) || "0".equals(actFlag)) {
            b = true;
        }
        return b;
    }

    private void hideProgress() {
        if (actionButton != null) {
            actionButton.setVisibility(View.INVISIBLE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * ref becomes the referrer used for downloads and launches. With a disabled flag, both the
     * action button and the progress bar are hidden right away.
     */
    public void bindDownloadInfo(String packageName, String url,
            int versionCode, String ref, String name, String actFlag) {
        this.packageName = packageName;
        this.gameUrl = url;
        this.versionCode = versionCode;
        referrer = ref;
        gameName = name;
        this.actFlag = actFlag;
        if (isFlagDisabled(actFlag)) {
            hideProgress();
        }
    }

    /**
     * The label is the open-game text in either state; only the background changes, and resource 0
     * removes it.
     */
    public void setInstalledState(boolean b) {
        isInstalled = b;
        actionButton.setText(R.string.activity_center_open_game);
        if (b) {
            actionButton.setBackgroundResource(R.drawable.button_blue_selector_right);
        } else {
            actionButton.setBackgroundResource(0);
        }
    }

    /**
     * Example: 37 shows "37%" with no button background; the bar's value itself is left unchanged,
     * unlike in setProgressValue.
     */
    public void showDownloadPercent(int percentage) {
        if (progressBar.getVisibility() != View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
        }
        String percent = percentage + "%";
        actionButton.setText(percent);
        actionButton.setBackgroundResource(0);
    }

    /**
     * Resets to the button only when progress is 0 or less, or 100 or more; in between, the
     * current display is left alone.
     */
    public void refreshStatus() {
        int progress = DownloadHelper.getDownloadProgress(gameUrl, packageName);
        if ((progress <= 0) || (progress >= 100)) {
            showDownloadButton();
        }
    }

    /**
     * Also restores the clickability that startDownload turns off.
     */
    public void showDownloadButton() {
        progressBar.setVisibility(View.INVISIBLE);
        actionButton.setText(R.string.activity_center_open_game);
        actionButton.setBackgroundResource(R.drawable.button_blue_selector_right);
        actionButton.setClickable(true);
    }

    public void setProgressValue(int percent) {
        if (progressBar.getVisibility() != View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
        }
        progressBar.setProgress(percent);
        actionButton.setBackgroundResource(0);
        String text = percent + "%";
        actionButton.setText(text);
    }

    /**
     * Both values must be non-null; "A" and "B" give "A - B".
     */
    public void setTitleAndSize(String startTime, String endTime) {
        if (startTime != null && endTime != null) {
            titleText.setText(startTime + " - " + endTime);
        }
    }

    public void setSubtitle(String subtitle) {
        if (subtitle != null) {
            subtitleText.setText(subtitle);
        }
    }

    /**
     * A null value leaves the previous text in place.
     */
    public void setTimeText(String timeText) {
        if (timeText != null) {
            this.timeText.setText(timeText);
        }
    }

    public void showDownloadProgress(int progress) {
        setProgressValue(progress);
    }

    public void setIcon(String url) {
        if (url != null && url.length() > 0) {
            iconView.setImageUrl(url);
        }
    }

    /**
     * Each id must exist under v, because these views are later used without null checks. The
     * action button is the only click target.
     */
    private void bindViews(View v) {
        titleText = (TextView) v.findViewById(R.id.title_and_size);
        subtitleText = (TextView) v.findViewById(R.id.download_subtitle);
        timeText = (TextView) v.findViewById(R.id.download_time);
        progressBar = (ProgressBar) v.findViewById(R.id.download_progress);
        actionButton = (TextView) v.findViewById(R.id.download_action);
        iconView = (RoundCornerImageView) v.findViewById(R.id.download_icon);
        iconView.setDefaultImage(imageOptions);
        actionButton.setOnClickListener(this);
        actionButton.setClickable(true);
    }

    /**
     * Continues only a partial download: the game is not installed, progress is strictly between 0
     * and 100, DownloadConfig allows downloads, and the flag is enabled. Example: progress 40
     * passes, shows "40%" and makes the button unclickable until showDownloadButton runs.
     */
    public void startDownload() {
        int progress = DownloadHelper.getDownloadProgress(gameUrl, packageName);
        if (!isInstalled && (100 > progress) && (progress > 0)
                && DownloadConfig.isDownloadAllowed()
                && !isFlagDisabled(actFlag)) {
            DownloadHelper.handleDownloadClickWithText(activity,
                    gameUrl, packageName, versionCode, progressBar, referrer,
                    0L, gameName, null);
            showDownloadPercent(progress);
            actionButton.setClickable(false);
        }
    }

    @Override
    public void onClick(View v) {
        // With a disabled flag, clicks are ignored completely, including the stat event.
        if (v.getId() == R.id.download_action && !isFlagDisabled(actFlag)) {
            StatEvents.logActivityGameEnterClick(activity);
            ActivityCenterManager manager = ActivityCenterManager
                    .getInstance();
            // Installation is checked again on each click instead of using the stored state.
            isInstalled = manager.isInstalled(activity, packageName);
            if (isInstalled) {
                // Online, the user status is queried first and SwitchUserCallback launches the
                // game or redirects; offline, the game launches directly.
                boolean isAvailable = NetworkProxy
                        .isNetworkAvailable(activity);
                if (isAvailable) {
                    NetRequestManager manager2 = NetRequestManager
                            .getInstance();
                    manager2.queryUserStatus(new SwitchUserCallback(this));
                } else {
                    AppLauncher.launchApp(activity, packageName, gameName,
                            2, referrer);
                }
            } else {
                // The value is a progress percentage, and 100 means the file is fully downloaded.
                int downloadState = DownloadHelper.getDownloadProgress(gameUrl,
                        packageName);
                // Incomplete with downloads allowed: start or continue and show the percentage.
                // Complete: hand off to handleDownloadClickWithText without a text view.
                // Incomplete but not allowed: a toast about needing Wi-Fi.
                if ((100 != downloadState)
                        && (DownloadConfig.isDownloadAllowed())) {
                    DownloadHelper.handleDownloadClick(activity,
                            gameUrl, packageName, versionCode, progressBar,
                            referrer, 0L, gameName, actionButton);
                    showDownloadPercent(downloadState);
                } else {
                    if (100 == downloadState) {
                        DownloadHelper.handleDownloadClickWithText(
                                activity, gameUrl, packageName, versionCode,
                                progressBar, referrer, 0L, gameName, null);
                    } else if ((100 != downloadState)
                            && (!DownloadConfig.isDownloadAllowed())) {
                        Activity context = this.activity;
                        String text = context.getString(R.string.need_wifi_for_download);
                        ToastUtil.showToast(context, text);
                    }
                }
            }
        }
    }

    public void setGameAction(String extraText) {
        gameAction = extraText;
    }
}
