/*
 * Retries the QiangGou page on a click. With network it reloads once a page has finished, or else
 * loads grabUrl, or a fixed default when grabUrl is empty, and then logs the refresh stat. Without
 * network it shows the no-network layout and hides the page and the bottom bar.
 */
package com.bridetra.gamehall.ui;

import android.text.TextUtils;
import android.view.View;

import com.bridetra.gamehall.helper.NetworkProxy;
import com.bridetra.gamehall.stats.StatEvents;

class RetryClickListener
  implements View.OnClickListener
{
  final QiangGouActivity activity;

  RetryClickListener(QiangGouActivity qiangGouActivity)
  {
    activity = qiangGouActivity;
  }

  @Override
  public void onClick(View view)
  {
    try
    {
      if (NetworkProxy.isNetworkAvailable(activity))
      {
        if (activity.reloadNeeded)
          activity.webView.reload();
        else
          activity.webView.loadUrl(TextUtils.isEmpty(activity.grabUrl) ? "http://itest.gamehall.example/wap/?pageid=Roe49lld" : activity.grabUrl);
        StatEvents.logQiangRefreshClick(activity);
      }
      else
      {
        if (activity.noNetworkLayout != null)
          activity.noNetworkLayout.setVisibility(View.VISIBLE);
        if (activity.webView != null)
          activity.webView.setVisibility(View.GONE);
        if (activity.bottomBar != null)
          activity.bottomBar.setVisibility(View.GONE);
      }
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
