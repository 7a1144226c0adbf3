/*
 * Closes the QiangGou screen on a click, logging the back-click stat event before finish() ends
 * the activity.
 */
package com.bridetra.gamehall.ui;

import android.view.View;

import com.bridetra.gamehall.stats.StatEvents;

class CloseClickListener
  implements View.OnClickListener
{
  final QiangGouActivity activity;

  CloseClickListener(QiangGouActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    StatEvents.logQiangBackClick(activity);
    activity.finish();
  }
}
