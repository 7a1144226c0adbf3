/*
 * Shows the user's props in a horizontal, paged list and lets them launch or download each prop's
 * game, delete props, and open the record screens or the mall. Pages come from queryUserById via
 * loadNextPage; a page response (what 300) is posted to the handler as message 1300, while
 * applyPageResult merges pages into pageResult and the adapter. The pendingRequest field keeps to
 * one page request at a time. The activity registers itself with PackageNavigator so other screens
 * can finish it, and it listens for download callbacks and connectivity broadcasts. Download state
 * for the selected prop is held in downloadProgress and shown through the shared actionButton and
 * progressBar.
 */
package com.bridetra.gamehall.ui.mypackage;

import android.content.DialogInterface;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.dialog.ConfirmBindDialog;
import com.bridetra.gamehall.download.util.DownloadConfig;
import com.bridetra.gamehall.download.services.DownloadHelper;
import com.bridetra.gamehall.helper.NetRequestManager;
import com.bridetra.gamehall.helper.NetworkProxy;
import com.bridetra.gamehall.helper.TextStyleUtils;
import com.bridetra.gamehall.netresponse.BaseResult;
import com.bridetra.gamehall.stats.StatEvents;
import com.bridetra.gamehall.ui.ToastUtil;
import com.bridetra.gamehall.ui.base.NetBaseActivity;
import com.bridetra.gamehall.ui.base.RetryLoadView;
import com.bridetra.gamehall.ui.mall.MallManager;
import com.bridetra.gamehall.utils.AppLauncher;
import com.bridetra.gamehall.views.HorizontalListViewNew;
import com.bridetra.gamehall.views.OnItemClickListener;
import com.bridetra.gamehall.views.StrokeGradientTextView;

import java.util.List;

public class MyPackageActivity extends NetBaseActivity implements View.OnClickListener{
	
	TextView headerText;
	/**
	 * Holds the first applied page; later pages are appended to its prop list. Null means no page
	 * has been applied yet.
	 */
	MyPropsResult pageResult = null;
	private RetryLoadView loadingView = null;
	MyPropsAdapter adapter = null;
	HorizontalListViewNew listView = null;
	private View loadMoreView = null;
	View listContainer = null;
	ProgressBar progressBar = null;
	TextView actionButton = null;
	View placeholderView = null;
	View dataPanel = null;
	View emptyPanel = null;
	PrizeDialog downloadDialog = null;
	/**
	 * Set when a later page comes back empty.
	 */
	boolean noMorePages = false;
	private int page = 1;
	private int itemSpacing = 0;
	/**
	 * Set to -1 in onCreate to mean no selection; onResume reads it only when it is a valid index
	 * into the props.
	 */
	int selectedPosition = 0;
	int downloadProgress = 0;
	
	/**
	 * Holds -1 while no page request is in flight, otherwise the id returned by queryUserById.
	 * applyPageResult and onNetError reset it, so repeated load-more calls send a single request.
	 */
	private int pendingRequest = -1;
	/**
	 * When set, it is queried by name on the next onResume and then cleared.
	 */
	String pendingId = null;
	
	/**
	 * The what of the handler message that carries a page response.
	 */
	private final int refreshMessageId = 1300;

	Handler handler = new ActivityHandler(this);
	private OnItemClickListener scrollListener = new ItemClickListener(this);
	private View.OnTouchListener touchListener = new ScrollTouchListener(this);
	private DownloadReceiver downloadReceiver = new DownloadReceiver(this);
	DialogInterface.OnDismissListener dismissListener = new DismissListener(this);

	private View.OnClickListener clickListener = new RetryClickListener(this);
	private ConfirmBindDialog actionDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Done first so MPRecordActivity can finish this screen; onDestroy clears it again.
		PackageNavigator.getInstance().setActivity(this);
		
		setContentView(R.layout.activity_my_package);

		selectedPosition = -1;
		
		listContainer = findViewById(R.id.props_container);
		// Stays hidden until applyPageResult has handled the first page.
		listContainer.setVisibility(View.GONE);

		listView = (HorizontalListViewNew) findViewById(R.id.props_list);
		loadMoreView = getLayoutInflater().inflate(R.layout.view_pager_loadmore_footer, null);
		listView.setFooterView(loadMoreView);
		adapter = new MyPropsAdapter(this);
		listView.setListAdapter(adapter);
		listView.setItemClickListener(scrollListener);
		listView.setOnTouchListener(touchListener);
		listView.setLoadMoreListener(new LoadMoreListener(this));
		// 22 dp between items, converted to pixels for the list.
		itemSpacing =dipToPx(22.0F);
		listView.setItemSpacing(itemSpacing);

