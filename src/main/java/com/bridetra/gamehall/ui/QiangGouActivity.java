/*
 * A web page for a timed flash-sale, opened with a URL from the "qianggouurl" extra or, without
 * one, from the session's default. With the default, the header and the grab button are shown.
 * With an explicit URL they are hidden and downloads go to onDownloadStart. JavaScript and DOM
 * storage are on, and a bridge named "qianggou" is exposed to the page. Without a network, the
 * fallback layout replaces the web view and the bottom bar. submitGrab queries the order for
 * grabId through NetRequestManager.
 */
package com.bridetra.gamehall.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.mobstat.StatActivity;
import com.bridetra.gamehall.R;
import com.bridetra.gamehall.app.Constants;
import com.bridetra.gamehall.app.UserSession;
import com.bridetra.gamehall.dialog.LoadingDialog;
import com.bridetra.gamehall.helper.NetRequestManager;
import com.bridetra.gamehall.helper.NetworkProxy;
import com.bridetra.gamehall.helper.TextStyleUtils;
import com.bridetra.gamehall.views.StrokeGradientTextView;

public class QiangGouActivity extends StatActivity implements DownloadListener {
	/**
	 * 栏目对应的webview
	 */
	WebView webView;
	/**
	 * 底部栏
	 */
	LinearLayout bottomBar;
	/**
	 * 抢购按钮
	 */
	private View grabButton;
	private View topButton;
	LoadingDialog grabApi;
	String grabToken;
	/**
	 * 抢购id
	 */
	String grabId;
	String grabTitle;
	 /**
	    * 无网络时显示的view
	    */
	RelativeLayout noNetworkLayout;
	Handler handler = new Handler();
	/**
	 * 连接
	 */
	String grabUrl = null;
	
	int grabState = 0;
	/**
	 * Decides whether onResume reloads the current page or loads grabUrl from the start.
	 */
	boolean reloadNeeded = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qiang_gou);
		StrokeGradientTextView textView = (StrokeGradientTextView) findViewById(R.id.header_title);
		TextStyleUtils.setStyledText(textView, "限时抢");

		/**
		 * 接收到栏目的url 并且加载
		 */
		if (getIntent() != null && getIntent().getExtras() != null) {
			grabUrl = getIntent().getExtras().getString("qianggouurl");
		}
		
		webView = (WebView) findViewById(R.id.quiang_wv);
		noNetworkLayout = (RelativeLayout) findViewById(R.id.no_network_view);
		bottomBar = (LinearLayout)findViewById(R.id.quiang_bottom_view);
		grabButton = findViewById(R.id.quiang_layout_bar_time_join);
		topButton = findViewById(R.id.quiang_layout_bar_normal_grab);
		/**
		 * url 为空时使用默认地址，并显示头部和抢购按钮
		 */
		
		if (TextUtils.isEmpty(grabUrl)) {
			// The session default can itself be empty. Both load calls then use a fixed fallback
			// page.
			String defualControlUrl = UserSession.getInstance().getBuyRush();
			
			grabUrl = defualControlUrl;
			findViewById(R.id.root_main_header).setVisibility(View.VISIBLE);
			
			grabButton.setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.root_main_header).setVisibility(View.GONE);
			// The download listener is only registered in the explicit-URL case, so default pages
			// do not route downloads here.
			webView.setDownloadListener(this);
			grabButton.setVisibility(View.GONE);
		}
		
		findViewById(R.id.back).setOnClickListener(new CloseClickListener(this));
		grabButton.setOnClickListener(new ShareClickListener(this));
		topButton.setOnClickListener(new RetryClickListener(this));
		
		
		
		WebSettings settings = webView.getSettings();
		settings.setDomStorageEnabled(true);
		settings.setJavaScriptEnabled(true);
		webView.setWebViewClient(new QiangGouWebViewClient(this));
		if (NetworkProxy.isNetworkAvailable(this)) {
			webView.loadUrl(TextUtils.isEmpty(grabUrl) ? "http://itest.example/wap/?pageid=Roe49lld"
					: grabUrl);
		} else {
			noNetworkLayout.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
			bottomBar.setVisibility(View.GONE);
			
		}

		webView.setBackgroundColor(0xff841917);
		// 载入js
		webView.addJavascriptInterface(new QiangGouJsBridge(this), "qianggou");

	}





	/**
	 * Without a network, the query is never sent and a toast is shown instead.
	 */
	final void submitGrab() {
		if (!NetworkProxy.isNetworkAvailable(this)) {
			ToastUtil.showToast(getApplicationContext(), getString(R.string.layout_nonick_selector_no_network));
			return;
		}
		NetRequestManager.getInstance().queryOrderByName(grabId,
				new QiangGouResponseHandler(this));
	}



	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition,
			String mimetype, long contentLength) {

		// The download URL is opened as an ACTION_VIEW intent. It is sent to the configured
		// launcher component only when both its package and activity names are non-empty.
		// Otherwise the system resolves it.
		Intent intent = new Intent();
		Uri uri = Uri.parse(url);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(uri);
		if (!Constants.launcherActivity.equals("")
				&& !Constants.launcherPackage.equals("")) {
			
			intent.setClassName(Constants.launcherPackage, Constants.launcherActivity);
		}
		startActivity(intent);

	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			if (NetworkProxy.isNetworkAvailable(this)) {
				if (reloadNeeded) {
					webView.reload();
				} else {
					webView.loadUrl(TextUtils.isEmpty(grabUrl) ? "http://itest.example/wap/?pageid=Roe49lld"
							: grabUrl);
				}
			} else {
				if (noNetworkLayout != null) {
					noNetworkLayout.setVisibility(View.VISIBLE);
				}
				if (webView != null) {
					webView.setVisibility(View.GONE);
				}
				if (bottomBar != null) {
					bottomBar.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
