/*
 * Shows download broadcasts in MainActivity's game list. handleDownloadCallback switches on the
 * type extra. A progress message updates the matching row's bar. A completion fills the bar, and
 * if the file is complete it opens it and re-sorts the groups. Errors go to DownloadHelper.
 * findGroupIndex maps the url to a group index, and findProgressBar turns that into a bar only
 * when the row is on screen.
 */
package com.bridetra.gamehall.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import com.bridetra.gamehall.adapter.GameGroupViewHolder;
import com.bridetra.gamehall.app.GameHallApplication;
import com.bridetra.gamehall.download.prefs.DownloadPrefs;
import com.bridetra.gamehall.download.services.DownloadHelper;
import com.bridetra.gamehall.download.services.DownloadTask;
import com.bridetra.gamehall.helper.GameHallPrefs;
import com.bridetra.gamehall.helper.TouchTimeComparator;
import com.bridetra.gamehall.vo.MainGameGroup;

import java.io.File;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

class DownloadCallbackReceiver extends BroadcastReceiver
{
  final MainActivity mainActivity;

  DownloadCallbackReceiver(MainActivity activity)
  {
    mainActivity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    // Any exception from handling is caught and printed, so a bad extra does not escape the
    // receiver.
    if ((intent != null) && (intent.getAction() != null) && (intent.getAction().equals("com.bridetra.gamehall.download.callback")))
      try
      {
        handleDownloadCallback(intent);
        return;
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
  }

  private void handleDownloadCallback(Intent intent) {
    // A missing type becomes -1 and falls to the default branch, as does any type other than 0, 1
    // and 9.
    int i = intent.getIntExtra("type", -1);
    String url = intent.getStringExtra("url");
    switch (i) {
    default:
      return;
    case 0:
      // A missing or non-numeric progress string makes Integer.valueOf throw, and onReceive
      // catches it.
      int j = Integer.valueOf(intent.getStringExtra("process_progress")).intValue();
      ProgressBar progressBar = findProgressBar(findGroupIndex(url));
      if (progressBar != null) {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(j);
      }
      return;
    case 1:
      ProgressBar doneProgressBar = findProgressBar(findGroupIndex(url));
      if (doneProgressBar != null) {
        doneProgressBar.setVisibility(View.VISIBLE);
        doneProgressBar.setProgress(100);
      }
      try {
        File downloadedFile = DownloadTask.fileForUrl(url);
        // The download counts as finished only when the file has its full recorded size
        if ((downloadedFile.exists()) && (DownloadPrefs.getLong(GameHallApplication.getInstance(), url) == downloadedFile.length())) {
          DownloadHelper.openDownloadedFile(mainActivity, url);
          // After the file is opened, the url's pref is removed and the touch times are reloaded
          // into the groups. The groups are then sorted with TouchTimeComparator before the
          // adapter redraws.
          GameHallPrefs.removePref(mainActivity, url);
          if (mainActivity.onlineUserAdapter != null) {
            GameHallPrefs.loadTouchTimes(mainActivity, mainActivity.onlineUserAdapter.getGroups(), mainActivity.onlineUserAdapter.getGroups().size());
            TouchTimeComparator comparator = new TouchTimeComparator();
            Collections.sort(mainActivity.onlineUserAdapter.getGroups(), comparator);
            mainActivity.onlineUserAdapter.notifyDataSetChanged();
          }
        }
        return;
      }
      catch (MalformedURLException e)
      {
        e.printStackTrace();
        return;
      }
    case 9:
      DownloadHelper.handleDownloadError(mainActivity, intent);
      if (mainActivity.onlineUserAdapter != null)
        mainActivity.onlineUserAdapter.notifyDataSetChanged();
      return;
    }
  }

  /**
   * Returns the index of the first group holding a game whose gmurl equals the url, or -1 when
   * nothing matches or there is no adapter.
   */
  private int findGroupIndex(String url)
  {
    ArrayList groups = mainActivity.onlineUserAdapter != null ? mainActivity.onlineUserAdapter.getGroups() : null;
    if (groups != null) {
      int i = groups.size();
      for (int j = 0; j < i; j++) {
        Iterator gameIterator = ((MainGameGroup)groups.get(j)).getGames().iterator();
        while (gameIterator.hasNext())
          if (((MainGameGroup.MainGameItem)gameIterator.next()).getGmurl().equals(url))
            return j;
      }
    }
    return -1;
  }

  /**
   * Maps a group index to its on-screen row by subtracting the first visible position. For
   * example, first visible 3 and index 5 give child 2. Off-screen indexes, including -1, yield
   * null.
   */
  private ProgressBar findProgressBar(int groupIndex)
  {
    if (mainActivity.gameListView != null) {
      int i = mainActivity.gameListView.getFirstVisiblePosition();
      int j = mainActivity.gameListView.getLastVisiblePosition();
      if ((groupIndex >= i) && (groupIndex <= j)) {
        View rowView = mainActivity.gameListView.getChildAt(groupIndex - i);
        if (rowView != null) {
          GameGroupViewHolder holder = (GameGroupViewHolder)rowView.getTag();
          if (holder != null)
            return holder.progressBar;
        }
      }
    }
    return null;
  }
}
