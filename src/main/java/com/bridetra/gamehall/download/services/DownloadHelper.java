/*
 * Static front end for the download feature: UI code calls these methods, which either send
 * numbered commands to DownloadService as startService intents or act on local files and
 * preferences directly. getDownloadStatus derives a state from the installed packages, the local
 * file, the stored expected length, DownloadManager's task lists and a saved preference. The two
 * click handlers switch on that state to start, pause, resume, install or launch. Static maps hold
 * url-to-name entries and cached progress percentages, and one static warning dialog is shared
 * across calls so that a later click can dismiss a dialog left open by an earlier one.
 */
package com.bridetra.gamehall.download.services;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.app.Constants;
import com.bridetra.gamehall.app.GameHallApplication;
import com.bridetra.gamehall.app.UserSession;
import com.bridetra.gamehall.dialog.DataWarningDialog;
import com.bridetra.gamehall.dialog.DownloadDialog;
import com.bridetra.gamehall.download.util.DownloadConfig;
import com.bridetra.gamehall.download.prefs.DownloadPrefs;
import com.bridetra.gamehall.helper.DeviceInfo;
import com.bridetra.gamehall.helper.GameHallPrefs;
import com.bridetra.gamehall.helper.NetRequestManager;
import com.bridetra.gamehall.helper.NetworkProxy;
import com.bridetra.gamehall.stats.InstallStats;
import com.bridetra.gamehall.ui.RootUserActivity;
import com.bridetra.gamehall.ui.ToastUtil;
import com.bridetra.gamehall.utils.AppLauncher;
import com.bridetra.gamehall.utils.GeneralUtil;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.HashMap;

public class DownloadHelper {

    /**
     * States returned by getDownloadStatus; PAUSEING also covers a download that was started
     * earlier but has no task running now.
     */
    public enum DownloadStatus {
        UNDOWNLOAD,
        DOWNLOADED,
        INSTALLED,
        DOWNLOADING,
        PAUSEING
    }

    /**
     * Maps each url passed to startDownload to its display name; this class only adds entries.
     */
    public static HashMap<String, String> pendingPaths = new HashMap<String, String>();
    /**
     * When true, every click handler skips the mobile-data warning dialog.
     */
    static boolean dialogShown = false;
    /**
     * Single shared warning dialog: each new warning replaces the reference, and the branches that
     * proceed without a warning dismiss it if it is still showing.
     */
    private static DataWarningDialog progressDialog;

    /**
     * Checks external storage, makes sure the download directory exists, then sends command 2,
     * which the service routes to resumeOnNetwork; with a missing or read-only card only a toast
     * is shown and the service is not contacted.
     */
    public static void checkSdAndStart() {
        // Cleared first so that cached percentages are recomputed from disk on the next
        // getDownloadProgress call.
        clearProgressMap();
        if (!DownloadConfig.hasSdCard()) {
            ToastUtil.showToast(GameHallApplication.getInstance(), "未发现SD卡");
        }
        else if (!DownloadConfig.isSdCardWritable()) {
            ToastUtil.showToast(GameHallApplication.getInstance(), "SD卡不能读写");
        }
        else {
            // A failure to create the directory is only logged; command 2 is still sent.
            try {
                DownloadConfig.ensureDir("bridetra/GameHall/download/");
            } catch (IOException e) {
                e.printStackTrace();
            }
            sendServiceCommand(null, 2);
        }
    }

    /**
     * Builds the command intent with the action the service checks; type selects the operation and
     * url is added only when non-empty, so commands 2 and 7 carry no url. The service maps 2 to
     * resume on network, 3 to pause, 4 to cancel, 5 to resume by url, 6 to start and 7 to release
     * and stop.
     */
    public static void sendServiceCommand(String path, int type) {
        Intent intent = new Intent("com.bridetra.gamehall.download.services.IDownloadService");
        // Setting the package makes the intent explicit, which Android requires for starting a
        // service on recent API levels.
        intent.setPackage(GameHallApplication.getInstance().getPackageName());
        intent.putExtra("type", type);
        if (!TextUtils.isEmpty(path)) {
            intent.putExtra("url", path);
        }
        GameHallApplication.getInstance().startService(intent);
    }

    public static void stopAllDownloads() {
        sendServiceCommand(null, 7);
    }

