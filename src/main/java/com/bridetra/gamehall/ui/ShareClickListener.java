/*
 * Builds the share bundle for the QiangGou screen and hands it to ShareManager.
 */
package com.bridetra.gamehall.ui;

import com.bridetra.gamehall.R;
import android.os.Bundle;
import android.view.View;

import com.bridetra.gamehall.ui.share.ShareManager;
import com.bridetra.gamehall.utils.SharedPrefsHelper;

class ShareClickListener
  implements View.OnClickListener
{
  final QiangGouActivity activity;

  ShareClickListener(QiangGouActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    Bundle shareBundle = new Bundle();
    // The prompt is formatted with the stored share_award_count, which defaults to 200, and a
    // fixed 200 as the second argument.
    shareBundle.putString("share_prompt", activity.getString(R.string.share_content_award_pre, Integer.valueOf(SharedPrefsHelper.getInstance(activity.getApplicationContext()).getIntOrDefault("share_award_count", 200)), Integer.valueOf(200)));
    shareBundle.putString("share_content", "想要红米抢不着？这里每周都白送！");
    shareBundle.putInt("share_type", 1);
    // These flags mark the share as coming from this screen and not from the result view.
    shareBundle.putBoolean("fromqianggou", true);
    shareBundle.putBoolean("fromqiangresult", false);
    ShareManager.getInstance().shareBundle(activity, shareBundle);
  }
}
