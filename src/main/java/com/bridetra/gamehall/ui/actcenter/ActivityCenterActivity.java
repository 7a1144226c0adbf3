/*
 * Screen that lists activities in a horizontal list and opens three mini-games: a
 * LuckyWheelDialog, a ScratchCardPopup and PokerFaceActivity, each only when the network is up.
 * requestData fetches a page, and onNetSuccess passes the result to the handler as message 1400.
 * onDataLoaded appends each page to loadedData and the adapter, then advances currentPage.
 * pendingRequestId keeps fetches from overlapping: it is set when a request starts and reset to -1
 * when data or an error arrives. A local broadcast receiver is given this activity as listener,
 * registered in onCreate and removed in onDestroy.
 */
package com.bridetra.gamehall.ui.actcenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.broadcast.AllUserBoradcastReceiver;
import com.bridetra.gamehall.callback.ContextClickListener;
import com.bridetra.gamehall.callback.ShareCallback;
import com.bridetra.gamehall.dialog.LuckyWheelDialog;
import com.bridetra.gamehall.dialog.ScratchCardPopup;
import com.bridetra.gamehall.helper.NetRequestManager;
import com.bridetra.gamehall.helper.NetworkProxy;
import com.bridetra.gamehall.helper.TextStyleUtils;
import com.bridetra.gamehall.netresponse.BaseResult;
import com.bridetra.gamehall.stats.StatEvents;
import com.bridetra.gamehall.ui.PokerFaceActivity;
import com.bridetra.gamehall.ui.ToastUtil;
import com.bridetra.gamehall.ui.base.NetBaseActivity;
import com.bridetra.gamehall.ui.base.RetryLoadView;
import com.bridetra.gamehall.views.HorizontalListView;
import com.bridetra.gamehall.views.MarqueeTextView;
import com.bridetra.gamehall.views.StrokeGradientTextView;

/******************************************************************************
 * Description: 活动中心
 * 
 ******************************************************************************/
