/*
 * Share screen that sends promotional text and an image to Weibo or WeChat and reports each
 * outcome to ShareManager. onCreate reads the launching intent to pick one of two panels, the
 * qiang result panel or the general share panel, and fills the prompt, content, image path and
 * share type that the builders read later. A button tap goes through onClick to startSinaShare or
 * shareToWeChat. For Weibo, an SSO login may run first; its result arrives through
 * onActivityResult and SinaAuthListener, which loops back into startSinaShare. Replies from either
 * SDK come back through the a(...) callbacks, which show a toast, notify ShareManager and finish.
 */
package com.bridetra.gamehall.wxapi;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.helper.NetworkProxy;
import com.bridetra.gamehall.helper.TextStyleUtils;
import com.bridetra.gamehall.image.ImageLoader;
import com.bridetra.gamehall.stats.StatEvents;
import com.bridetra.gamehall.ui.ToastUtil;
import com.bridetra.gamehall.ui.base.BaseActivity;
import com.bridetra.gamehall.ui.share.ShareFileUtil;
import com.bridetra.gamehall.ui.share.ShareManager;
import com.bridetra.gamehall.ui.share.WeiboTokenStore;
import com.bridetra.gamehall.views.StrokeGradientTextView;
import com.sina.weibo.sdk.a.a_2;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.a.h;
import com.sina.weibo.sdk.api.a.i;
import com.sina.weibo.sdk.api.a.l;
import com.sina.weibo.sdk.api.a.r;
import com.sina.weibo.sdk.exception.WeiboShareException;
import com.tencent.mm.sdk.openapi.WXAppExtendObject;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.openapi.e;
import com.tencent.mm.sdk.openapi.f;
import com.tencent.mm.sdk.openapi.j;
import com.tencent.mm.sdk.openapi.n;

import java.io.File;

/**
 * 微信－好友分享界面
 */
