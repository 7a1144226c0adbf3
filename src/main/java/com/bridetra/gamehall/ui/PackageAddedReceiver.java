package com.bridetra.gamehall.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bridetra.gamehall.app.GameHallApplication;
import com.bridetra.gamehall.helper.AppUtils;
import com.bridetra.gamehall.helper.GameHallPrefs;
import com.bridetra.gamehall.helper.TouchTimeComparator;
import com.bridetra.gamehall.stats.InstallStats;
import com.bridetra.gamehall.utils.GeneralUtil;
import com.bridetra.gamehall.vo.MainGameGroup;

import java.util.Collections;

/**
 * When a package is installed, this moves its game group by touch time, logs the install, and adds
 * a shortcut if a string is stored for the package.
 */
class PackageAddedReceiver extends BroadcastReceiver
{
  final MainActivity mainActivity;

  PackageAddedReceiver(MainActivity mainActivity)
  {
    this.mainActivity = mainActivity;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
      // Strip the "package:" scheme prefix from the data string
      String packageName = intent.getDataString().substring(8);
      // Every group holding a game of this package gets the touch time, under the key
      // GameHallPrefs.loadTouchTimes reads: the game name for a single game, else the subject name.
      boolean stamped = false;
      if ((mainActivity.onlineUserAdapter != null) && (mainActivity.onlineUserAdapter.getGroups() != null))
        for (int i = 0; i < mainActivity.onlineUserAdapter.getGroups().size(); i++) {
          MainGameGroup group = mainActivity.onlineUserAdapter.getGroups().get(i);
          for (MainGameGroup.MainGameItem game : group.getGames()) {
            if (packageName.equals(game.getGmpkg())) {
              String key = group.getGames().size() == 1 ? game.getGmname() : group.getSubjectname();
              GameHallPrefs.saveTouchTime(mainActivity, key, String.valueOf(System.currentTimeMillis()), group);
              stamped = true;
            }
          }
        }
      if (stamped) {
        // Stamping the current time and then reloading and sorting moves these groups according
        // to TouchTimeComparator.
        GameHallPrefs.loadTouchTimes(mainActivity, mainActivity.onlineUserAdapter.getGroups(), mainActivity.onlineUserAdapter.getGroups().size());
        TouchTimeComparator comparator = new TouchTimeComparator();
        Collections.sort(mainActivity.onlineUserAdapter.getGroups(), comparator);
        mainActivity.onlineUserAdapter.notifyDataSetChanged();
        mainActivity.onlineUserAdapter.showInstallGuide(packageName);
      }
      // Logging and the shortcut check run for every added package, not only those listed in the
      // adapter.
      InstallStats.logInstallSuccess(context, GeneralUtil.getAppLabel(mainActivity.getApplicationContext(), packageName));
      // A shortcut is added only when getSharedStrings() has an entry for the package. That entry
      // is passed along to the shortcut.
      if (GameHallApplication.getInstance().getSharedStrings().get(packageName) != null)
        AppUtils.installShortcut(MainActivity.activity, packageName, GameHallApplication.getInstance().getSharedStrings().get(packageName));
    }
  }
}