public class ActivityCenterActivity
extends NetBaseActivity
implements View.OnClickListener, ShareCallback
{
  private TextView backButton = null;
  private View marqueeContainer = null;
  private MarqueeTextView marqueeText = null;
  HorizontalListView listView = null;
  private ProgressBar progressBar = null;
  private View loadingStateView = null;
  private View listContainer = null;
  /**
   * currentPage starts at 1 and goes up by one after every onDataLoaded call, including null or
   * empty results, so each request asks for the next page.
   */
  private int currentPage = 1;
  /**
   * pendingRequestId is -1 when no request is in flight. requestData starts nothing while it is 0
   * or more.
   */
  private int pendingRequestId = -1;
  private final int pageSize = 1400;
  /**
   * loadedData holds the first result object, and the activities of later pages are appended to
   * its list.
   */
  ActivityListResult loadedData = null;
  private RetryLoadView stateController = null;
  ActivityCenterAdapter adapter = null;
  /**
   * bcDialog and xDialog are kept so that a second tap is ignored while that dialog is still
   * showing.
   */
  LuckyWheelDialog bcDialog;
  
  /**
   * The back button closes the screen through onClick. The forward button is made invisible but
   * still takes its space.
   */
  private void initTitleBar() {
    View titleBar = findViewById(R.id.titlebar);
    View back = titleBar.findViewById(R.id.title_back_btn);
    back.setOnClickListener(this);
    
    back.setBackgroundResource(R.drawable.title_bt_back);
    backButton = (TextView)back;
    backButton.setText(R.string.back_string);
    titleBar.findViewById(R.id.title_forward_btn).setVisibility(View.INVISIBLE);
    StrokeGradientTextView title = (StrokeGradientTextView)titleBar.findViewById(R.id.title_text);
    TextStyleUtils.setStyledText(title, getString(R.string.at_actlist_head));
    titleBar.setBackgroundResource(R.drawable.at_title_bg);
  }
  
  /**
   * Each of the three games has a wrapper and an inner view, and onClick handles each pair in one
   * shared case.
   */
  private void bindClickListeners() {
    View wrapper = findViewById(R.id.act_list_panel);
    View wrapperInner = wrapper.findViewById(R.id.wrapper);
    wrapperInner.findViewById(R.id.primary_wrapper).setOnClickListener(this);
    wrapperInner.findViewById(R.id.lucky_wheel).setOnClickListener(this);
    wrapperInner.findViewById(R.id.secondary_wrapper).setOnClickListener(this);
    wrapperInner.findViewById(R.id.shark).setOnClickListener(this);
    wrapperInner.findViewById(R.id.tertiary_wrapper).setOnClickListener(this);
    wrapperInner.findViewById(R.id.poker).setOnClickListener(this);
  }
  
  /**
   * The list panel starts hidden and is first shown by onDataLoaded once a non-null result
   * arrives. Clicks on the retry view go to clickListener.
   */
  private void initListView() {
    listContainer = findViewById(R.id.act_list_panel);
    marqueeContainer = this.listContainer.findViewById(R.id.marquee_container);
    marqueeText = ((MarqueeTextView)marqueeContainer.findViewById(R.id.marquee_container_text));
    listView = ((HorizontalListView)listContainer.findViewById(R.id.act_list));
    listView.setOnItemClickListener(itemClickListener);
    listView.setDividerWidth(dipToPx(16.0F));
    progressBar = ((ProgressBar)listContainer.findViewById(R.id.list_progress));
    progressBar.setVisibility(View.GONE);
    listView.setOnScrollStateChangedListener(new ActivityCenterScrollListener(this));
    loadingStateView = findViewById(R.id.common_progress_root);
    stateController = new RetryLoadView(loadingStateView);
    stateController.setClickListener(clickListener);
    listContainer.setVisibility(View.GONE);
  }
  
  void setLoading(boolean bool)
  {
    this.stateController.showContent(bool);
  }
  
  private void initViews() {
    initTitleBar();
    bindClickListeners();
    initListView();
  }
  
  /**
   * Without network only a toast appears, and bcDialog keeps its previous value.
   */
  private void showPrimaryDialog() {
    if (!NetworkProxy.isNetworkAvailable(this)) {
      Toast.makeText(this, "网络不给力", Toast.LENGTH_SHORT).show();
      return;
    }
    bcDialog = new LuckyWheelDialog(this);
    bcDialog.setOnDismissListener(dismissListener);
    bcDialog.showDialog();
  }
  
  ScratchCardPopup xDialog;
  
  private void showSecondaryDialog() {
    if (!NetworkProxy.isNetworkAvailable(this)) {
      Toast.makeText(this, "网络不给力", Toast.LENGTH_SHORT).show();
      return;
    }
    // Each open replaces any previous popup. onResume checks this popup for a pending prize
    // callback.
    xDialog = new ScratchCardPopup(this);
    xDialog.setOnDismissListener(dismissListener);
    xDialog.showDialog();
  }
  
  public void openPokerFace() {
    if (!NetworkProxy.isNetworkAvailable(this)) {
      Toast.makeText(this, "网络不给力", Toast.LENGTH_SHORT).show();
      return;
    }
    startActivity(new Intent(this, PokerFaceActivity.class));
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.at_act_center_layout);
    
    initViews();
    // currentPage is reset to 1 after the views are built, so the first request fetches page 1.
    currentPage = 1;
    
    userBroadcastReceiver = new AllUserBoradcastReceiver();
    userBroadcastReceiver.setListener(this);
    IntentFilter filter = new IntentFilter();
    filter.addAction("com.bridetra.gamehall.broadcast.from.server");
    LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(userBroadcastReceiver,filter);
    
    // This call starts the first fetch, or shows the offline state if there is no network.
    onReLoginSuccess();
    
  }
  
  private AllUserBoradcastReceiver userBroadcastReceiver ;
  @Override
	protected void onResume() {
		super.onResume();
		// On every resume, a prize callback left on the latest scratch card popup is invoked.
		if(xDialog!=null && xDialog.getPrizeCallback()!=null){
			xDialog.getPrizeCallback().invoke();
		}
	}
  @Override
	protected void onDestroy() {
		// The receiver is unregistered before super.onDestroy, matching its registration in
		// onCreate.
		LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(userBroadcastReceiver);
		super.onDestroy();
	}
  
  final void requestData() {
    // Only one request may be in flight, so repeated calls cannot request the same page twice. The
    // id returned by queryGiftById marks the request as pending.
    if (pendingRequestId < 0) {
      pendingRequestId =
        NetRequestManager.getInstance().queryGiftById(currentPage, getNetListener());
      if (progressBar != null) {
        progressBar.setVisibility(View.VISIBLE);
      }
    }
  }
  
  @Override
  protected void onReLoginSuccess()
  {
    super.onReLoginSuccess();
    if (NetworkProxy.isNetworkAvailable(this)) {
      requestData();
    } else {
      // Without network no request is made and pendingRequestId is not touched.
      stateController.showContent(false);
      ToastUtil.showToast(this, getString(R.string.toast_network_error));
    }
  }
  
  @Override
  protected void onNetSuccess(int requestType, BaseResult result)
  {
    super.onNetSuccess(requestType, result);
    Message msg = null;
    // Only results of request type 400 are forwarded. They are posted to the handler as message
    // 1400, and every other type is seen only by the superclass.
    if (requestType == 400) {
      msg = handler.obtainMessage(1400);
      msg.obj = result;
    }
    if (msg != null) {
      handler.sendMessage(msg);
    }
  }
  
  @Override
  protected void onNetError(int loadInfoChanged, int isLoggedIn, String message)
  {
    super.onNetError(loadInfoChanged, isLoggedIn, message);
    
    // A null or empty message shows no toast. The request state is still reset, so a later
    // requestData can run.
    if ((message != null) && (!message.equals(""))) {
      ToastUtil.showToast(this, message);
    }
    pendingRequestId = -1;
    if (progressBar != null) {
      progressBar.setVisibility(View.GONE);
    }
    setLoading(false);
  }
  
  @Override
  public void onClick(View v)
  {
    switch (v.getId())
    {
    case R.id.title_back_btn: 
      finish();
      break;
    
    case R.id.primary_wrapper: 
    case R.id.lucky_wheel: 
    	// Taps while the wheel dialog is showing are ignored, so no second dialog or stats event
    	// is produced.
    	if(bcDialog!=null && bcDialog.isShowing()){
    		return;
    	}
      StatEvents.logActivityZhuanpanClick(this);
      showPrimaryDialog();
      break;
    // This case has no statements of its own and falls through to the shark case.
    case R.id.secondary_wrapper: 
    	
    case R.id.shark: 
    	if(xDialog!=null && xDialog.isShowing()){
    		return;
    	}
      StatEvents.logActivityGuaguaClick(this);
      showSecondaryDialog();
      break;
    case R.id.tertiary_wrapper: 
    case R.id.poker:
      Log.d("TAG", "poker on click");
      StatEvents.logActivityPokerClick(this);
      openPokerFace();
      break;
    }
  }
  
  void onDataLoaded(ActivityListResult result)
  {
    // emptyView stays null unless the result is null or has no activities. It is only ever made
    // visible here and never hidden again.
    View emptyView = null;
    if (progressBar != null) {
      progressBar.setVisibility(View.GONE);
    }
    if (result != null) {
      if (adapter == null) {
        adapter = new ActivityCenterAdapter(this);
        // The adapter is created on the first non-null result and reused for later pages.
        this.listView.setAdapter(adapter);
      }
      if (result.getActivities() == null || result.getActivities().size() == 0) {
        emptyView = findViewById(R.id.empty);
      }
      
      this.logEvent("data size: " + result.getActivities());
      if (loadedData == null) {
        loadedData = result;
      } else if (result.getActivities() != null) {
        this.loadedData.getActivities().addAll(result.getActivities());
      }
      // The logged count is the adapter's size before this page's items are added.
      logEvent("old size: " + adapter.getCount());
      adapter.addItems(result.getActivities());
      this.listContainer.setVisibility(View.VISIBLE);
    } else {
      emptyView = findViewById(R.id.empty);
    }
    if (emptyView != null) {
      emptyView.setVisibility(View.VISIBLE);
    }
    // Both values change even for a null result. For example, if page 2 returns nothing, the next
    // requestData asks for page 3.
    pendingRequestId = -1;
    this.currentPage += 1;
  }
  
  @Override
  public void onResult(String text, String marqueeScheme, String marqueeAction)
  {
    this.logEvent(text);
    this.marqueeText.setText(text);
    // A click listener is attached only when marqueeScheme is present and is not "1". With "1" or
    // null, the text keeps whatever listener an earlier call set, if any.
    if ((marqueeScheme != null) && (!marqueeScheme.equals("1"))) {
      this.marqueeText.setOnClickListener(new ContextClickListener(this, marqueeScheme,marqueeAction));
    }
  }
  
  /**
   * These listener and handler fields are set when the object is constructed, before onCreate
   * runs. initListView and the dialog helpers can therefore use them even though they are declared
   * last.
   */
  private AdapterView.OnItemClickListener itemClickListener = new ActivityCenterItemClickListener(this);
  
  private Handler handler = new ActivityCenterHandler(this);
  private View.OnClickListener clickListener = new ActivityCenterClickListener(this);
  private DialogInterface.OnDismissListener dismissListener = new ActivityCenterDismissListener(this);
  
}