public class WXEntryActivity extends BaseActivity implements View.OnClickListener,
		h, f {
	/**
	 * True when the fromqianggou extra is set; the text and WeChat builders then use qiangPrompt
	 * instead of shareContent.
	 */
	private boolean fromQiangGou;
	private boolean fromQiangResult;
	private ImageView resultIcon;
	private TextView resultText;
	private TextView winBadge;
	/**
	 * Used in place of shareContent when fromQiangGou is set; stays null in the general panel when
	 * that flag is absent.
	 */
	private String qiangPrompt;
	private com.sina.weibo.sdk.a.b weiboAuthInfo = null;
	private com.sina.weibo.sdk.a.a.a ssoHandler = null;
	/**
	 * Package-private so SinaAuthListener can store the token and the share API it creates.
	 */
	a_2 accessToken = null;
	i weiboShareApi = null;

	private String shareContent = null;
	private String shareImagePath = null;
	/**
	 * A value of 1 sends a WeChat webpage and any other value sends an image; read from the
	 * share_type extra, defaulting to 1.
	 */
	private int shareType = 1;
	private e wxApi = null;
	/**
	 * Hash of the last view whose tap was handled; 0 means none. onClick sets it back to 0 after a
	 * tap that stopped for lack of network.
	 */
	private int lastClickedViewHash = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wx_entry_view);
		fromQiangGou = getIntent().getExtras().getBoolean("fromqianggou");
		fromQiangResult = getIntent().getExtras().getBoolean("fromqiangresult");
		// The qiang panel needs both flags. With fromqianggou alone, the general panel is shown
		// but qiangPrompt is still set below.
		if (fromQiangGou && fromQiangResult) {
			findViewById(R.id.share_request_ways).setVisibility(View.GONE);
			findViewById(R.id.share_qianggou).setVisibility(View.VISIBLE);
			StrokeGradientTextView title = (StrokeGradientTextView) findViewById(
					R.id.qiang);
			TextStyleUtils.setStyledText(title, "限时抢");
			// This cancel button only finishes the activity, unlike share_cancel, which first
			// notifies ShareManager of a failed share.
			findViewById(R.id.qiang_share_cancel).setOnClickListener(
					new FinishClickListener(this));
			resultIcon = (ImageView) findViewById(R.id.result_icon);
			resultText = (TextView) findViewById(R.id.result_info);
			winBadge = (TextView) findViewById(R.id.qiang_share_wincount);
			if (getIntent() != null && getIntent().getExtras() != null) {
				boolean shareFromQiang = getIntent().getExtras().getBoolean(
						"qiangresult");
				// A true qiangresult shows the win badge and the goldbean_50 icon; false or a
				// missing extra falls back to the lottery icon and prompt.
				if (shareFromQiang) {
					winBadge.setVisibility(View.VISIBLE);
					resultIcon.setBackgroundResource(R.drawable.goldbean_50);
					qiangPrompt = "哎呀妈啊，真的能中大奖啊！";
					resultText.setText(getResources().getString(
							R.string.qiang_share_subtitle));
				} else {
					winBadge.setVisibility(View.INVISIBLE);
					resultIcon
							.setBackgroundResource(R.drawable.goldbean_lottery);
					qiangPrompt = "想要红米抢不着？这里每周都白送！";
					resultText.setText(getResources()
							.getString(R.string.qiang_share_subtitle2));
				}
			} else {
				winBadge.setVisibility(View.INVISIBLE);
				resultIcon.setBackgroundResource(R.drawable.goldbean_lottery);
				qiangPrompt = "想要红米抢不着？这里每周都白送！";
				resultText.setText(getResources().getString(
						R.string.qiang_share_subtitle2));
			}
			// In this panel only these three buttons are routed to onClick.
			findViewById(R.id.qiang_share_tencent).setOnClickListener(this);
			findViewById(R.id.qiang_share_wechat).setOnClickListener(this);
			findViewById(R.id.qiang_share_npyq).setOnClickListener(this);
		} else {
			if (fromQiangGou) {
				qiangPrompt = "想要红米抢不着？这里每周都白送！";
			}
			findViewById(R.id.share_request_ways).setVisibility(View.VISIBLE);
			findViewById(R.id.share_qianggou).setVisibility(View.GONE);
			// An OutOfMemoryError while loading the avatar is swallowed after a collection
			// request, so the screen still opens without the avatar.
			try {
				ImageView avatar = (ImageView) findViewById(R.id.user_avatar);
				ImageLoader.loadResource(
						getApplicationContext(),
						avatar, R.drawable.trial_1_logo);
			} catch (OutOfMemoryError e) {
				System.gc();
			}
			shareContent = getIntent().getStringExtra("share_content");
			shareImagePath = getIntent().getStringExtra("share_image");
			shareType = getIntent().getIntExtra("share_type", 1);
			// A null or empty share_content is replaced with the share_text_prefix string, so
			// shareContent is non-null in this panel.
			if (shareContent == null || "".equals(shareContent))
				shareContent = getString(R.string.share_text_prefix);
			logEvent("SHARE >> text: " + shareContent);
			logEvent("SHARE >> image path: " + shareImagePath);
			// A path to a missing file is cleared so later code sees null; shareImage and
			// buildImageObject still recheck the file and fall back to weixin_share_bg.
			if (shareImagePath != null) {
				File f = new File(shareImagePath);
				if (!f.exists()) {
					logError("shared image does NOT exist!!");
					shareImagePath = null;
				}
			}
			TextView title = (TextView) findViewById(R.id.share_title);
			TextStyleUtils.applyGoldGradient(title);
			if (title != null) {
				String share_title = getIntent().getStringExtra("share_title");
				if (share_title == null) {
					title.setText("分享");
				} else {
					title.setText(share_title);
				}
			}
			String promptInfo = getIntent().getStringExtra("share_prompt");
			// The prompt views stay hidden unless their extra is present; the first-prompt extra
			// must also be non-empty.
			if (promptInfo != null) {
				TextView promptView = (TextView) findViewById(R.id.share_prompt);
				promptView.setText(promptInfo);
				promptView.setVisibility(View.VISIBLE);
			}
			String subPromptInfo = getIntent().getStringExtra("share_first_prompt");
			if (subPromptInfo != null && !subPromptInfo.equals("")) {
				TextView subPromptInfoTV = (TextView) findViewById(R.id.share_first_prompt);
				subPromptInfoTV.setText(subPromptInfo);
				subPromptInfoTV.setVisibility(View.VISIBLE);
			}
			findViewById(R.id.share_tencent).setOnClickListener(this);
			findViewById(R.id.share_wechat).setOnClickListener(this);
			findViewById(R.id.share_npyq).setOnClickListener(this);
			findViewById(R.id.share_cancel).setOnClickListener(this);
		}
		// Built on every create, but read only when startSinaShare has to start an SSO login.
		weiboAuthInfo = new com.sina.weibo.sdk.a.b(this, "YOUR_WEIBO_APP_KEY",
				"https://api.weibo.com/oauth2/default.html",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		// On a restored activity, the current intent is handed to a fresh Weibo share API with
		// this activity as the response callback.
		if (savedInstanceState != null) {
			if (weiboShareApi != null)
				weiboShareApi.a(getIntent(), this);
			r.a(this, "YOUR_WEIBO_APP_KEY").a(
					getIntent(), this);
		}
		// The WeChat API is created, given the current intent with this activity as callback, then
		// passed the app id; onNewIntent repeats only the intent step.
		wxApi = n.a(this, "YOUR_WECHAT_APP_ID", false);
		wxApi.a(getIntent(), this);
		wxApi.a("YOUR_WECHAT_APP_ID");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results go to the SSO handler only after startSinaShare has created one; the
		// request-code switch below runs either way.
		if (ssoHandler != null) {
			logEvent("SHARE >> SINA >> onActivityResult("
					+ requestCode
					+ ", "
					+ resultCode
					+ ", "
					+ ((data != null) ? data.toString() : "data null")
					+ ")");
			ssoHandler.a(requestCode, resultCode, data);
		}
		switch (requestCode) {
		// Request code 257 resolves the picked file against the gamebox folder on external storage
		// and sends it as a WeChat app-extend message with a 150 by 150 thumbnail.
		case 257:
			WXAppExtendObject ext = new WXAppExtendObject();
			String filePath = ShareFileUtil.resolvePickedFile(this, data,
					new StringBuilder().append(Environment.getExternalStorageDirectory().getAbsolutePath()).append("/gamebox/").toString());
			ext.filePath = filePath;
			ext.extInfo = "this is ext info";
			WXMediaMessage msg = new WXMediaMessage();
			Bitmap bmp = ShareManager.extractThumbNail(filePath, 150, 150, true);
			msg.setThumbImage(bmp);
			msg.title = "this is title";
			msg.description = "this is description";
			msg.mediaObject = ext;
			j req = new j();
			req.a = ShareManager.withTimestamp("appdata");
			req.b = msg;
			// sendToSession keeps whatever the last shareToWeChat call set; true maps to 0 and
			// false to 1, the same mapping used by shareWebpage and shareImage.
			req.c_3 = this.sendToSession ? 0 : 1;
			wxApi.a(req);
			break;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent comes first so that later getIntent calls return the new intent.
		setIntent(intent);
		if (weiboShareApi != null)
			weiboShareApi.a(intent, this);
		wxApi.a(intent, this);
	}

	/**
	 * Builds the Weibo text from qiangPrompt when fromQiangGou is set, otherwise from
	 * shareContent, followed by the share_text_suffix string and a fixed link.
	 */
	private TextObject buildTextObject() {
		TextObject textObject = new TextObject();
		if (fromQiangGou) {
			textObject.g = qiangPrompt + getString(R.string.share_text_suffix)
					+ "http://games.example/?fr=app_qs01";
		} else {
			textObject.g = shareContent + getString(R.string.share_text_suffix)
					+ "http://games.example/?fr=app_qs01";
		}
		return textObject;
	}

	/**
	 * Uses the shared image when the path names an existing file, otherwise the bundled
	 * weixin_share_bg. After an exception or OutOfMemoryError, the object is returned without a
	 * bitmap.
	 */
	private ImageObject buildImageObject() {
		ImageObject imageObject = new ImageObject();
		Bitmap bitmap;
		try {
			if (shareImagePath == null || "".equals(shareImagePath) || (!new File(shareImagePath).exists())) {
				bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.weixin_share_bg);
			} else {
				bitmap = ShareManager.loadBitmap(shareImagePath);
			}
			imageObject.a(bitmap);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			System.gc();
		}
		return imageObject;
	}

	/**
	 * Used when the client reports API level 10351 or higher; text and image go into separate
	 * slots, and the request is stamped with the current time in milliseconds.
	 */
	private void sendMultiMessage(boolean hasText, boolean hasImage) {
		com.sina.weibo.sdk.api.i weiboMessage = new com.sina.weibo.sdk.api.i();
		if (hasText)
			weiboMessage.a_3 = buildTextObject();
		if (hasImage)
			weiboMessage.b = buildImageObject();
		logEvent("SHARE >> weibomessage: " + weiboMessage.toString());
		l request = new l();
		request.a = String.valueOf(System.currentTimeMillis());
		request.b = weiboMessage;
		weiboShareApi.a(request);
	}

	/**
	 * Single-message form for clients below level 10351; the message has one slot, a_3, for its
	 * content.
	 */
	private void sendSingleMessage(boolean hasText, boolean hasImage) {
		com.sina.weibo.sdk.api.h weiboMessage = new com.sina.weibo.sdk.api.h();
		if (hasText)
			weiboMessage.a_3 = buildTextObject();
		if (hasImage)
			weiboMessage.a_3 = buildImageObject();
		logEvent("SHARE >> weibomessage: " + weiboMessage.toString());
		com.sina.weibo.sdk.api.a.j request = new com.sina.weibo.sdk.api.a.j();
		request.a = String.valueOf(System.currentTimeMillis());
		request.b = weiboMessage;
		weiboShareApi.a(request);
	}

	/**
	 * Sending happens only when weiboShareApi.b() is true; otherwise the client-not-installed
	 * toast is shown and ShareManager gets no result.
	 */
	private void shareToWeibo(boolean text, boolean image) {
		if (weiboShareApi.b()) {
			int supportApi = weiboShareApi.c();
			logEvent("SHARE >> hastext: " + text + " | hasimage: " + image
					+ " | support api: " + supportApi);
			// For example, a reported level of 10350 takes the single-message path and 10351 the
			// multi-message path.
			if (supportApi >= 10351) {
				sendMultiMessage(text, image);
			} else {
				sendSingleMessage(text, image);
			}
		} else {
			ToastUtil.showToast(this,
					getString(R.string.weibo_client_not_installed));
		}
	}

	/**
	 * Reloads the token from WeiboTokenStore on each call, so a token saved by SinaAuthListener is
	 * picked up when it calls back here. With a token whose a() is true, it sends only if
	 * weiboShareApi.a(true) returns true; otherwise it starts SSO with SinaAuthListener.
	 */
	final void startSinaShare() {
		accessToken = WeiboTokenStore.loadToken(this);
		logEvent("SHARE >> start sharing...");
		if (accessToken.a()) {
			logEvent("SHARE >> session is valid...");
			weiboShareApi = r.a(this,
					"YOUR_WEIBO_APP_KEY");
			try {
				if (weiboShareApi.a(true)) {
					logEvent("SHARE >> register app...");
					weiboShareApi.d();
					if (fromQiangGou) {
						shareToWeibo(true, true);
					} else {
						// The general panel sends text only when shareContent is non-null, and
						// always asks for the image.
						shareToWeibo(shareContent == null ? false : true, true);
					}
				}
			} catch (WeiboShareException e) {
				e.printStackTrace();
			}
		} else {
			ssoHandler = new com.sina.weibo.sdk.a.a.a(WXEntryActivity.this,
					weiboAuthInfo);
			ssoHandler.a(new SinaAuthListener(
					this));
		}
	}

	/**
	 * Set by shareToWeChat before the WeChat builders read it; the request-code 257 branch of
	 * onActivityResult also reads it.
	 */
	private boolean sendToSession = false;

	/**
	 * When wxApi.a() returns false, the not-found toast is shown, ShareManager gets a failure and
	 * the screen closes without sending. Otherwise shareType picks webpage or image, and the
	 * activity finishes as soon as the request is handed to wxApi.
	 */
	private void shareToWeChat(boolean wxSession) {
		this.sendToSession = wxSession;
		if (wxApi != null && (!wxApi.a())) {
			ToastUtil
					.showToast(this, getString(R.string.wx_client_not_found));
			ShareManager.getInstance().notifyResult(false);
			finish();
			return;
		}
		if (1 == shareType) {
			shareWebpage();
		} else {
			shareImage();
		}
		finish();
	}

	private void shareWebpage() {
		WXWebpageObject webpage = new WXWebpageObject();
		// The two links differ only in their fr query value.
		webpage.webpageUrl = sendToSession ? "http://games.example/?fr=app_qs02"
				: "http://games.example/?fr=app_qs03";
		WXMediaMessage msg = new WXMediaMessage(webpage);
		// For the session target, the prompt goes into the description and
		// qiang_share_wx_item_desc into the title. For the other target, the prompt becomes the
		// title and the description is empty.
		if (fromQiangGou) {
			msg.description = sendToSession ? qiangPrompt : "";
			msg.title = sendToSession ? getString(R.string.qiang_share_wx_item_desc)
					: qiangPrompt;
		} else {
			msg.description = sendToSession ? shareContent : "";
			msg.title = sendToSession ? getString(R.string.qiang_share_wx_item_desc)
					: shareContent;
		}
		Bitmap thumb = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.ic_launcher);
		msg.thumbData = ShareManager.toPngBytes(thumb, true);
		j req = new j();
		req.a = ShareManager.withTimestamp("webpage");
		req.b = msg;
		req.c_3 = sendToSession ? 0 : 1;
		wxApi.a(req);
	}

	private void shareImage() {
		Bitmap bmp = null;
		String shareImagePath = this.shareImagePath;
		if (shareImagePath == null || "".equals(shareImagePath) || (!new File(shareImagePath).exists())) {
			bmp = BitmapFactory.decodeResource(getResources(),
					R.drawable.weixin_share_bg);
		} else {
			bmp = ShareManager.loadBitmap(shareImagePath);
		}
		logEvent("SHARE starting...");
		WXImageObject imgObj = new WXImageObject(bmp);
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imgObj;
		// rowBytes * height / 4 is the pixel count of a 4-byte-per-pixel bitmap, and each side is
		// scaled by 30720 over that count. For example, a 320x240 ARGB_8888 bitmap has 76800
		// pixels, which gives a ratio of 0.4 and a 128x96 thumbnail. Below 30720 pixels, the ratio
		// exceeds 1 and the bitmap is enlarged.
		float ratio = 30720f
				/ (float) (bmp.getRowBytes() * bmp.getHeight() / 4);
		logEvent("SHARE >> THUMB SIZE >> width: "
				+ (int) (bmp.getWidth() * ratio) + " | height: "
				+ (int) (bmp.getHeight() * ratio));
		Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp,
				(int) (bmp.getWidth() * ratio),
				(int) (bmp.getHeight() * ratio), true);
		// The source bitmap is recycled once the scaled copy exists, so nothing after this line
		// may draw it.
		bmp.recycle();
		msg.thumbData = ShareManager.toPngBytes(thumbBmp, true);
		j req = new j();
		req.a = ShareManager.withTimestamp("img");
		req.b = msg;
		req.c_3 = sendToSession ? 0 : 1;
		wxApi.a(req);
	}

	@Override
	public void onClick(View v) {
		// 忽略对同一视图的重复点击
		if (lastClickedViewHash == v.hashCode()) {
			return;
		}
		// Because hashes are compared, a second tap on the same button is ignored for the life of
		// the activity unless a no-network path resets this field; a tap on a different button is
		// handled.
		lastClickedViewHash = v.hashCode();
		// Network state is read once per tap. Each share button, when there is no network, shows a
		// toast, reports failure and resets the click guard.
		boolean networkAvailable = NetworkProxy.isNetworkAvailable(this);
		switch (v.getId()) {
		case R.id.share_tencent:
		case R.id.qiang_share_tencent:
			if (networkAvailable) {
				// The stat event is logged as soon as startSinaShare returns, whether it sent the
				// share or started an SSO login.
				startSinaShare();
				if (fromQiangGou) {
					StatEvents.logQiangWeiboShare(getApplicationContext());
				} else {
					StatEvents.logShareToWeibo(getApplicationContext());
				}
			} else {
				ToastUtil.showToast(this,
						getString(R.string.network_not_available));
				ShareManager.getInstance().notifyResult(false);
				// Without a network nothing was tried, so the same button may be tapped again.
				lastClickedViewHash = 0;
			}
			break;
		case R.id.share_wechat:
		case R.id.qiang_share_wechat:
			if (networkAvailable) {
				// An exception from shareToWeChat reports failure, finishes and skips the stat
				// event; the two WeChat buttons differ only in the flag passed and the stat
				// logged.
				try {
					shareToWeChat(false);
				} catch (Exception e) {
					e.printStackTrace();
					ShareManager.getInstance().notifyResult(false);
					finish();
					break;
				}

				if (fromQiangGou) {
					StatEvents.logQiangPengyouShare(getApplicationContext());
				} else {
					StatEvents.logShareToWeixin(getApplicationContext());
				}
			} else {
				ToastUtil.showToast(this,
						getString(R.string.network_not_available));
				ShareManager.getInstance().notifyResult(false);
				lastClickedViewHash = 0;
			}
			break;
		case R.id.share_npyq:
		case R.id.qiang_share_npyq:
			if (networkAvailable) {
				try {
					shareToWeChat(true);
				} catch (Exception e) {
					e.printStackTrace();
					ShareManager.getInstance().notifyResult(false);
					finish();
					break;
				}
				if (fromQiangGou) {
					StatEvents.logQiangWeixinShare(getApplicationContext());
				} else {
					StatEvents.logShareToPengyou(getApplicationContext());
				}
			} else {
				ToastUtil.showToast(this,
						getString(R.string.network_not_available));
				ShareManager.getInstance().notifyResult(false);
				lastClickedViewHash = 0;
			}
			break;
		// share_cancel is wired only in the general panel; it reports a failed share before
		// closing.
		case R.id.share_cancel:
			ShareManager.getInstance().notifyResult(false);
			finish();
			break;
		}
	}

	@Override
	public void a(com.sina.weibo.sdk.api.a.e response) {
		if (response.b == 0) {
			ToastUtil.showToast(this, getString(R.string.share_succ));
			ShareManager.recordShareCount(getApplicationContext());
			ShareManager.getInstance().notifyResult(true);
		} else {
			ShareManager.getInstance().notifyResult(false);
			ToastUtil.showToast(this, getString(R.string.share_failed));
		}
		finish();
	}

	@Override
	public void a(com.tencent.mm.sdk.openapi.a baseReq) {
	}

	@Override
	public void a(com.tencent.mm.sdk.openapi.b resp) {
		if (resp.a == 0) {
			ToastUtil.showToast(this, getString(R.string.share_succ));
			ShareManager.getInstance().notifyResult(true);
			ShareManager.recordShareCount(getApplicationContext());
		} else {
			ShareManager.getInstance().notifyResult(false);
			ToastUtil.showToast(this, getString(R.string.share_failed));
		}
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back reports a failed share and then falls through to the default key handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ShareManager.getInstance().notifyResult(false);
		}
		return super.onKeyDown(keyCode, event);
	}
}
