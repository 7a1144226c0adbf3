package com.bridetra.gamehall.ui;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class QiangGouWebViewClient extends WebViewClient
{
  final QiangGouActivity activity;

  QiangGouWebViewClient(QiangGouActivity paramQiangGouActivity)
  {
    activity = paramQiangGouActivity;
  }

  @Override
  public void onPageFinished(WebView paramWebView, String paramString)
  {
    activity.webView.setVisibility(View.VISIBLE);
    activity.bottomBar.setVisibility(View.GONE);
    activity.noNetworkLayout.setVisibility(View.GONE);
    // Records a finished load so the retry button reloads the page instead of loading the start
    // URL again.
    activity.reloadNeeded = true;
    super.onPageFinished(paramWebView, paramString);
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
  {
    // Every navigation is loaded in this same WebView. Returning true stops the default handling
    // of the URL.
    paramWebView.loadUrl(paramString);
    return true;
  }
}
