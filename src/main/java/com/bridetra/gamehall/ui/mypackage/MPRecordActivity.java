/*
 * Shows a paged list of the user's exchange records (flag "f_exchange", the default) or reward
 * records (flag "f_reward"), chosen by the "flag" intent extra. Each request goes through
 * onReLoginSuccess, which asks NetRequestManager for the current page. onNetSuccess then merges
 * that page into one accumulated RecordResult, sets the footer state, hands the list to
 * RecordAdapter and advances the page counter. RecordScrollListener asks for the next page when
 * scrolling stops, and RecordClickListener retries from the loading view. When the first page is
 * empty, a panel shows a tag-specific message and a button that opens the mall or the activity
 * center.
 */
package com.bridetra.gamehall.ui.mypackage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.helper.NetRequestManager;
import com.bridetra.gamehall.helper.NetworkProxy;
import com.bridetra.gamehall.helper.TextStyleUtils;
import com.bridetra.gamehall.netresponse.BaseResult;
import com.bridetra.gamehall.ui.ToastUtil;
import com.bridetra.gamehall.ui.actcenter.ActivityCenterManager;
import com.bridetra.gamehall.ui.base.NetBaseActivity;
import com.bridetra.gamehall.ui.base.RetryLoadView;
import com.bridetra.gamehall.ui.base.StateViewHolder;
import com.bridetra.gamehall.ui.mall.MallManager;
import com.bridetra.gamehall.views.StrokeGradientTextView;

public class MPRecordActivity extends NetBaseActivity implements View.OnClickListener{
	
	private ListView listView = null;
	/**
	 * Next page to request, starting at 1; it is advanced only in onNetSuccess, so after a failed
	 * request the same page is asked for again.
	 */
	private int page = 1;
	/**
	 * Package-private so RecordScrollListener can read it. The first page's object is kept here
	 * and later pages are appended into its item list; null means no page has arrived yet.
	 */
	RecordResult result = null;
	private RecordAdapter adapter = null;
	private RetryLoadView loadingView = null;
	private String flag = null;
	private View emptyPanel = null;
	/**
	 * Package-private because RecordScrollListener reads and sets its state.
	 */
	StateViewHolder loadMoreFooter = null;

