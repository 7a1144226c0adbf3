package com.bridetra.gamehall.ui;

/**
 * Each page call is posted to the activity's handler and not run in place. The methods carry the
 * WebView's annotation by its full name, which this package's JavascriptInterface class hides.
 */
class QiangGouJsBridge extends JavascriptInterface
{
  final QiangGouActivity activity;

  QiangGouJsBridge(QiangGouActivity paramQiangGouActivity)
  {
    activity = paramQiangGouActivity;
  }

  @Override
  @android.webkit.JavascriptInterface
  public void getRule()
  {
    activity.handler.post(new GetRuleRunnable(this));
  }

  @Override
  @android.webkit.JavascriptInterface
  public void qiangGou(String paramString1, String paramString2, String paramString3)
  {
    activity.handler.post(new QiangGouRunnable(this, paramString1, paramString2, paramString3));
  }

  @Override
  @android.webkit.JavascriptInterface
  public void yanZheng(String paramString1, String paramString2, String paramString3)
  {
    // The second argument of yanZheng is not passed on.
    activity.handler.post(new VerifyRunnable(this, paramString1, paramString3));
  }
}
