/*
 * Manages app downloads keyed by URL. startDownload creates a DownloadTask, records its URL in a
 * comma-separated preference of unfinished downloads, runs the task on a single-thread executor
 * and tracks it in activeTasks. Pausing cancels the running task and parks a fresh task for the
 * same URL in pendingTasks, which resumeTask later executes. Cancelling, removing or finishing a
 * task drops its URL from the preference. Each task gets a DownloadManagerListener that calls back
 * into pauseTask and finishTask and keeps per-URL counts in errorCounts. restoreUncompleted
 * replays the stored URLs.
 */
package com.bridetra.gamehall.download.services;

import android.content.Context;
import android.content.Intent;

import com.bridetra.gamehall.app.GameHallApplication;
import com.bridetra.gamehall.download.util.DownloadConfig;
import com.bridetra.gamehall.download.prefs.DownloadPrefs;
import com.bridetra.gamehall.download.util.NetworkUtils;
import com.bridetra.gamehall.helper.DeviceInfo;
import com.bridetra.gamehall.helper.NetRequestManager;
import com.bridetra.gamehall.helper.NetworkProxy;
import com.bridetra.gamehall.stats.InstallStats;

import java.io.File;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManager {

    /**
     * Tasks already handed to the executor. CopyOnWriteArrayList iterators work on a snapshot, so
     * loops here can remove entries without ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<DownloadTask> activeTasks;
    private ExecutorService executor;
    /**
     * Paused downloads, each stored as a new task that has not been executed yet.
     */
    private CopyOnWriteArrayList<DownloadTask> pendingTasks;
    /**
     * Failure count per URL, updated by DownloadManagerListener.onError.
     */
    HashMap<String, Integer> errorCounts = new HashMap<String, Integer>();
    private static DownloadManager instance;

    public final List<DownloadTask> getActiveTasks() {
        return activeTasks;
    }

    /**
     * Restarts stored downloads only while Wi-Fi is connected; otherwise it does nothing.
     */
    public void resumeOnNetwork() {

        if (NetworkProxy
                .isWifiConnected(GameHallApplication.getInstance())) {
            this.restoreUncompleted();
        }
    }

    public final List<DownloadTask> getPendingTasks() {
        return pendingTasks;
    }

    private ExecutorService init() {
        // With one worker thread, downloads run one at a time. Later tasks wait in the executor
        // queue but are already in activeTasks, so isDownloading reports them as downloading.
        return Executors.newFixedThreadPool(1, new DownloadThreadFactory(this));
    }

    private DownloadManager() {
        executor = this.init();
        activeTasks = new CopyOnWriteArrayList<DownloadTask>();
        pendingTasks = new CopyOnWriteArrayList<DownloadTask>();
    }

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }
    
    /**
     * After shutdown, executeTask skips new tasks. Clearing the singleton makes the next
     * getInstance build a new manager with its own executor.
     */
    public void release() {
        executor.shutdown();
        for (Iterator<DownloadTask> iter = activeTasks.iterator(); iter
                .hasNext();) {
            DownloadTask task = iter.next();
            task.cancel();
        }
        for (Iterator<DownloadTask> iter = pendingTasks.iterator(); iter
                .hasNext();) {
            DownloadTask task = iter.next();
            task.cancel();
        }
        instance = null;
    }

    public void startDownload(String url) {
        // Returns without recording anything when storage is not ready or space is short.
        if (!DownloadConfig.isSdCardReady() || !DownloadConfig.hasEnoughSpace()) {
            return;
        }

        // A URL that is already active is ignored. A pending task for the URL is thrown away and
        // replaced by a newly created task.
        boolean isMatchedUrl = false;
        try {
            for (Iterator<DownloadTask> iter = activeTasks.iterator(); iter
                    .hasNext();) {
                DownloadTask task = iter.next();
                if (task.getUrl().equals(url)) {
                    isMatchedUrl = true;
                    break;
                }
            }
            if (!isMatchedUrl) {
                // Removing inside the for-each is allowed because the loop walks a snapshot.
                for (DownloadTask pending : pendingTasks) {
                    if (pending != null && pending.getUrl().equals(url)) {
                        pendingTasks.remove(pending);
                    }
                }
                // createTask adds the URL to the unfinished preference before the task is built. A
                // MalformedURLException ends the call without starting anything.
                DownloadTask newTask = createTask(url);
                this.executeTask(newTask);
            }
        } catch (MalformedURLException e) {
        }
    }

    private void executeTask(DownloadTask newTask) {
        // Once release has shut the executor down, the task is neither run nor tracked.
        if (!this.executor.isShutdown()) {
            newTask.executeOnExecutor(this.executor, new Void[0]);
            // Stops a resumed task from being listed twice.
            if (!this.activeTasks.contains(newTask)) {
                this.activeTasks.add(newTask);
            }
        }
    }

    public boolean isDownloading(String url) {
        boolean isDownloading = false;

        for (int i = 0; i < activeTasks.size(); i++) {
            DownloadTask task = activeTasks.get(i);
            if (task.getUrl().equals(url)) {
                isDownloading = true;
                break;
            }
        }

        return isDownloading;
    }

    /**
     * Appends to the stored list: "a,b" plus "c" gives "a,b,c", and "a,b" plus "b" stays "a,b". An
     * empty preference becomes just the URL.
     */
    public static void addUncompleteUrl(Context context, String url) {
        String str = DownloadPrefs.getString(context,
                "uncompelete_urls");
        if (!str.equals("")) {
            List<String> urls = Arrays.asList(str.split(","));
            if (!urls.contains(url)) {
                str += "," + url;
            }
        } else {
            str = url;
        }
        DownloadPrefs.putString(context, "uncompelete_urls",
                str);
    }

    /**
     * Rebuilds the list without any entry equal to url and without empty entries, while other
     * duplicates stay. "a,b,c" minus "b" gives "a,c", and "a,,b,a" minus "b" gives "a,a".
     */
    public static void removeUncompleteUrl(Context context, String url) {
        String str = DownloadPrefs.getString(context,
                "uncompelete_urls");
        if (str.equals("")) {
            return;
        }
        String[] strs = str.split(",");
        str = "";
        for (String s : strs) {
            if (!s.equals("") && !s.equals(url)) {
                if (!str.equals("")) {
                    s = str + "," + s;
                }
            } else {
                s = str;
            }
            str = s;
        }
        DownloadPrefs.putString(context, "uncompelete_urls",
                str);
    }

    /**
     * Skips empty entries and repeats and keeps first-seen order, so "a,,b,a" gives [a, b].
     */
    public static List<String> getUncompleteUrls(Context context) {
        List<String> urls = new ArrayList<String>();
        String str = DownloadPrefs.getString(context,
                "uncompelete_urls");
        if (str.equals("")) {
            return urls;
        }

        String[] strs = str.split(",");
        for (String s : strs) {
            if (!s.equals("") && !urls.contains(s)) {
                urls.add(s);
            }
        }
        return urls;
    }

    public void restoreUncompleted() {
        List<String> urls = getUncompleteUrls(GameHallApplication.getInstance());
        if (urls.size() < 0) {
            return;
        }

        // Each stored URL goes through startDownload, which skips URLs that are already active.
        for (int i = 0; i < urls.size(); i++) {
            startDownload(urls.get(i));
        }
    }

    /**
     * Pauses only the first active task whose URL matches.
     */
    public void pauseTask(String url) {
        for (int i = 0; i < activeTasks.size(); i++) {
            DownloadTask task = activeTasks.get(i);
            if (task != null) {
                String taskUrl = task.getUrl();
                if (taskUrl.equals(url)) {
                    pauseTask(task);
                    break;
                }
            }
        }
    }

    /**
     * pauseTask removes entries from activeTasks, but this loop runs over a snapshot, so every
     * task present at the start is paused.
     */
    public void pauseAll() {
        for (DownloadTask task : activeTasks) {
            pauseTask(task);
        }
    }

    /**
     * For an active task, this deletes the partial file at downloadPath plus the file name taken
     * from the URL, then cancels the task and drops its URL from the preference. If the task is
     * not active, only the pending entry and its preference entry go.
     */
    public void cancelTask(String url) {
        for (DownloadTask task : activeTasks) {
            if (task != null) {
                String taskUrl = task.getUrl();
                if (taskUrl.equals(url)) {
                    File temp = new File(DownloadConfig.downloadPath
                            + NetworkUtils.getFileName(task.getUrl()));
                    if (temp.exists()) {
                        temp.delete();
                    }
                    task.cancel();
                    removeTask(task);
                    activeTasks.remove(task);
                    return;
                }
            }
        }

        for (DownloadTask task : pendingTasks) {
            if (task != null && task.getUrl().equals(url)) {
                removeUncompleteUrl(GameHallApplication.getInstance(), url);
                pendingTasks.remove(task);
                return;
            }
        }

    }

    /**
     * Any active task for this URL is first moved to pending as a fresh task, then matching
     * pending tasks are executed. Resuming a running download therefore restarts it with a new
     * task.
     */
    public void resumeTaskByUrl(String url) {
        this.pauseTask(url);

        for (int i = 0; i < pendingTasks.size(); i++) {
            DownloadTask task = pendingTasks.get(i);
            if (task != null) {
                String taskUrl = task.getUrl();
                if (taskUrl.equals(url)) {
                    resumeTask(task);
                }
            }
        }
    }

    /**
     * A cancelled task is not run again, so a new task for the same URL is parked instead.
     * createTask re-adds the URL to the preference, which does nothing if it is already there.
     */
    public void pauseTask(DownloadTask task) {
        if (task != null) {
            task.cancel();
            String url = task.getUrl();
            try {

                activeTasks.remove(task);

                DownloadTask newTask = createTask(url);
                if (!pendingTasks.contains(newTask)) {
                    pendingTasks.add(newTask);
                }
            } catch (MalformedURLException e) {
            }
        }

    }

    /**
     * Moves a parked task back into execution; executeTask puts it into activeTasks.
     */
    public void resumeTask(DownloadTask task) {
        if (task != null) {

            pendingTasks.remove(task);

            DownloadManager.this.executeTask(task);
        }
    }

    /**
     * Acts only on active tasks; pending ones are left alone.
     */
    public void removeTask(DownloadTask task) {
        if (activeTasks.contains(task)) {
            DownloadManager.removeUncompleteUrl(
                    GameHallApplication.getInstance(), task.getUrl());
            task.cancel();
            activeTasks.remove(task);
        }
    }

    /**
     * Only active tasks are finished. It broadcasts type 1 with the URL. If
     * DownloadHelper.pendingPaths maps the URL to a recommendation position, that position is
     * reported with "1" and its entry removed.
     */
    public void finishTask(DownloadTask task) {
        if (activeTasks.contains(task)) {
            DownloadManager.removeUncompleteUrl(
                    GameHallApplication.getInstance(), task.getUrl());

            activeTasks.remove(task);

            Intent intent = new Intent(
                    "com.bridetra.gamehall.download.callback");
            intent.putExtra("type", 1);
            intent.putExtra("url", task.getUrl());

            // Stays "" only when pendingPaths is null. If the map exists but lacks the URL, the
            // stats call below receives null.
            String recommendPosition = "";

            if (DownloadHelper.pendingPaths != null) {
                recommendPosition = DownloadHelper.pendingPaths
                        .get(task.getUrl());
                if (recommendPosition != null) {
                    NetRequestManager.getInstance().queryByTwoStrings(
                            recommendPosition, "1", null);

                    DownloadHelper.pendingPaths.remove(task.getUrl());
                }
            }

            InstallStats.logDownloadSuccessCount(GameHallApplication
                    .getInstance().getApplicationContext(), recommendPosition);
            InstallStats.logDownloadDevices(GameHallApplication.getInstance()
                    .getApplicationContext(), DeviceInfo.getChannelId());

            GameHallApplication.getInstance().sendBroadcast(
                    intent);
        }
    }

    /**
     * Every task gets its own listener bound to this manager.
     */
    private DownloadTask createTask(String url)
            throws MalformedURLException {

        DownloadManager.addUncompleteUrl(GameHallApplication.getInstance(), url);
        DownloadManagerListener listener = new DownloadManagerListener(this);
        DownloadTask task = new DownloadTask(
                GameHallApplication.getInstance(), url, listener);

        return task;
    }
}
