package com.bridetra.gamehall.ui;

import android.view.View;

import com.bridetra.gamehall.stats.StatEvents;

/**
 * Logs the back click, then finishes the activity.
 */
class CloseClickListener
  implements View.OnClickListener
{
  final QiangGouActivity activity;

  CloseClickListener(QiangGouActivity paramQiangGouActivity)
  {
    activity = paramQiangGouActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    StatEvents.logQiangBackClick(activity);
    activity.finish();
  }
}