		initBottomBar();

		View loadingPanel = findViewById(R.id.act_loading);
		loadingView = new RetryLoadView(loadingPanel);
		loadingView.setClickListener(clickListener);
		
		View rewardBtn = findViewById(R.id.mp_check_reward);
		rewardBtn.setOnClickListener(this);
		View ExBtn = findViewById(R.id.mp_check_exchange_record);
		ExBtn.setOnClickListener(this);
		
		View leftScroller = listContainer.findViewById(R.id.scroll_to_left);
		leftScroller.setOnClickListener(this);
		View rightScroller = listContainer.findViewById(R.id.scroll_to_right);
		rightScroller.setOnClickListener(this);
		leftScroller.setVisibility(View.INVISIBLE);
		rightScroller.setVisibility(View.INVISIBLE);
		
		dataPanel = listContainer.findViewById(R.id.data_container);
		emptyPanel = listContainer.findViewById(R.id.data_empty);
		emptyPanel.findViewById(R.id.btn_go_explore).setOnClickListener(this);
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.bridetra.gamehall.download.callback");
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// Registered here and unregistered in onDestroy; the two calls must stay paired.
		registerReceiver(downloadReceiver, filter);

		// Starts the load of page 1.
		onReLoginSuccess();
	}

	private void initBottomBar(){

		View bottomPanel = findViewById(R.id.act_bottom);

		View backBtn = bottomPanel.findViewById(R.id.title_left);
		backBtn.setOnClickListener(this);
		backBtn.setBackgroundResource(R.drawable.btn_back_bg);
		((TextView)backBtn).setText(R.string.title_back);
		
		View mallBtn = bottomPanel.findViewById(R.id.title_right);
		mallBtn.setBackgroundResource(R.drawable.btn_back_bg);
		mallBtn.setOnClickListener(this);
		((TextView)mallBtn).setText(R.string.tab_mall_scheme);
		
		View titleView = bottomPanel.findViewById(R.id.title_txt);
		TextStyleUtils.setStyledText((StrokeGradientTextView)titleView, getString(R.string.mine_package));
		bottomPanel.setBackgroundResource(R.drawable.title_bg);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// On return, checks the selected prop's download again. A progress strictly between 0 and
		// 100, such as 45, is kept. Anything else, such as 0 or 100, resets downloadProgress to 0
		// and restores the Download button.
		if (pageResult != null && pageResult.getProps() != null) {
			
			if (selectedPosition >= 0 && selectedPosition < pageResult.getProps().size()) {
				
				GameProp item = pageResult.getProps().get(selectedPosition);
				int progress = DownloadHelper.getDownloadProgress(item.getGmUrl(), item.getGamePkg());
				if (progress > 0 && progress < 100) {
					downloadProgress = progress;
				}else {
					downloadProgress = 0;
					showDownloadButton();
				}
			}
		}
		
		if (pendingId != null) {
			
			NetRequestManager.getInstance().queryGameDetailByName(pendingId, getNetListener());
			pendingId = null;
		}
	}

	@Override
	protected void onDestroy() {
		
		PackageNavigator.getInstance().setActivity(null);
		unregisterReceiver(downloadReceiver);
		
		super.onDestroy();
	}

	final void loadNextPage(){
		
		// Skipped while a request is pending; page is advanced only in applyPageResult.
		if (pendingRequest < 0) {
			pendingRequest = NetRequestManager.getInstance().queryUserById(page, getNetListener());
		}
	}
	
	@Override
	protected void onReLoginSuccess() {
		super.onReLoginSuccess();
		
		if (NetworkProxy.isNetworkAvailable(this)) {
			loadNextPage();
		}else {
			
			// When offline, no request is sent; the loading view is given false and a toast is
			// shown.
			loadingView.showContent(false);
			
			ToastUtil.showToast(this, getString(R.string.toast_err_network));
		}
	}
	
	@Override
	protected void onNetSuccess(int what, BaseResult result) {
		super.onNetSuccess(what, result);

		Message message = null;
		// A page response is not applied here but posted to the handler. What 305 marks every
		// adapter item whose flag id matches as used and redraws the list.
		if (300 == what) {
			message = handler.obtainMessage(refreshMessageId);
			message.obj = result;
		}else if (304 == what) {
			
			PropIdResult flagResult = (PropIdResult) result; 
			if (flagResult != null) {
				
				// looks up the matching prop; nothing is updated yet
				List<GameProp> propList = pageResult.getProps();
				for (GameProp prop : propList) {
					if(prop.getPropId().equals(flagResult.getPropId())){
						break;
					}
				}
			}
		}else if (305 == what) {

			PropUsedResult useResult = (PropUsedResult) result; 
			if (useResult != null) {
				if (useResult.isUsed() && adapter != null && adapter.getItems() != null) {

					for (GameProp prop : adapter.getItems()) {
						String flagid = prop.getPropFlagId();
						if (flagid != null && flagid.equals(useResult.getPropFlagId())) {
							prop.setUsed(true);
						}
					}
					adapter.notifyDataSetChanged();
				}
			}
		}

		if (message != null) {
			handler.sendMessage(message);
		}
	}

	@Override
	protected void onNetError(int what, int errCode, String msg) {
		super.onNetError(what, errCode, msg);

		if (msg != null && !msg.equals("")) {
			ToastUtil.showToast(this, msg);
		}
		
		// Only page errors change the loading view. pendingRequest is cleared whatever the request
		// was, so loadNextPage can send again.
		if (300 == what) {
			setLoading(false);
		}
		pendingRequest = -1;
	}
	
	void setLoading(boolean b) {
		loadingView.showContent(b);
	}
	
	/**
	 * An empty first page shows the empty panel. An empty later page sets noMorePages and hides
	 * the load-more footer. A page with items shows the data panel and is appended; a first page
	 * under 10 items, such as 7, hides the footer, while 10 keeps it. In every non-null case the
	 * items go to the adapter and page advances.
	 */
	void applyPageResult(MyPropsResult result){
		if (result != null) {
			List<GameProp> items = result.getProps();
			if (pageResult == null && (items == null || items.size() == 0)) {
				if (dataPanel != null) {
					dataPanel.setVisibility(View.GONE);
				}
				if (emptyPanel != null) {
					emptyPanel.setVisibility(View.VISIBLE);
				}
			}else if (pageResult != null && (items == null || items.size() == 0)) {
				noMorePages = true;
				if (loadMoreView != null) {
					loadMoreView.setVisibility(View.GONE);
				}
			}else {

				if (dataPanel != null) {
					dataPanel.setVisibility(View.VISIBLE);
				}
				if (emptyPanel != null) {
					emptyPanel.setVisibility(View.GONE);
				}
				if (pageResult != null) {
					pageResult.getProps().addAll(result.getProps());
				}else if(items.size() < 10 && loadMoreView != null){
					// a short first page means there is nothing more to load
					loadMoreView.setVisibility(View.GONE);
				}
			}
			adapter.addItems(items);
			listContainer.setVisibility(View.VISIBLE);
			if (pageResult == null) {
				pageResult = result;
			}
			page ++;
			pendingRequest = -1;
		}
	}

	final void showDownloadButton(){
		
		// Acts only when no download is in progress; a value strictly between 0 and 100 leaves the
		// button showing its percentage.
		if (downloadProgress <= 0 || downloadProgress >= 100) {
			if (actionButton != null) {
				actionButton.setOnClickListener(this);
				actionButton.setBackgroundResource(R.drawable.prize_state_download);
				actionButton.setText(R.string.download);
			}
			if (progressBar != null) {
				progressBar.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	/**
	 * Calls the download click handler for each prop whose progress is strictly between 0 and 100,
	 * all sharing the one progressBar.
	 */
	final void resumeDownloads(){
		
		if (pageResult != null && pageResult.getProps() != null) {
			
			for (int i=0; i<pageResult.getProps().size(); i++) {
				
				GameProp item = pageResult.getProps().get(i);
				if (item != null) {
					int result = DownloadHelper.getDownloadProgress(item.getGmUrl(), item.getGamePkg());
					if (result > 0 && result < 100) {
						DownloadHelper.handleDownloadClickWithText(this, item.getGmUrl(), item.getGamePkg(), item.getGameVersionCode(), progressBar, item.getGameAction(), 0L, item.getGmId(), null);
					}
				}
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		
		int id = v.getId();
		if (R.id.title_left == id) {
			finish();
		}else if (R.id.title_right == id) {

			MallManager.getInstance().openMall(this, null);
			StatEvents.logPackMallClick(this);
			finish();
		}else if (R.id.btn_go_explore == id) {
			MallManager.getInstance().openMall(this, null);
			StatEvents.logPackMallClick(getApplicationContext());
			finish();
		}else if (R.id.scroll_to_left == id) {
			
			// start of the previous group of five items
			int position = adapter.getPositionFromView(listView.getChildAt(0));
			// The computed index is not used here.
			int index = position % 5 == 0 ? position - 5 : position - position%5;
		}else if (R.id.scroll_to_right == id) {
			
			// start of the next group of five items
			int position = adapter.getPositionFromView(listView.getChildAt(0));
			// The computed index is not used here.
			int index = position - position%5 + 5;
		}
		else if (R.id.mp_check_reward == id) {
			
			PackageNavigator.getInstance().startRecordReward(this, null);
			StatEvents.logPackRewardClick(this);
		}
		else if (R.id.mp_check_exchange_record == id) {
			
			PackageNavigator.getInstance().startRecordExchange(this, null);
			StatEvents.logPackExchangeClick(this);
		}else if (R.id.p_action == id){
			
			// Each action button carries its GameProp as the view tag.
			GameProp item = (GameProp) v.getTag();
			if (item != null) {
				// When checkFlag passes for the game's package, it queries the user status through
				// PropCallback if online, or launches the app directly with the prop flag if
				// offline. Either way the open download dialog is closed.
				if (PackageNavigator.getInstance().checkFlag(this, item.getGamePkg())) {
					
					if (NetworkProxy.isNetworkAvailable(getApplicationContext())) {
			            NetRequestManager.getInstance().queryUserStatus(new PropCallback(this, item));
					}else {
						AppLauncher.launchApp(this, item.getGamePkg(), item.getPropFlag(), 3, item.getGameAction());
					}
					if (downloadDialog != null) {
						downloadDialog.dismiss();
						downloadDialog = null;
					}
				}else {
					// Otherwise the stored progress decides the action. Below 100 with downloads
					// allowed, it starts or continues the download and shows the bar and
					// percentage, for example "30%". At 100 it passes the prop to the same helper
					// and closes the dialog. Below 100 with downloads not allowed, it only shows a
					// toast.
					downloadProgress = DownloadHelper.getDownloadProgress(item.getGmUrl(), item.getGamePkg());
					
					if ((100 != downloadProgress)
						&& DownloadConfig.isDownloadAllowed()){
						
						DownloadHelper.handleDownloadClickWithText(this, item.getGmUrl(), item.getGamePkg(), item.getGameVersionCode(), progressBar, item.getGameAction(), 0L, item.getGmId(), null);
						if (progressBar != null) {
							progressBar.setVisibility(View.VISIBLE);
						}
						if (actionButton != null) {
							actionButton.setBackgroundResource(0);
							actionButton.setText(downloadProgress + "%");
						}
					}
					else if (100 == downloadProgress) {
						DownloadHelper.handleDownloadClickWithText(this, item.getGmUrl(), item.getGamePkg(), item.getGameVersionCode(), progressBar, item.getGameAction(), 0L, item.getGmId(), null);

						if (downloadDialog != null) {
							downloadDialog.dismiss();
							downloadDialog = null;
						}
					}else if ((100 > downloadProgress)
							&& !DownloadConfig.isDownloadAllowed()) {
						ToastUtil.showToast(this, getString(R.string.prize_msg_not_wifi));
					}
				}
			}
		}else if (R.id.p_title == id){
			StatEvents.logDeleteClick(getApplicationContext());
			showConfirmDialog(v);
		}
	}
	
	private void showConfirmDialog(View v){
		
		GameProp item = (GameProp) v.getTag();
		if (item != null) {
			String msg = null;
			String defaultMsg = getString(R.string.mp_delete_confirm);
			// Props that are used, or have prop type 2, get the plain delete message; the others
			// get the warning for unused props.
			if (item.isUsed() || item.getPropType() == 2) {
				msg = defaultMsg;
			}else {
				msg = getString(R.string.mp_delete_confirm_not_used);
			}
			showDialog(item, msg, true);
		}
	}

	/**
	 * One dialog is created and reused. It is set up only when it is not showing, and it is given
	 * the activity's handler so it can post back.
	 */
	private void showDialog(GameProp prop, String msg, boolean delete){
		if (actionDialog == null) {
			actionDialog = new ConfirmBindDialog(this);
		}

		if (!actionDialog.isShowing()) {
			actionDialog.setShowing(false);
			actionDialog.setHandler(handler);
			
			actionDialog.showBind(prop);
			actionDialog.setMessage(msg);
		}
	}
}
