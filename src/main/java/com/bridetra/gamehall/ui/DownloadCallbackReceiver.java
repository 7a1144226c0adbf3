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

/**
 * Forwards download callback broadcasts to the main activity and shows progress on the progress
 * bar of the matching visible game row.
 */
class DownloadCallbackReceiver extends BroadcastReceiver
{
  final MainActivity mainActivity;

  DownloadCallbackReceiver(MainActivity paramMainActivity)
  {
    mainActivity = paramMainActivity;
  }

  @Override
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    // Only the download callback action is handled. Any exception while handling it is printed and
    // dropped, so a bad broadcast cannot crash the receiver.
    if ((paramIntent != null) && (paramIntent.getAction() != null) && (paramIntent.getAction().equals("com.bridetra.gamehall.download.callback")))
      try
      {
        handleDownloadCallback(paramIntent);
        return;
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
  }

  private void handleDownloadCallback(Intent paramIntent) {
    // The "type" value picks the branch: 0 carries progress, 1 fills the bar to 100, and 9 goes to
    // the error handler. A missing type (-1) or any other value is ignored.
    int i = paramIntent.getIntExtra("type", -1);
    String str1 = paramIntent.getStringExtra("url");
    switch (i) {
    default:
      return;
    case 0:
      // Progress arrives as a string extra. A missing or non-numeric value throws here, and
      // onReceive catches it.
      int j = Integer.valueOf(paramIntent.getStringExtra("process_progress")).intValue();
      ProgressBar localProgressBar5 = findProgressBar(findGroupIndex(str1));
      if (localProgressBar5 != null) {
        localProgressBar5.setVisibility(View.VISIBLE);
        localProgressBar5.setProgress(j);
      }
      return;
    case 1:
      ProgressBar localProgressBar4 = findProgressBar(findGroupIndex(str1));
      if (localProgressBar4 != null) {
        localProgressBar4.setVisibility(View.VISIBLE);
        localProgressBar4.setProgress(100);
      }
      try {
        File localFile = DownloadTask.fileForUrl(str1);
        // The download counts as finished only when the file has its full recorded size
        if ((localFile.exists()) && (DownloadPrefs.getLong(GameHallApplication.getInstance(), str1) == localFile.length())) {
          DownloadHelper.openDownloadedFile(mainActivity, str1);
          GameHallPrefs.removePref(mainActivity, str1);
          if (mainActivity.onlineUserAdapter != null) {
            // The entry was just removed, so touch times are reloaded and the groups re-sorted
            // before the list is redrawn.
            GameHallPrefs.loadTouchTimes(mainActivity, mainActivity.onlineUserAdapter.getGroups(), mainActivity.onlineUserAdapter.getGroups().size());
            TouchTimeComparator localTouchTimeComparator = new TouchTimeComparator();
            Collections.sort(mainActivity.onlineUserAdapter.getGroups(), localTouchTimeComparator);
            mainActivity.onlineUserAdapter.notifyDataSetChanged();
          }
        }
        return;
      }
      catch (MalformedURLException localMalformedURLException)
      {
        localMalformedURLException.printStackTrace();
        return;
      }
    case 9:
      DownloadHelper.handleDownloadError(mainActivity, paramIntent);
      if (mainActivity.onlineUserAdapter != null)
        mainActivity.onlineUserAdapter.notifyDataSetChanged();
      return;
    }
  }

  /**
   * Returns the index of the first group holding a game whose URL equals the given one. Returns -1
   * when there is no match or the group list is null.
   */
  private int findGroupIndex(String paramString)
  {
    ArrayList localArrayList = mainActivity.onlineUserAdapter != null ? mainActivity.onlineUserAdapter.getGroups() : null;
    if (localArrayList != null) {
      int i = localArrayList.size();
      for (int j = 0; j < i; j++) {
        Iterator localIterator = ((MainGameGroup)localArrayList.get(j)).getGames().iterator();
        while (localIterator.hasNext())
          if (((MainGameGroup.MainGameItem)localIterator.next()).getGmurl().equals(paramString))
            return j;
      }
    }
    return -1;
  }

  /**
   * Only rows between the first and last visible positions have child views, and the child index
   * is relative to the first visible row. For example, first visible 3 and group 5 give child 2.
   * Off-screen rows return null, so their progress is not drawn.
   */
  private ProgressBar findProgressBar(int paramInt)
  {
    if (mainActivity.gameListView != null) {
      int i = mainActivity.gameListView.getFirstVisiblePosition();
      int j = mainActivity.gameListView.getLastVisiblePosition();
      if ((paramInt >= i) && (paramInt <= j)) {
        View localView = mainActivity.gameListView.getChildAt(paramInt - i);
        if (localView != null) {
          GameGroupViewHolder localGameGroupViewHolder = (GameGroupViewHolder)localView.getTag();
          if (localGameGroupViewHolder != null)
            return localGameGroupViewHolder.progressBar;
        }
      }
    }
    return null;
  }
}
