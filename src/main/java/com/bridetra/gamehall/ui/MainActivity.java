/*
 * Main hall screen of the game hall app, which wires up every startup step, the tab bar and the
 * user header, and reacts to network, push, download and update events. onCreate runs a fixed
 * sequence: it detects first install or upgrade, builds the views, queries the user, resolves the
 * channel, registers receivers, starts push and binds the broadcast service. onResume later
 * consumes the pending launch or push intent. Server replies arrive through the onResult and
 * onError overloads, keyed by numeric tags such as 501, 503 and 701. Update checks arrive through
 * checkUpdateResponse. The static appContext and activity references, the Constants install flags
 * and the registered receivers are set up here and torn down in onDestroy.
 */
package com.bridetra.gamehall.ui;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.baidu.kirin.CheckUpdateListener;
import com.baidu.kirin.objects.KirinCheckState;
import com.baidu.mobstat.StatService;
import com.bridetra.app.onlinetime.AppTimerManager;
import com.bridetra.gamehall.R;
import com.bridetra.gamehall.adapter.GameGroupAdapter;
import com.bridetra.gamehall.adapter.ViewPagerAdapter;
import com.bridetra.gamehall.app.Constants;
import com.bridetra.gamehall.app.GameHallApplication;
import com.bridetra.gamehall.app.UserSession;
import com.bridetra.gamehall.broadcast.AllUserBoradcastReceiver;
import com.bridetra.gamehall.callback.ContextClickListener;
import com.bridetra.gamehall.callback.LoadListener;
import com.bridetra.gamehall.callback.ShareCallback;
import com.bridetra.gamehall.dialog.CountedDialog;
import com.bridetra.gamehall.dialog.DailyDutyDialog;
import com.bridetra.gamehall.dialog.DataWarningDialog;
import com.bridetra.gamehall.dialog.ExitConfirmDialog;
import com.bridetra.gamehall.dialog.GameListDialog;
import com.bridetra.gamehall.dialog.ScratchCardPopup;
import com.bridetra.gamehall.download.prefs.DownloadPrefs;
import com.bridetra.gamehall.download.services.DownloadHelper;
import com.bridetra.gamehall.download.services.DownloadManager;
import com.bridetra.gamehall.helper.AppUtils;
import com.bridetra.gamehall.helper.NetRequestManager;
import com.bridetra.gamehall.helper.NetworkProxy;
import com.bridetra.gamehall.helper.ResponseCallback;
import com.bridetra.gamehall.helper.UserUtils;
import com.bridetra.gamehall.image.ImageLoader;
import com.bridetra.gamehall.mode.ItemState;
import com.bridetra.gamehall.netresponse.BaseResult;
import com.bridetra.gamehall.netresponse.CheckUpdateResult;
import com.bridetra.gamehall.netresponse.UserLoginResult;
import com.bridetra.gamehall.request.RequestLoader;
import com.bridetra.gamehall.service.SystemBroadCastService;
import com.bridetra.gamehall.stats.LaunchStats;
import com.bridetra.gamehall.stats.StatEvents;
import com.bridetra.gamehall.ui.actcenter.ActivityCenterManager;
import com.bridetra.gamehall.ui.base.BaseActivity;
import com.bridetra.gamehall.ui.base.ProgressDispatcher;
import com.bridetra.gamehall.ui.base.ProgressListener;
import com.bridetra.gamehall.ui.mall.MallManager;
import com.bridetra.gamehall.ui.mypackage.PackageNavigator;
import com.bridetra.gamehall.utils.AppLauncher;
import com.bridetra.gamehall.utils.ColorUtils;
import com.bridetra.gamehall.utils.GeneralUtil;
import com.bridetra.gamehall.utils.SharedPrefsHelper;
import com.bridetra.gamehall.views.CustomTabHost;
import com.bridetra.gamehall.views.CustomTabHost.CustomTabHostID;
import com.bridetra.gamehall.views.FixTouchView;
import com.bridetra.gamehall.views.HorizontalListView;
import com.bridetra.gamehall.views.MarqueeTextView;
import com.bridetra.gamehall.views.SlowScrollViewpager;
import com.bridetra.gamehall.views.UserKuBeanView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements several callback interfaces so that the tab bar, the update checker, the download
 * progress dispatcher, network requests and the announcement loader can all report straight back
 * to this screen.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener,CheckUpdateListener,LoadListener,ShareCallback,ResponseCallback,ProgressListener  {
	
	/**
	 * Intent still waiting to be processed. It is set from getIntent() in onCreate and from
	 * onNewIntent, then handled and cleared by handleLaunchIntent and handlePush during onResume.
	 */
	public Intent pendingIntent=null;
	/**
	 * Static handles to the live instance. onDestroy clears them only if they still point at this
	 * instance, so a newer instance keeps its own reference.
	 */
	public static Context appContext=null;
	
	public static Activity activity=null;
	
	private AllUserBoradcastReceiver allUserBoradcastReceiver;
	private NetworkChangeReceiver networkChangeReceiver;
	
	boolean clickShown=false;
	boolean needsRefresh=false;
	/** Next page of the game list to load. */
	int tabState=1;
	/** True while the home base info (1301) failed and waits for the network to come back. */
	boolean visible=false;
	/**
	 * Receives message 1 when the downloaded head photo is ready after login, and message 2 when
	 * checkUpdateResponse finds a non-silent update.
	 */
	private Handler handler=new MainHandler(this);
	
	HorizontalListView gameListView;
	DataWarningDialog userInfoView;
	DailyDutyDialog userDialog;
	GameGroupAdapter onlineUserAdapter;//在线用户成员适配器
	
	GameListDialog pageLoader;
	
	/**
	 * Set to true by showGuidePages; nothing in this class sets it back to false.
	 */
	public static boolean guidePagesShowing=false;
	
	/**
	 * Bound to SystemBroadCastService in initPush and unbound in onDestroy, so the two calls must
	 * stay paired.
	 */
	ServiceConnection sc=new MainServiceConnection(this);
	
	//标题
	private MarqueeTextView noticeTv;
	
	private ImageView giftImageView;
	
	private ScratchCardPopup signDialog;
	
	ImageView bannerImageView;
	
	private DownloadCallbackReceiver callbackReceiver;
	private PackageAddedReceiver pkgAddRecv;
	
	/**
	 * Both are registered with LocalBroadcastManager in registerReceivers, and onDestroy
	 * unregisters each one and sets it to null.
	 */
	private BroadcastReceiver loginRefreshReceiver=new RefreshInfoReceiver(this),photoRefreshReceiver=new RefreshPhotoReceiver(this);
	
	private ImageView avatarView;
	private TextView nameTv;
	private UserKuBeanView ubView;
	
	private Intent secretIntent=null;
	
	private ExitConfirmDialog exitDialog;
	
	/**
	 * Becomes true when showUserDialog actually shows the dialog, and is reset to false on every
	 * onResume.
	 */
	boolean dialogShowing = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run first: it sets Constants.firstInstalled and Constants.newVersionStarted, which
		// the channel block below and other startup code read.
		checkAppVersion();
		
		appContext = this;
		activity = this;
		
		//获取意图信息
		pendingIntent=getIntent();	
		
		// Sets a global debug flag for the whole process, not just for this screen.
		Constants.debugEnabled=true;
		//显示全屏半透明显示
		showOverlayView();
		
		//非wifi网络下每天提示一次
		checkWifiUpdate();
		//统计游戏时长
		AppTimerManager.setDebug(false);
		
		// The layout has to be inflated before any findViewById call below, or those calls return
		// null.
		setContentView(R.layout.main_gamehall);
		
		CustomTabHost tabHost=(CustomTabHost)findViewById(R.id.tabhost);
		tabHost.addTabs();
		tabHost.setTabClickListener(this);

		// gameListView is assigned before initViews because initViews attaches the scroll listener
		// to it.
		gameListView=(HorizontalListView)findViewById(R.id.mainPageUserRoller);
		initViews();
		
		// With no stored user id the user list is queried; otherwise the known user's status is
		// refreshed. Both replies come back through onResult or onError.
		if(TextUtils.isEmpty(UserSession.getInstance().getUserId())) {
			NetRequestManager.getInstance().queryUserList(this);
		} else {
			NetRequestManager.getInstance().queryUserStatus(this);
		}

		//标题
		noticeTv=(MarqueeTextView)findViewById(R.id.marqueetv);
		// This listener is later replaced by onResult(title, target, extra) once an announcement
		// with a target arrives.
		noticeTv.setOnClickListener(this);

		giftImageView=(ImageView)findViewById(R.id.chanceBtn);

		//加载待下载
		DownloadHelper.checkSdAndStart();
		//非wifi网络下暂停未完成的下载
		resumeDownloads();
		
		//加载活动广告
		loadBanner();

		// Channel resolution, done only on first install. The order is: the session value, then
		// AppUtils.getChannelId, then the cached channel file. A channel found through AppUtils is
		// written to the file if the file is missing. A channel found in the file is used as read.
		if(Constants.firstInstalled){	//首次安装创建桌面图标。
			AppUtils.createShortcut(this);
			
			startDelayedTask();
			
			String channelId=UserSession.getInstance().getChannel();
			// The cache file sits on external storage, so its contents can outlive a reinstall of
			// the app.
			String cacheDir=Environment.getExternalStorageDirectory()+"/bridetra/GameHall/cache/";
			String channelFileName=cacheDir+"channel";
			if(TextUtils.isEmpty(channelId)){
				channelId=AppUtils.getChannelId(this);
				if(TextUtils.isEmpty(channelId)){
					File f=new File(channelFileName);
					if(f.exists()){
						try {
							FileReader fileReader=new FileReader(f);
							BufferedReader bufferedReader=new BufferedReader(fileReader);
							// Only the first line is read. An empty file yields null, and that
							// null is still stored in the session at the setChannel call.
							channelId=bufferedReader.readLine();
							bufferedReader.close();
							fileReader.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}else{
					File f=new File(channelFileName);
					if(!f.exists()){
						try {
							f.getParentFile().mkdirs();
							f.createNewFile();
							FileOutputStream fos=new FileOutputStream(f);
							fos.write(channelId.getBytes());
							fos.flush();
							fos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				// Runs whenever the session had no channel. It saves whatever the lookups
				// produced, even an empty value, so the next launch reads the session first.
				UserSession.getInstance().setChannel(channelId);
				UserSession.getInstance().save();
			}
			// The analytics channel is set only when a non-empty channel id exists.
			if(!TextUtils.isEmpty(channelId)){
				StatService.setAppChannel(this, String.valueOf(channelId), true);
			}
			
		}

		// Compares the time of the last SMS-center check with the current time and schedules a
		// delayed request if more than a day has passed.
		scheduleDailyCheck();

		registerReceivers();
		
		// Registered here and removed in onDestroy; until then onProgress refreshes the bean
		// counter.
		ProgressDispatcher.getInstance().addListener(this);

		initPush();
		
		// Created up front so that onBackPressed normally reuses this instance instead of creating
		// a new one.
		exitDialog=new ExitConfirmDialog(this);
		
		startLoadingThread();
		
	}
	
	/**
	 * Handles a launch from a desktop shortcut for another game. All three extras must be
	 * non-empty.
	 */
	private void handleLaunchIntent(Intent intentt){
    if(intentt != null) {
      String activityName = intentt.getStringExtra("other_game_luanch_act_name");
      String packageName = intentt.getStringExtra("other_game_pkg_name");
      String pkgChnlInfo = intentt.getStringExtra("other_game_action_info");

      if (!TextUtils.isEmpty(activityName) && !TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(pkgChnlInfo)) {

        // 通过桌面图标启动，记录统计
        LaunchStats.logLaunchShortcut(
                this.getApplicationContext(),
                GeneralUtil.getAppLabel(this.getApplicationContext(), packageName));
        //更新状态数据
        if (NetworkProxy.isNetworkAvailable(this.getApplicationContext())) {
          // With a network connection, the user status is refreshed first and ApkOpenCallback
          // receives the result. Without one, the game is launched straight away.
          NetRequestManager.getInstance().queryUserStatus(new ApkOpenCallback(this, packageName, pkgChnlInfo));
        } else {
          AppLauncher.launchApp(this.getApplicationContext(), packageName, pkgChnlInfo);
        }
      }

      // Reads the field, not the parameter; the two are the same object when called from onResume.
      // The intent is kept only if it came from a push notification, so that handlePush, which
      // runs right after, can still process it.
      if(!pendingIntent.getBooleanExtra("pushnotification",false)){
        pendingIntent = null;
      }
    }
  }
	
	/**
	 * Lays a full-window image over the decor view and schedules a task to remove it 3500 ms
	 * later.
	 */
	private void showOverlayView(){
		final FixTouchView touchView=new FixTouchView(this);
		ImageLoader.setImage(this, touchView, R.drawable.il_guide_touch);
		((ViewGroup)getWindow().getDecorView()).addView(touchView);
		new Handler().postDelayed(new RemoveTouchViewTask(this, touchView), 3500);
	}
	
	/**
	 * SHOW_GUIDE_ALL returns true only when both first install and new version are set.
	 * SHOW_GUIDE_ONLY_FIRST_INSTALLED needs only first install. Any type not listed returns true.
	 */
	static boolean shouldShowGuide(){
		boolean retVal=false;
		switch(Constants.showGuideType){
		case SHOW_GUIDE_NONE:
			retVal=false;
			break;
		case SHOW_GUIDE_ALL:
			retVal=Constants.firstInstalled&&Constants.newVersionStarted;
			break;
		case SHOW_GUIDE_ONLY_FIRST_INSTALLED:
			retVal=Constants.firstInstalled;
			break;
		default:
			retVal=true;
			break;
		}
		return retVal;
	}

	/*
	 * 有网络且不是wifi时，暂停未完成的下载
	 */
	final void resumeDownloads(){
		DownloadManager manager=DownloadManager.getInstance();
		//查找出所有条目
		List<String> resultUrls=DownloadManager.getUncompleteUrls(MainActivity.this);
		if(resultUrls!=null
				&&resultUrls!=null&&resultUrls.size()>0
				&&NetworkProxy.isNetworkAvailable(this)&&!NetworkProxy.isWifiConnected(this)){
			for (int i = 0; i < resultUrls.size(); i++) {
					if(resultUrls.get(i)!=null){
						manager.pauseAll();
					}
			}
		}
	}
	
	/**
	 * Reads the same "gameHall" preference keys that showGuidePages clears.
	 */
	final boolean isFirstInstallOrNewVersion(){
		SharedPreferences prefs=getSharedPreferences("gameHall", MODE_PRIVATE);
		boolean firstInit=prefs.getBoolean("firstinstall", false);
		boolean newVerStarted=prefs.getBoolean("friststartnewversion", false);
		return firstInit||newVerStarted;
	}
	
	/**
	 * Builds a pager of guide pages on top of the whole window. A transparent blank page is added
	 * at the end, and the pager, the page list and LoopPageChangeListener handle what happens at
	 * that last page.
	 */
	final void showGuidePages(){
		guidePagesShowing=true;
		SlowScrollViewpager viewPages = new SlowScrollViewpager(this,350);
		
		ArrayList<View> viewPageViews=new ArrayList<View>();
		// Only one image exists, so only index 0 is ever built.
		int guideImages[]={R.drawable.il_guide_0};
		for(int i=0;i<guideImages.length;i++){
			View childView=View.inflate(this, R.layout.view_guide, null);
			ImageView imageView=(ImageView)childView.findViewById(R.id.imageView);
			imageView.setBackgroundResource(guideImages[i]);
			ImageView closeImageView=(ImageView)childView.findViewById(R.id.cancel);
			closeImageView.setOnClickListener(new ViewPagerDismissListener(this, viewPages));
			switch(i){
			case 0:
				// There is no break, so case 0 falls through into case 1. The single page
				// therefore gets both the close icon and the visible start button.
				closeImageView.setImageResource(R.drawable.sd_guide_close_activity_center);
			case 1:
				View completeBtn=childView.findViewById(R.id.start);
				completeBtn.setVisibility(View.VISIBLE);
				completeBtn.setOnClickListener(new LastPageClickListener(this, viewPages, viewPageViews));
				break;
			}
			viewPageViews.add(childView);
		}
		View empty=View.inflate(this, R.layout.view_guide, null);
		empty.setBackgroundColor(Color.TRANSPARENT);
		viewPageViews.add(empty);
		viewPages.setAdapter(new ViewPagerAdapter(viewPageViews));
		viewPages.setCurrentItem(0);
		viewPages.setOnPageChangeListener(new LoopPageChangeListener(this, viewPageViews, viewPages));
		((ViewGroup)getWindow().getDecorView()).addView(viewPages);
		
        // The flags are cleared with commit, so the guide does not count as pending on the next
        // launch.
        SharedPreferences prefs=getSharedPreferences("gameHall", MODE_PRIVATE);
        SharedPreferences.Editor editor=prefs.edit();
        editor.putBoolean("firstinstall" ,false);
        editor.putBoolean("friststartnewversion" ,false);
        editor.commit();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The new intent becomes pending; onResume, which Android calls after onNewIntent,
		// processes it.
		setIntent(intent);
		this.pendingIntent= intent;
	};
	
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Dismisses the exit dialog when the screen stops, so it does not reappear when the user
		// returns.
		if(exitDialog!=null&&exitDialog.isShowing()){
			exitDialog.dismiss();
		}
	}

	/**
	 * 初始化推送
	 */
	private void initPush(){
		
		// Restarts the push service and then starts push work on the application context, so
		// neither is tied to this activity.
		PushConstants.restartPushService(this.getApplicationContext()); // 启动服务
		PushManager.startWork(getApplicationContext(), 0,
				"YOUR_BAIDU_PUSH_API_KEY"); 
		List<String> verTag=new ArrayList<String>();
		// Tags the push registration with the current version name, so pushes can be aimed at a
		// single app version.
		verTag.add(AppUtils.getVersionName(this));
		PushManager.setTags(getApplicationContext(),verTag);

		//开启广播服务
		Intent indent=new Intent(this,SystemBroadCastService.class);
		// BIND_AUTO_CREATE creates the service if it is not running; the binding lives until
		// unbindService in onDestroy.
		this.bindService(indent, sc, Context.BIND_AUTO_CREATE);
	}
	

	
	/**
	 * 用户信息对话框
	 */
	final void showUserDialog(){
		// The dialog is created once, then reused. It is shown only if it is not already on
		// screen.
		if(userDialog==null){
			userDialog=new DailyDutyDialog(this);
		}
		if(!userDialog.isShowing()){//还没弹出过对话框
			userDialog.setShowing(false);
			userDialog.showDialog();
			dialogShowing=true;
		}
		
	}
	
	/**
	 * 启动后台线程
	 */
	final void startLoadingThread(){
		// MainDataTask runs on a new plain thread, not on the UI thread.
		new Thread(new MainDataTask(this)).start();
	}
	
	/**
	 * 加载广告图片
	 */
	final void loadBanner(){
		// Banner and home data both go through RequestLoader. They differ only in the callback
		// that receives the result.
		new RequestLoader(this, new MainDataCallback2(this)).load();
	}
	
	/**
	 * 加载首页数据
	 */
	final void loadHomeData(){
		new RequestLoader(this, new MainLoadMoreCallback(this)).load();
	}



	/**
	 * 初始化控件
	 */
	private void initViews(){
		findViewById(R.id.mainKubeanLayout).setOnClickListener(this);
		findViewById(R.id.chanceBtn).setOnClickListener(this);

		avatarView=(ImageView)findViewById(R.id.mainAvatar);
		// Enlarges the avatar's tap area relative to its parent; see alignToParent.
		alignToParent(avatarView);

		avatarView.setOnClickListener(this);
		bannerImageView=(ImageView)findViewById(R.id.bannerImage);
		
		nameTv=(TextView)findViewById(R.id.mainUserNameText);
		// The display name is shortened by abbreviateName before it is shown. refreshUserInfo
		// repeats this after login.
		nameTv.setText(UserUtils.abbreviateName(UserSession.getInstance().getDisplayName()));
		ubView=(UserKuBeanView)findViewById(R.id.mainKubeanText);

		gameListView.setOnScrollStateChangedListener(new MainScrollStateListener(this));
	}
	
	/**
	 * The work is posted to the parent's queue so TouchAreaExpander runs after the current layout
	 * pass, once the parent has real dimensions.
	 */
	private void alignToParent(final View view){
        final View parent=(View)view.getParent();
        parent.post(new TouchAreaExpander(this, view, parent));
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	@Override
	protected void onResume() {
		super.onResume();

		// The steps here run in a fixed order. The launch intent must be handled before
		// handlePush, because handleLaunchIntent may clear pendingIntent for non-push launches.
		refreshOnlineCount();

		handleLaunchIntent(pendingIntent);
		handlePush();
		// Clears any third-party package before restarting the online timer, so time is counted
		// for the hall itself.
		AppTimerManager.getInstance().setThirdPackage(null);
		AppTimerManager.getInstance().start(this);
		// Callbacks left by the scratch card and daily duty dialogs run when the user comes back,
		// for example after visiting another screen from the dialog.
		if(signDialog!=null&&signDialog.getPrizeCallback()!=null)
			signDialog.getPrizeCallback().invoke();
		if(userDialog!=null&&userDialog.getRefreshCallback()!=null)
			userDialog.getRefreshCallback().invoke();
		dialogShowing=false;
		if(onlineUserAdapter!=null)
			onlineUserAdapter.notifyDataSetChanged();
		// The promo popup is posted on the main looper and shows 4000 ms after each resume.
		new Handler(Looper.getMainLooper()).postDelayed(new PromoPopupRunnable(this), 4000);
	}

	/**
	 * The online user list is reloaded at most every five minutes (5*60*1000 = 300000 ms). For
	 * example, a fetch 4 minutes ago gives 240000 ms, so nothing happens; a fetch 6 minutes ago
	 * reloads the list.
	 */
	final void refreshOnlineCount(){
		long lastRefreshTime=SharedPrefsHelper.getInstance(
				getApplicationContext()).getLong("online_user_count_latest_get");
		long refreshInterval=System.currentTimeMillis()-lastRefreshTime;
		if(onlineUserAdapter!=null&&refreshInterval>5*60*1000){//更新在线用户列表
			onlineUserAdapter.loadOnlineUsers();
		}
	}
	
	/**更新Tab按钮上的图标
	 * 
	 * @param flag 1:显示圆形图标并摆动；3：显示签到图标
	 */
	final void generateBottomButton(int flag){
		View tabBadge=findViewById(R.id.tabBadgeButton);
		ImageView tabCover=(ImageView)findViewById(R.id.signBadgeNum);
		if(flag==1){
			tabCover.setBackgroundResource(R.drawable.ib_tab_round);
			RotateAnimation ra = new RotateAnimation(0, 25,Animation.RELATIVE_TO_SELF,0.4f,Animation.RELATIVE_TO_SELF,0.0f);
            ra.setDuration(750);
            ra.setRepeatCount(5);
            ra.setRepeatMode(Animation.REVERSE);
            ra.setInterpolator(new DecelerateInterpolator());
            ra.setFillAfter(true);
            tabBadge.startAnimation(ra);
		}else if(flag==3){
			tabCover.setBackgroundResource(R.drawable.ib_tab_sign);
		}

		tabBadge.setOnClickListener(this);
	}
	

	/**
	 * 标签栏按钮点击响应
	 */
	@Override
	public void onClick(View v) {
		// Tab views carry a CustomTabHostID tag and return once it is matched. Untagged views fall
		// through to the view-id checks below.
		CustomTabHostID id=(CustomTabHostID)v.getTag();
		if(id!=null){
			switch(id){
			case ACTIVITYID:
				ActivityCenterManager.getInstance().open(this, null);
				StatEvents.logHomeActClick(this);
				return;
			case HOTID:
				Intent intent=new Intent();
				intent.setClass(this, RankingListActivity.class);
				startActivity(intent);
				StatEvents.logHomeRankClick(this);
				return;
			case SHOPID:
				MallManager.getInstance().openMall(this, null);
				StatEvents.logHomeMallClick(this);
				return;
			case TASKID:
				PackageNavigator.getInstance().startMyPackageActivity(this, null);
				StatEvents.logHomePackClick(this);
				return;
			case PACKAGEID:
				intent=new Intent();
				intent.setClass(this, TiebaListActivity.class);
				startActivity(intent);
				StatEvents.logHomeTiebaClick(this);
				return;
			}
		}	
		
		int viewId=v.getId();
		 if(viewId==R.id.mainKubeanLayout){
			if(!NetworkProxy.isNetworkAvailable(getApplicationContext())){
        		ToastUtil.showToast(getApplicationContext(), getString(R.string.network_error));
        	}else{
        		// A new dialog replaces the field each time. The refresh callback that onResume
        		// invokes therefore comes from the most recently opened dialog.
        		userDialog=new DailyDutyDialog(this);
    			userDialog.showDialog();
    			StatEvents.logHomeDutyClick(this);
        	}
		}else if(viewId==R.id.chanceBtn){
			// 无操作
		} else if (viewId == R.id.mainAvatar) {
			if (NetworkProxy.isNetworkAvailable(this)) {

				Intent iInfo = new Intent();
				iInfo.setClass(MainActivity.this, MineActivity.class);
				startActivity(iInfo);
				StatEvents.logHomeMineClick(this);
			} else {
				ToastUtil.showToast(this, getString(R.string.network_invalid));
			}
		} else if (viewId == R.id.tabBadgeButton) {
			// The internal game type 3 opens flash sale, 1 opens sign-in, and any other value does nothing.
			if(UserSession.getInstance().getInternalGameType()==3){//抢购
				startActivity(new Intent(this, QiangGouActivity.class));
				StatEvents.logHomeQiangGouClick(this);
			}else if(UserSession.getInstance().getInternalGameType()==1){//签到 
				signDialog=new ScratchCardPopup(this);
				signDialog.showDialog();
				StatEvents.logHomeGuagualeClick(this);
			}			
		} else if(viewId == R.id.marqueetv){
			ActivityCenterManager.getInstance().open(this, null);
			StatEvents.logHomeBroadcastClick(this);
		}
	}

	/**
	 * 显示最新公告标题
	 */

	@Override
	public void onResult(String title, String target, String extra) {
		// The announcement's own target and extra replace the default click handling that opens
		// the activity center.
		noticeTv.setText(title);
		noticeTv.setOnClickListener(new ContextClickListener(this, target, extra));
	}

	public void registerReceivers(){
		IntentFilter refreshInfoFilter = new IntentFilter();
		// These two actions and the server broadcast use LocalBroadcastManager and only receive
		// in-process broadcasts. The download callback, package-added and connectivity receivers
		// are registered system-wide.
		refreshInfoFilter.addAction("bridetra.gamehall.intent.action.REFRESH_INFO");
		LocalBroadcastManager.getInstance(this).registerReceiver(loginRefreshReceiver, refreshInfoFilter);
		// 注册刷新头像广播
		IntentFilter refreshPhotoFilter = new IntentFilter();
		refreshPhotoFilter.addAction("bridetra.gamehall.intent.action.REFRESH_PHOTO");
		LocalBroadcastManager.getInstance(this).registerReceiver(photoRefreshReceiver, refreshPhotoFilter);

		allUserBoradcastReceiver=new AllUserBoradcastReceiver();
		allUserBoradcastReceiver.setListener(this);
		IntentFilter filter1=new IntentFilter();
		filter1.addAction("com.bridetra.gamehall.broadcast.from.server");
		// Registered through the application context. LocalBroadcastManager.getInstance always
		// resolves to the application-wide instance, so the unregister call in onDestroy with this
		// activity reaches the same manager.
		LocalBroadcastManager.getInstance(this.getApplicationContext()).registerReceiver(allUserBoradcastReceiver, filter1);

		callbackReceiver=new DownloadCallbackReceiver(this);
		IntentFilter filter2=new IntentFilter();
		filter2.addAction("com.bridetra.gamehall.download.callback");
		registerReceiver(callbackReceiver, filter2);

		pkgAddRecv=new PackageAddedReceiver(this);
		IntentFilter filter3=new IntentFilter("android.intent.action.PACKAGE_ADDED");
		// The "package" data scheme is required, or PACKAGE_ADDED broadcasts would not match this
		// filter.
		filter3.addDataScheme("package");
		registerReceiver(pkgAddRecv, filter3);

		networkChangeReceiver =new NetworkChangeReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		this.registerReceiver(networkChangeReceiver, intentFilter);
	}
	
	/**
	 * 加载用户头像
	 */
	final void loadAvatar(){
		UserUtils.showAvatar(avatarView);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the service's reminder thread, if one exists, before the service is unbound below.
		if(SystemBroadCastService.reminderThread != null){
			SystemBroadCastService.clearReminderThread();
		}
		
		AppTimerManager.getInstance().stopTimer();
		ProgressDispatcher.getInstance().removeListener(this);
		
		if (loginRefreshReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(loginRefreshReceiver);
			loginRefreshReceiver = null;
		}
		
		if( photoRefreshReceiver != null ) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(photoRefreshReceiver);
			photoRefreshReceiver = null;
		}
		
		if(allUserBoradcastReceiver!=null){
			LocalBroadcastManager.getInstance(this).unregisterReceiver(allUserBoradcastReceiver);
			allUserBoradcastReceiver=null;
		}
		
		// Leaving this screen stops every running download.
		DownloadHelper.stopAllDownloads();

		if(callbackReceiver!=null){
			unregisterReceiver(callbackReceiver);
			callbackReceiver=null;
		}
		
		if(pkgAddRecv!=null){
			unregisterReceiver(pkgAddRecv);
			pkgAddRecv=null;
		}
		
		if(networkChangeReceiver !=null){
			unregisterReceiver(networkChangeReceiver);
			networkChangeReceiver =null;
		}
		unbindService(sc);
		// Clears the first-install and new-version flags, so a later instance in the same process
		// is not treated as a fresh install.
		Constants.firstInstalled=false;
		Constants.newVersionStarted=false;
		CountedDialog.resetOpenCount();
		// Clears the static references only if no newer instance has replaced them.
		if(appContext==this){
			appContext=null;
		}
		if(activity==this){
			activity=null;
		}
		
	}

	@Override
	public void onResult(BaseResult baseRst) {
		// The reply tag is turned into an int: 501 is login, 503 the status query and 701 the
		// update check; other tags are ignored.
		int tag = ColorUtils.toInt(baseRst.getTag());
		if(tag == 501){
			//登录成功
			UserLoginResult loginRst=(UserLoginResult)baseRst;
			UserSession.getInstance().setUserId(loginRst.getUserId()); // 保存userId
            UserSession.getInstance().setUserName(loginRst.getUserName());
            UserSession.getInstance().setSessionId(loginRst.getSessionId()); // 保存sessionId
            UserSession.getInstance().setNickname(loginRst.getNickName());
            UserSession.getInstance().setPhone(loginRst.getPhonenum());	//电话
            // The kudou value is parsed as an int; a non-numeric string throws before the login
            // state and photo below are set.
            UserSession.getInstance().setKudou(Integer.parseInt(loginRst.getKudou()));
            UserSession.getInstance().setLoggedIn(UserSession.STATE_LOGGED_IN);
            UserSession.getInstance().setHeadPhoto(new ItemState(loginRst.getDefaultphoto(), true));
            
            //保存图片
            File file = new File(Constants.cacheDirPath, "headphoto.jpg");
            // The cached head photo is always deleted. A new one is downloaded only when the
            // server says the default photo is not used (0); handler message 1 reports that the
            // download finished.
            if(file.exists()){
            	file.delete();
            }
            if(loginRst.getDefaultphoto() == 0 ){
            	ImageLoader.download(loginRst.getHeadphotourl(), Constants.cacheDirPath, "headphoto.jpg", handler.obtainMessage(1));
            }
            refreshUserInfo();
            UserSession.getInstance().setLoggedIn(true);
		}else if(tag == 503){
			refreshUserInfo();
		}else if(tag == 701){
			//检查更新，弹出更新对话框的
			int updateType=((CheckUpdateResult)baseRst).updatetype;
			// Update type 0 means no update, and the current version is recorded. Type 3 only sets
			// the flag and broadcasts it. Any other type also opens CheckUpdateActivity silently
			// as single-top.
			if(updateType==0){ 
				UserSession.getInstance().setUpdateAvailable(false);
				UserSession.getInstance().setUpdatedVersion(AppUtils.getVersionName(this));
			}else if(updateType==3){
				UserSession.getInstance().setUpdateAvailable(true);
				UserSession.getInstance().save();
				GameHallApplication.getInstance().sendBroadcast(new Intent("com.bridetra.update.aviable"));
			}else{
				UserSession.getInstance().setUpdateAvailable(true);
				UserSession.getInstance().save();
				GameHallApplication.getInstance().sendBroadcast(new Intent("com.bridetra.update.aviable"));
				Intent intent = new Intent();
				intent.putExtra("isSilent", true);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.setClass(this, CheckUpdateActivity.class);
				startActivity(intent);
			}
		}
	}
	
	

	final void refreshUserInfo(){
		nameTv.setText(UserUtils.abbreviateName(UserSession.getInstance().getDisplayName()));
		ubView.setValue(UserSession.getInstance().getKudou());
		loadAvatar();
	}

	@Override
	public void onError(int i, int errorInt, int status, String errorMsg) {
		// Only login (501) and status (503) failures are handled. When offline, only a toast is
		// shown. When online, the session is cleared and re-login starts.
		if( 503 == i || 501 == i) {
			if(!NetworkProxy.isNetworkAvailable(this)) {
				ToastUtil.showToast(this, getString(R.string.network_invalid));
			} else {
				UserSession.getInstance().clearUserInfo();
				Toast.makeText(GameHallApplication.getInstance().getApplicationContext(), R.string.user_info_login_failed, 1000 ).show();
				UserUtils.handleReLogin(this,this);
			}
		}
	}
	
	/**
	 * Takes the pending intent and clears the field at once, so one intent is handled a single
	 * time even if this runs again.
	 */
	private synchronized void handlePush(){
		// 收到了消息
		Intent intent=pendingIntent;
		pendingIntent = null;
		// 推过来的消息已经处理
		SharedPreferences defaultSharedPref =  PreferenceManager.getDefaultSharedPreferences( this );
		// 最后一条推送消息的时间
		final String lastPushTime = defaultSharedPref.getString("push_time", "0");
		// 当前收到的推送消息的时间
		if (intent != null) {
			final String pushTime = intent.getStringExtra("push_time");
			if (intent != null && pushTime != null) {	// 收到了消息
				if (!lastPushTime.equals(pushTime)) {	// if(不是已经处理的消息)
					SharedPreferences.Editor editor =  defaultSharedPref.edit();
					// The new time is saved before the message is parsed, so a message that fails
					// to parse is not retried.
					editor.putString("push_time", pushTime);
					editor.commit();
	
					boolean fromPush=intent.getBooleanExtra("pushnotification", false);
					Intent pushIntent=new Intent();
					
					if(fromPush){
						NotificationManager notificationManager=(NotificationManager)GameHallApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
						int notifyId = intent.getIntExtra("notifyid", 0);
						StatEvents.logNotifyFromPush(this.getApplicationContext(), notifyId+"");  //统计
						// Only positive notification ids are cancelled; a missing id defaults to 0
						// and is left alone.
						if( notifyId > 0) {
							notificationManager.cancel(notifyId);	//点击时消除消息
						}	
						
						try {
							String msg = intent.getStringExtra("pushmessage");
							StatEvents.logNotifyFromPush(this.getApplicationContext(), msg);  //统计

							JSONObject msgObject = new JSONObject(msg);
							// pushtype 1 opens the activity detail given by detailid, 2 the
							// activity center, 4 the mall and 5 the flash-sale screen. Other types
							// do nothing, and any parsing error is swallowed.
							switch (msgObject.getInt("pushtype")) {
								case 1:
									Bundle b = new Bundle();
									b.putString("actid", msgObject.getString("detailid"));
									ActivityCenterManager.getInstance().openDetail(this, b);
									break;
								case 2:
									ActivityCenterManager.getInstance().open(this, null);
									break;
								case 4:
									MallManager.getInstance().openMall(this, null);
									break;
								case 5:	
									Intent i = new Intent(this.getApplicationContext(),QiangGouActivity.class);
									i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									startActivity(i);
									break;
								default:
							}
						} catch( Exception e0 ) {
							
						}
					}
				}
			}
		}
	}
	
	/**
	 * On mobile data, the Wi-Fi update hint is shown at most once per calendar day.
	 */
	private void checkWifiUpdate(){
		if( NetworkProxy.isNetworkAvailable(this) && !NetworkProxy.isWifiConnected(this) ) {
			long mNextCheckTime=DownloadPrefs.getLong(this, "next_check_in_wifi");
			Calendar cal=Calendar.getInstance();
			if(cal.getTimeInMillis()>=mNextCheckTime){
				ToastUtil.showToast(this, getString(R.string.toast_check_update_wifi));
				// The next check is allowed from midnight of the next day. Until that time the
				// toast is not repeated.
				cal.set(Calendar.HOUR_OF_DAY,0);
				cal.set(Calendar.MILLISECOND,0);
				cal.set(Calendar.SECOND,0);
				cal.set(Calendar.MINUTE,0);
				cal.add(Calendar.DATE,1);
				DownloadPrefs.putLong(this,
						"next_check_in_wifi",cal.getTimeInMillis());
			}
		}
	}

	@Override
	public void onBackPressed(){
		// Back toggles the exit dialog: it shows it when hidden and dismisses it when showing.
		if(exitDialog!=null){
			if(!exitDialog.isShowing()){
				exitDialog.showDialog();
			}else{
				exitDialog.dismiss();
			}
		}else{
			exitDialog=new ExitConfirmDialog(MainActivity.this);
			exitDialog.showDialog();
		}
	}

	@Override
	public void onProgress(int progress) {
		// The progress value itself is ignored; any progress event re-reads the bean count from
		// the session.
		ubView.setValue(UserSession.getInstance().getKudou());
	}

	@Override
	public void onLoaded() {
		refreshUserInfo();
	}

	@Override
	public void onError() {
		
	}
	
	final void startDelayedTask(){
		// StartupTaskRunnable runs 500 ms later on the handler of the thread that called this,
		// which in onCreate is the UI thread.
		new Handler().postDelayed(new StartupTaskRunnable(this), 500);
	}
	/**检查版本变化，判断是否为初次安装或版本更新
	 * 
	 * @return 当前版本名
	 */
	private String checkAppVersion(){
		String verName="";
		SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(this);
		//检查版本号信息
		try {
			verName=this.getPackageManager().getPackageInfo(this.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String prefVerName=prefs.getString("ver_name", "");
		if(prefVerName.equals("")){//installed
			Constants.firstInstalled=true;
		}else if(!prefVerName.equals(verName)){//newly updated
			Constants.newVersionStarted=true;
		}
		prefs.edit().putString("ver_name", verName).commit();
		return verName;
	}
	

	/**
	 * On first install or upgrade, the last check time is reset to 0, so the update check posted
	 * 500 ms later treats the previous check as long past.
	 */
	final void scheduleSync(){
		if(Constants.newVersionStarted||Constants.firstInstalled){
			UserSession.getInstance().setLastCheckTime(0L);
		}
		new Handler().postDelayed(new UpdateCheckRunnable(this), 500);
	}

	/**距上次检查超过一天时，延时发起检查
	 */
	private void scheduleDailyCheck(){
		long currentTime=System.currentTimeMillis();
		long lastCheckTime=UserSession.getInstance().getSmsCenterTime();
		// 86400000 ms is 24 hours. A check 25 hours ago posts SmsCenterRequestRunnable after 3000
		// ms, with the current time passed in; a check 23 hours ago does nothing.
		if((currentTime-lastCheckTime)>86400000){
			new Handler().postDelayed(new SmsCenterRequestRunnable(this, currentTime), 3000);
		}
	}

	@Override
	public void checkUpdateResponse(KirinCheckState state,
									HashMap<String, String> result) {
		if(state == KirinCheckState.ALREADY_UP_TO_DATE){
			UserSession.getInstance().setUpdateAvailable(false);
    		UserSession.getInstance().setUpdatedVersion(AppUtils.getVersionName(this));
    		UserSession.getInstance().save();
    	}else if(state == KirinCheckState.ERROR_CHECK_VERSION){
    		// A version-check error leaves the update state unchanged.
    		;
    	}else if(state == KirinCheckState.NEWER_VERSION_FOUND){
			String note=result.get("note");
			// The update type comes from the "note" JSON and defaults to "1" when the note is
			// missing, invalid or has no updatetype. Type "3" is silent: it only sets the flag and
			// broadcasts it. Any other type also sends handler message 2.
			String updateType="1";
			try {
				JSONObject jobj=new JSONObject(note!=null?note:"{}");
				if(jobj.has("updatetype")){
					updateType=jobj.getString("updatetype");
				}
			} catch (JSONException e) {
			}
			if(updateType.equals("3")){ 
				UserSession.getInstance().setUpdateAvailable(true);
				UserSession.getInstance().save();
				GameHallApplication.getInstance().sendBroadcast(new Intent("com.bridetra.update.aviable"));
			}else{
				UserSession.getInstance().setUpdateAvailable(true);
				UserSession.getInstance().save();
				GameHallApplication.getInstance().sendBroadcast(new Intent("com.bridetra.update.aviable"));
				handler.obtainMessage(2).sendToTarget();
			}
		}
	}

}