	private AbsListView.OnScrollListener scrollListener = new RecordScrollListener(this);
	private View.OnClickListener retryClickListener = new RecordClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record);

		// The footer is added before setAdapter, since older platform versions require
		// addFooterView to come first.
		View loadmorePanel = getLayoutInflater().inflate(R.layout.view_load_more_footer, null);
		loadMoreFooter = new StateViewHolder(loadmorePanel);
		listView = (ListView) findViewById(R.id.record_list);
		listView.addFooterView(loadmorePanel);
		adapter = new RecordAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(scrollListener);
		
		// If the extra is missing the exchange list is shown. Any value other than the two known
		// flags shows the reward title, but onReLoginSuccess then sends no request.
		if (getIntent().hasExtra("flag")) {
			flag = getIntent().getStringExtra("flag");
		}else {
			flag = "f_exchange";
		}
		result = null;
		logEvent("mFlag: " + flag);
		
		initTitleBar();
		initLoadingView();
		// onReLoginSuccess also serves as the first page load; it must run after initLoadingView
		// because its offline branch uses loadingView.
		onReLoginSuccess();
	}

	private void showEmptyPanel(){
		
		if (emptyPanel != null) {
			
			TextView msgText = (TextView) emptyPanel.findViewById(R.id.empty_txt);
			Button actionBtn = (Button) emptyPanel.findViewById(R.id.btn_go_explore);
			// Only called from onNetSuccess after result is assigned. The tag must be a numeric
			// string, or Integer.valueOf throws. Tag 302 gets the exchange and mall texts, tag 301
			// gets the reward texts, and any other tag keeps the layout's defaults.
			int tag = Integer.valueOf(result.getTag());
			if (302 == tag) {
				msgText.setText(R.string.mp_no_ex_record);
				actionBtn.setText(R.string.mp_turn_to_mall);
			}else if (301 == tag) {
				msgText.setText(R.string.mp_no_reward_record);
				actionBtn.setText(R.string.mp_turn_to_reward);
			}
			actionBtn.setOnClickListener(this);
			emptyPanel.setVisibility(View.VISIBLE);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		
		super.onNewIntent(intent);
		
		if (intent.hasExtra("flag")) {
			flag = intent.getStringExtra("flag");
		}else {
			flag = "f_exchange";
		}
		// Resetting page and result makes the next response count as a first page, so it replaces
		// the old list instead of being appended to it.
		page = 1;
		result = null;
		initTitleBar();
		onReLoginSuccess();
	}
	
	@Override
	protected void onReLoginSuccess() {
		super.onReLoginSuccess();
		
		// Issues no request when offline. It passes false to the loading view, as onNetError does,
		// and shows a toast.
		if (NetworkProxy.isNetworkAvailable(this)) {
			if ("f_exchange".equals(flag)) {
				NetRequestManager.getInstance().queryGameById(page, getNetListener());
				
			}else if ("f_reward".equals(flag)) {
				NetRequestManager.getInstance().queryGameDetail(page, getNetListener());
			}
		}else {
			loadingView.showContent(false);
			ToastUtil.showToast(this, getString(R.string.toast_err_network));
		}
	}
	
	@Override
	protected void onNetSuccess(int what, BaseResult result) {
		super.onNetSuccess(what, result);
		
		// First-page case, taken on page 1 or whenever nothing is accumulated. An empty response
		// shows the empty panel and leaves the footer hidden.
		if (1 == page || this.result == null) {
			
			this.result = (RecordResult) result;
			if (this.result.getItems() == null || this.result.getItems().size() == 0) {
				showEmptyPanel();
			}else {
				loadMoreFooter.show();
			}
		}else {
			
			// Later pages refresh the total from the newest response and append their items. For
			// example, with a total of 25, pages of 10, 10 and 5 give 10 and 20 (state 2 each
			// time), then 25 (state 3).
			int total = ((RecordResult) result).getTotalCount();
			this.result.setTotalCount(total);
			if (this.result.getItems() != null) {
				if (((RecordResult) result).getItems() != null) {
					this.result.getItems().addAll(((RecordResult) result).getItems());
				}
			}else {
				this.result.setItems(((RecordResult) result).getItems());
			}
		}

		if (this.result.getItems() != null) {
			if (this.result.getTotalCount() <= this.result.getItems().size()) {
				loadMoreFooter.setState((byte) 3);
			}else {
				loadMoreFooter.setState((byte) 2);
			}
		}

		// The tag comes from the accumulated first-page result, so every row is bound with that
		// one type.
		int tag = Integer.valueOf(this.result.getTag());
		adapter.setType(tag);
		adapter.setItems(this.result.getItems());
		setLoading(true);
		page ++;
	}

	@Override
	protected void onNetError(int what, int errCode, String msg) {
		super.onNetError(what, errCode, msg);

		if (msg != null && !msg.equals("")) {
			ToastUtil.showToast(this, msg);
		}
		// The footer goes back to state 2 so the next idle scroll can request the same page again.
		setLoading(false);
		loadMoreFooter.setState((byte) 2);
	}
	
	private void setLoading(boolean b) {
		loadingView.showContent(b);
	}
	
	private void initLoadingView() {
		View loadingPanel = findViewById(R.id.loading_layout);
		loadingView = new RetryLoadView(loadingPanel);
		loadingView.setClickListener(retryClickListener);
		
		emptyPanel = findViewById(R.id.no_record);
	}
	
	private void initTitleBar() {
		View titlePanel = findViewById(R.id.title_container);
		View backBtn = titlePanel.findViewById(R.id.title_left);
		backBtn.setOnClickListener(this);
		backBtn.setBackgroundResource(R.drawable.btn_back_bg);
		((TextView)backBtn).setText(R.string.title_back);
		
		View rightBtn = titlePanel.findViewById(R.id.title_right);
		rightBtn.setVisibility(View.INVISIBLE);
		
		View titleView = titlePanel.findViewById(R.id.title_txt);
		
		if("f_exchange".equals(flag)){
			TextStyleUtils.setStyledText((StrokeGradientTextView)titleView, getString(R.string.mine_ex_record));
		}else{
			TextStyleUtils.setStyledText((StrokeGradientTextView)titleView, getString(R.string.mine_reward_record));
		}
		titlePanel.setBackgroundResource(R.drawable.title_bg);
	}

	@Override
	public void onClick(View v) {
		
		int id = v.getId();
		if (R.id.title_left == id) {
			finish();
		}else if (R.id.btn_go_explore == id) {
			
			// Tag 302 opens the mall and also finishes the MyPackageActivity that registered
			// itself with PackageNavigator. Tag 301 opens the activity center. This screen
			// finishes in both cases.
			int tag = Integer.valueOf(result.getTag());
			if (302 == tag) {
				MallManager.getInstance().openMall(this, null);
				try {
					Activity activity = PackageNavigator.getInstance().getActivity();
					if (activity != null) {
						activity.finish();						
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}else if (301 == tag) {
				ActivityCenterManager.getInstance().open(this, null);
			}
			finish();
		}
	}
}