    /**
     * Sends command 6, then records bookkeeping: the name in pendingPaths, a "download" preference
     * keyed by url, a server query and two statistics logs. getDownloadStatus later reads that
     * preference as proof the download was started, so the url reports PAUSEING whenever no task
     * holds it.
     */
    public static void startDownload(String url, ProgressBar progressBar, String name) {

        sendServiceCommand(url, 6);
        // The field is public and non-final, so it is re-created here if something set it to null.
        if (pendingPaths == null) {
            pendingPaths = new HashMap<String, String>();
        }
        pendingPaths.put(url, name);

        GameHallPrefs.savePref(GameHallApplication.getInstance().getApplicationContext(), url, "download");

        NetRequestManager.getInstance().queryByTwoStrings(name, "0", null);

        InstallStats.logDownloadCount(GameHallApplication.getInstance()
                .getApplicationContext(), name);
        InstallStats.logDownloadDevices(GameHallApplication.getInstance()
                .getApplicationContext(), DeviceInfo.getChannelId());
    }

    public static void cancelDownload(String url) {
        sendServiceCommand(url, 4);
    }

    public static void pauseDownload(String url) {
        sendServiceCommand(url, 3);
    }

    /**
     * With storage ready this sends command 5, which the service routes to resumeTaskByUrl; the
     * click handlers use it to continue a paused download. Without storage it deletes the local
     * file for the url instead, and a malformed url is only logged.
     */
    public static void removeDownload(String url, ProgressBar progressBar) {

        if (DownloadConfig.isSdCardReady()) {
            sendServiceCommand(url, 5);
        }
        else {
            try {
                File target = DownloadTask.fileForUrl(url);
                if (target.exists()) {
                    target.delete();
                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Decides the state in a fixed order: installed package, then a finished file, then queued
     * task, running task, saved preference, and finally not downloaded. The order matters: an
     * installed package reports INSTALLED even when a partial file exists.
     */
    public static DownloadStatus getDownloadStatus(String packageName, String url) {
        DownloadStatus status;
        if (isInstalled(packageName)) {
            status = DownloadStatus.INSTALLED;
        }
        else {
            try {
                File target = DownloadTask.fileForUrl(url);
                if (target.exists()) {

                    // The expected total length stored per url; equality with the file length is
                    // the only test for a finished download. Example: stored 2048 and file 2048
                    // give DOWNLOADED, while a file of 1024 falls through to the task checks.
                    long ret = DownloadPrefs.getLong
                            (GameHallApplication.getInstance(), url);
                    if (ret == target.length()) {
                        return DownloadStatus.DOWNLOADED;
                    }

                    // A url that is queued but not yet running counts as paused.
                    DownloadManager dm = DownloadManager.getInstance();
                    for (DownloadTask task : dm.getPendingTasks()) {
                        if (task.getUrl().equals(url)) {
                            return DownloadStatus.PAUSEING;
                        }
                    }

                    for (DownloadTask task : dm.getActiveTasks()) {
                        if (task.getUrl().equals(url)) {
                            return DownloadStatus.DOWNLOADING;
                        }
                    }

                    // A preference written by startDownload means the download was started earlier
                    // even though no task holds it now.
                    String pause = GameHallPrefs.getPref(GameHallApplication.getInstance(), url);
                    if (!TextUtils.isEmpty(pause)) {
                        return DownloadStatus.PAUSEING;
                    }
                    else {
                        // A partial file with no task and no preference is treated as stale and
                        // deleted, so a later start begins from zero.
                        target.delete();
                        status = DownloadStatus.UNDOWNLOAD;
                    }
                }
                else {
                    // Without a file the pending list is not consulted, so a queued url reports
                    // PAUSEING only through its preference and UNDOWNLOAD without one.
                    DownloadManager dm = DownloadManager.getInstance();
                    for (DownloadTask task : dm.getActiveTasks()) {
                        if (task.getUrl().equals(url)) {
                            return DownloadStatus.DOWNLOADING;
                        }
                    }

                    String pause = GameHallPrefs.getPref(GameHallApplication.getInstance().getApplicationContext(),
                            url);
                    if (!TextUtils.isEmpty(pause)) {
                        return DownloadStatus.PAUSEING;
                    }
                    else {
                        status = DownloadStatus.UNDOWNLOAD;
                    }
                }
            } catch (MalformedURLException e) {
                // A url that fileForUrl cannot parse is reported as not downloaded.
                status = DownloadStatus.UNDOWNLOAD;
            }
        }

        return status;

    }

    /**
     * Returns null when the url is malformed; installFromUrl checks for that before building the
     * install intent.
     */
    public static File getDownloadFile(String url) {
        File target = null;

        try {
            target = DownloadTask.fileForUrl(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        return target;
    }

    /**
     * NameNotFoundException leaves packageInfo null, which yields false; any package
     * PackageManager knows counts as installed.
     */
    private static boolean isInstalled(String packageName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = GameHallApplication.getInstance()
                    .getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (packageInfo != null) {
            return true;
        }
        return false;
    }


    public static void installFromUrl(Context context, String url) {

        File target = getDownloadFile(url);
        if (target != null) {
            startInstallIntent(context, target.getAbsolutePath());
        }
    }


    /**
     * Opens the system installer with a file URI and the APK MIME type; FLAG_ACTIVITY_NEW_TASK
     * lets a non-Activity context such as the application start the activity.
     */
    public static void startInstallIntent(Context context, String filePath) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri uri = Uri
                .parse("file://"
                        + filePath);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Handles the error callback intent: every error code takes the default branch, so only the
     * count decides whether a toast appears. The two broadcast methods in this class send a count
     * of 1, which stays below the threshold.
     */
    public static void handleDownloadError(Context context, Intent intent) {
        DownloadTask.DownloadErrorCode error = (DownloadTask.DownloadErrorCode) intent.getSerializableExtra("error_code");

        switch (error) {
            default: {
                int errorCount = intent.getIntExtra("error_count", 0);
                // toast only once the error count reaches 2
                if (errorCount >= 2) {
                    ToastUtil.showToast(context,
                            context.getString(R.string.alert_download_connection_error));
                }
            }
        }
    }

    /**
     * Sends a callback broadcast of type 9 with NETWORK_ERROR and count 1; the click handlers call
     * it after showing the no-network toast.
     */
    private static void broadcastNetworkError(String path) {
        DownloadTask.DownloadErrorCode error = DownloadTask.DownloadErrorCode.NETWORK_ERROR;
        Intent intent = new Intent("com.bridetra.gamehall.download.callback");
        intent.putExtra("type", 9);
        intent.putExtra("url", path);
        intent.putExtra("error_code", error);
        intent.putExtra("error_count", 1);
        GameHallApplication.getInstance().sendBroadcast(intent);
    }

    /**
     * Same broadcast shape with CANCELLED; being package-private, its callers sit in this package.
     */
    static void broadcastCancelled(String path) {
        DownloadTask.DownloadErrorCode error = DownloadTask.DownloadErrorCode.CANCELLED;
        Intent intent = new Intent("com.bridetra.gamehall.download.callback");
        intent.putExtra("type", 9);
        intent.putExtra("url", path);
        intent.putExtra("error_code", error);
        intent.putExtra("error_count", 1);
        GameHallApplication.getInstance().sendBroadcast(intent);
    }

    /**
     * Acts on a button press according to getDownloadStatus: not downloaded starts, paused
     * resumes, downloading pauses, downloaded installs, installed offers an update or launches.
     * The first two states may show the mobile-data warning first and need both network and
     * storage. versionCode and className are read only in the INSTALLED branch, packageSize only
     * when a warning dialog is built.
     */
    public static void handleDownloadClick(final Context context, final String url,
                                           final String packageName, int versionCode, final ProgressBar progressBar, final String className, long packageSize,
                                           final String name, final TextView textView) {

        DownloadStatus status = getDownloadStatus(packageName, url);

        switch (status) {
            case UNDOWNLOAD: {

                // The warning appears only when a network exists, it is not Wi-Fi, mobile
                // downloads are not allowed globally and dialogShown is false.
                if (NetworkProxy.isNetworkAvailable(context)
                        && !NetworkProxy.isWifiConnected(context) && !Constants.mobileDownloadAllowed
                        && !dialogShown) {
                    progressDialog = new DataWarningDialog(context,
                            R.style.dialog_common);
                    // show can throw BadTokenException when the context's window is gone; it is
                    // swallowed and setTaskData still runs on the dialog.
                    try {
                        progressDialog.show();
                    }
                    catch (WindowManager.BadTokenException e) {
                    }

                    // The dialog receives two action objects and a size; a packageSize of 0 falls
                    // back to the stored expected length for the url.
                    progressDialog
                            .setTaskData(new ResetViewAction(progressBar, textView, url),
                                    new StartWithProgressAction(progressBar, url, name, context),
                                    packageSize == 0 ? DownloadPrefs.getLong
                                            (GameHallApplication.getInstance(), url) : packageSize);
                }
                else if (NetworkProxy.isNetworkAvailable(context)) {
                    // Dismisses a warning left over from an earlier click; an
                    // IllegalArgumentException from a detached window is ignored.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        try {
                            progressDialog.dismiss();
                        }
                        catch (IllegalArgumentException e) {
                        }
                    }
                    if (DownloadConfig.isSdCardReady()) {
                        // The bar is shown and reset to 0 before the start command, since a new
                        // download always begins empty.
                        if (progressBar != null) {
                            progressBar.setVisibility(View.VISIBLE);
                            progressBar.setProgress(0);
                        }
                        DownloadHelper.startDownload(url, progressBar, name);
                    }
                    else {
                        ToastUtil.showToast(context,
                                context.getString(R.string.dialog_content_sd_cannot_active));
                    }
                }
                else {
                    ToastUtil.showToast(context,
                            context.getString(R.string.toast_no_network));
                    // Network missing: a toast plus the NETWORK_ERROR broadcast, and no command is
                    // sent.
                    broadcastNetworkError(url);
                }
            }

            break;
            case PAUSEING: {

                // This condition is the negation of the warning condition used for UNDOWNLOAD, so
                // the warning dialog is built in the else branch; with no network the inner check
                // falls through to the toast.
                if (!NetworkProxy.isNetworkAvailable(context) || NetworkProxy.isWifiConnected(context) || Constants.mobileDownloadAllowed || dialogShown) {
                    if (NetworkProxy.isNetworkAvailable(context)) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            try {
                                progressDialog.dismiss();
                            }
                            catch (IllegalArgumentException e) {
                            }
                        }
                        if (DownloadConfig.isSdCardReady()) {
                            if (progressBar != null) {
                                progressBar.setVisibility(View.VISIBLE);
                            }
                            // Storage was just checked, so removeDownload takes its command-5 path
                            // and resumes the task.
                            DownloadHelper.removeDownload(url, progressBar);
                        }
                        else {
                            ToastUtil.showToast(context,
                                    context.getString(R.string.dialog_content_sd_cannot_active));
                        }
                    }
                    else {
                        ToastUtil.showToast(context, context.getString(R.string.toast_no_network));
                        broadcastNetworkError(url);
                    }
                }
                else {
                    progressDialog = new DataWarningDialog(context,
                            R.style.dialog_common);
                    try {
                        progressDialog.show();
                    }
                    catch (WindowManager.BadTokenException e) {
                    }
                    progressDialog.setTaskData(new ClearNameAction(url),
                                    new StartDownloadAction(progressBar, url, context),
                                    packageSize == 0 ? DownloadPrefs.getLong
                                            (GameHallApplication.getInstance(), url) : packageSize);
                }

            }

            break;
            case DOWNLOADING: {

                // Command 3; the service pauses the running task for this url.
                DownloadHelper.pauseDownload(url);
                break;
            }
            case DOWNLOADED: {
                openDownloadedFile(context, url);
                break;
            }
            case INSTALLED: {

                // -1 when the package cannot be found.
                int installedVersionCode = getInstalledVersionCode(context, packageName);


                // Any differing version code, higher or lower, opens the update prompt;
                // DownloadDialog needs an Activity, so a non-Activity context fails at the cast.
                if (installedVersionCode >= 0 && installedVersionCode != versionCode) {

                    DownloadDialog dialog = new DownloadDialog(
                            (Activity) context);
                    dialog.showDownloadPrompt(url, packageName, progressBar);
                }

                else if (NetworkProxy.isNetworkAvailable(context)) {

                    // When online, the user status query runs first and its result goes to
                    // LoginRequiredCallback with the package and class name; offline, the app is
                    // launched directly.
                    NetRequestManager.getInstance().queryUserStatus
                            (new LoginRequiredCallback(context, packageName, className));
                }
                else {
                    AppLauncher.launchApp(context, packageName, className);
                }
            }

            break;

            default:
                break;
        }
    }

    /**
     * Same state machine as handleDownloadClick, but it returns early on an empty packageName or
     * url, updates the text label after starting, resuming or pausing, and gives the warning
     * dialog and the status query different action and callback classes.
     */
    public static void handleDownloadClickWithText(final Context context, final String url,
                                                   final String packageName, int versionCode, final ProgressBar progressBar,
                                                   final String className, long packageSize, final String name, final TextView textView) {

        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(url)) {
            return;
        }

        DownloadStatus status = getDownloadStatus(packageName, url);

        switch (status) {

            case PAUSEING: {
                // Unlike handleDownloadClick, the paused state uses the plain warning condition
                // here, with the resume path in the else-if branch.
                if (NetworkProxy.isNetworkAvailable(context) &&
                        !NetworkProxy.isWifiConnected(context) && !Constants.mobileDownloadAllowed && !dialogShown) {
                    progressDialog = new DataWarningDialog(context,
                            R.style.dialog_common);
                    try {
                        progressDialog.show();
                    }
                    catch (WindowManager.BadTokenException e) {
                    }

                    progressDialog.setTaskData(new ClearTaskAction(url),
                            new PauseOrStartAction(progressBar, url, textView, context),
                            packageSize == 0 ? DownloadPrefs.getLong
                                    (GameHallApplication.getInstance(), url) : packageSize);
                }
                else if (NetworkProxy.isNetworkAvailable(context)) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        try {
                            progressDialog.dismiss();
                        }
                        catch (IllegalArgumentException e) {

                        }
                    }
                    if (DownloadConfig.isSdCardReady()) {
                        if (progressBar != null) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                        // Resumes through command 5 and then shows the same label text as after a
                        // fresh start.
                        DownloadHelper.removeDownload(url, progressBar);
                        if (textView != null) {
                            textView.setText("暂停");
                        }
                    }
                    else {
                        ToastUtil.showToast(context,
                                context.getString(R.string.dialog_content_sd_cannot_active));
                    }
                }
                else {
                    ToastUtil.showToast(context,
                            context.getString(R.string.toast_no_network));
                    broadcastNetworkError(url);
                }
            }

            break;

            case UNDOWNLOAD: {

                if (NetworkProxy.isNetworkAvailable(context) &&
                        !NetworkProxy.isWifiConnected(context) && !Constants.mobileDownloadAllowed && !dialogShown) {

                    progressDialog = new DataWarningDialog(context,
                            R.style.dialog_common);

                    try {
                        progressDialog.show();
                    }
                    catch (WindowManager.BadTokenException e) {

                    }

                    progressDialog.setTaskData(new ClearUrlAction(url),
                            new PauseDownloadAction(progressBar, url, name, textView, context),
                            packageSize == 0 ? DownloadPrefs.getLong
                                    (GameHallApplication.getInstance(), url) : packageSize);
                }
                else if (NetworkProxy.isNetworkAvailable(context)) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        try {
                            progressDialog.dismiss();
                        }
                        catch (IllegalArgumentException e) {
                        }
                    }
                    if (DownloadConfig.isSdCardReady()) {
                        if (progressBar != null) {
                            progressBar.setVisibility(View.VISIBLE);
                            progressBar.setProgress(0);
                        }

                        // The label is changed only after the start command is sent, and only when
                        // storage was ready.
                        DownloadHelper.startDownload(url, progressBar, name);

                        if (textView != null) {
                            textView.setText("暂停");
                        }
                    }
                    else {
                        ToastUtil.showToast(context,
                                context.getString(R.string.dialog_content_sd_cannot_active));
                    }
                }
                else {
                    ToastUtil.showToast(context,
                            context.getString(R.string.toast_no_network));
                    broadcastNetworkError(url);
                }
            }

            break;
            case DOWNLOADING: {

                DownloadHelper.pauseDownload(url);

                if (textView != null) {
                    // After pausing, the label switches to the resume text.
                    textView.setText("继续");
                }
                break;
            }
            case DOWNLOADED: {
                openDownloadedFile(context, url);
                break;
            }
            case INSTALLED: {

                int installedVersionCode = getInstalledVersionCode(context,
                        packageName);

                if (installedVersionCode >= 0
                        && installedVersionCode != versionCode) {
                    DownloadDialog dialog = new DownloadDialog(
                            (Activity) context);
                    dialog.showDownloadPrompt(url, packageName, progressBar);
                }
                else if (NetworkProxy.isNetworkAvailable(context)) {
                    // Same online check as the other handler, but the result goes to
                    // OpenApkCallback.
                    NetRequestManager.getInstance().queryUserStatus
                            (new OpenApkCallback(context, packageName, className));
                }
                else {

                    AppLauncher.launchApp(context, packageName, className);
                }
            }

            break;

            default:
                break;
        }
    }

    /**
     * Only versionCode is read from the returned info; -1 means not installed, and the callers' >=
     * 0 test relies on that value.
     */
    public static int getInstalledVersionCode(Context context, String packageName) {
        int versionCode = -1;
        try {
            versionCode = context.getPackageManager()
                    .getPackageInfo(packageName,
                            PackageManager.GET_CONFIGURATIONS).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }


    private static void clearProgressMap() {
        progressMap.clear();
    }

    /**
     * Returns a percentage from 0 upward, caching every computed value except the DOWNLOADED case.
     * Example trace: not finished, nothing cached, not installed, file of 512 bytes with 2048
     * expected gives 25, which is cached.
     */
    public static int getDownloadProgress(String url, String packageName) {
        int progress = 0;

        // DOWNLOADED returns 100 before the cache lookup and without caching, so a finished file
        // wins over a stale cached value.
        if (getDownloadStatus(packageName, url) == DownloadStatus.DOWNLOADED) {
            progress = 100;
            return progress;
        }

        // A cached value is returned as is until clearProgressMap or putProgress replaces it, so a
        // value read here does not follow the file as it grows.
        Integer cachedProgress = progressMap.get(url);
        if (cachedProgress != null) {
            return cachedProgress;
        }

        // An installed package with no file counts as complete and is cached as 100.
        if (isInstalled(packageName)) {
            progress = 100;
            putProgress(url, progress);
            return progress;
        }

        try {
            File target = DownloadTask.fileForUrl(url);
            if (target.exists()) {
                long max = DownloadPrefs.getLong
                        (GameHallApplication.getInstance(), url);
                if (max > 0) {
                    // Example: 512 bytes on disk with 2048 expected gives 512*100/2048 = 25; the
                    // multiplication is done in long before the int cast.
                    progress = (int) (target.length() * 100 / max);
                    putProgress(url, progress);
                    return progress;
                }
            }
        } catch (Exception e) {
        }

        // No file, no stored length or any exception on the way yields 0, which is cached too.
        putProgress(url, progress);
        return progress;
    }

    protected static void putProgress(String url, int progress) {
        progressMap.put(url, progress);
    }

    /**
     * Picks an install route: when GeneralUtil.shouldPrompt is true the path goes to
     * RootUserActivity; otherwise, if root install is enabled in the session, a toast is shown and
     * OpenUrlRunnable runs on a new thread; otherwise the standard installer opens. The first two
     * routes use getLocalFilePath, the last resolves the file through fileForUrl.
     */
    public static void openDownloadedFile(Context context, String url) {
        if (GeneralUtil.shouldPrompt()) {
            String filepath = getLocalFilePath(url);
            Intent intent = new Intent();
            intent.putExtra("filepath", filepath);
            intent.setClass(context, RootUserActivity.class);
            context.startActivity(intent);
        }
        else if (UserSession.getInstance().isRootInstallEnabled()) {
            String apkPath = getLocalFilePath(url);
            Toast.makeText(context, context.getString(R.string.download_is_installing),
                    Toast.LENGTH_LONG).show();
            new Thread(new OpenUrlRunnable(context, apkPath)).start();
        }
        else {
            installFromUrl(context, url);
        }
    }

    public static String getLocalFilePath(String url) {
        String filePath = null;
        if (!TextUtils.isEmpty(url) && url.contains("/")) {
            filePath = DownloadConfig.downloadPath
                    + url.substring(url.lastIndexOf('/') + 1);
        }
        return filePath;
    }


    /**
     * Url-to-percentage cache for getDownloadProgress; though declared last, it is initialized
     * with the other static fields when the class loads.
     */
    private static final HashMap<String, Integer> progressMap =
            new HashMap<String, Integer>();
}
