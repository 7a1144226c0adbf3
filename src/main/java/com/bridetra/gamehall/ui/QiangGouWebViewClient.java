/*
 * Loads every link inside the activity's WebView. After each finished page it shows the WebView,
 * hides the bottom bar and no-network layout, and sets reloadNeeded so a retry reloads the page.
 */
package com.bridetra.gamehall.ui;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class QiangGouWebViewClient extends WebViewClient
{
  final QiangGouActivity activity;

  QiangGouWebViewClient(QiangGouActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onPageFinished(WebView view, String url)
  {
    activity.webView.setVisibility(View.VISIBLE);
    activity.bottomBar.setVisibility(View.GONE);
    activity.noNetworkLayout.setVisibility(View.GONE);
    activity.reloadNeeded = true;
    super.onPageFinished(view, url);
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    view.loadUrl(url);
    return true;
  }
}
