package com.bridetra.gamehall.ui;

/**
 * Each page call is posted to the activity's handler and not run in place. The methods carry the
 * WebView's annotation by its full name, which this package's JavascriptInterface class hides.
 */
class QiangGouJsBridge extends JavascriptInterface
{
  final QiangGouActivity activity;

  QiangGouJsBridge(QiangGouActivity activity)
  {
    this.activity = activity;
  }

  @Override
  @android.webkit.JavascriptInterface
  public void getRule()
  {
    activity.handler.post(new GetRuleRunnable(this));
  }

  @Override
  @android.webkit.JavascriptInterface
  public void qiangGou(String grabId, String grabToken, String grabTitle)
  {
    activity.handler.post(new QiangGouRunnable(this, grabId, grabToken, grabTitle));
  }

  @Override
  @android.webkit.JavascriptInterface
  public void yanZheng(String grabId, String giftName, String grabTitle)
  {
    // The second argument of yanZheng is not passed on.
    activity.handler.post(new VerifyRunnable(this, grabId, grabTitle));
  }
}
