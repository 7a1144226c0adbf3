/*
 * Base fragment for a two-tab ranking list. A tab click sets tabType and restyles the tabs, then
 * either requests page one through the subclass's requestRank or rebinds the list already loaded.
 * RankFirstPageCallback then calls showRankResult, which fills the user's own-rank header and
 * appends only unseen ranks to that tab's list. Scrolling to the footer fetches further pages
 * through RankScrollListener and RankNextPageCallback, and RankUiHandler applies footer and
 * refresh messages on the handler's thread. Each tab keeps its own page counter, list, seen-rank
 * table, own-rank row and title, chosen by tabType 1 or 2.
 */
package com.bridetra.gamehall.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.adapter.UserAdapter;
import com.bridetra.gamehall.app.Constants;
import com.bridetra.gamehall.app.GameHallApplication;
import com.bridetra.gamehall.app.UserSession;
import com.bridetra.gamehall.callback.LoadListener;
import com.bridetra.gamehall.dialog.DailyDutyDialog;
import com.bridetra.gamehall.helper.DateUtils;
import com.bridetra.gamehall.helper.NetRequestManager;
import com.bridetra.gamehall.helper.NetworkProxy;
import com.bridetra.gamehall.helper.ResponseCallback;
import com.bridetra.gamehall.helper.TextStyleUtils;
import com.bridetra.gamehall.helper.UserUtils;
import com.bridetra.gamehall.image.ImageLoader;
import com.bridetra.gamehall.mode.RankInfo;
import com.bridetra.gamehall.netresponse.RanklistResult;
import com.bridetra.gamehall.stats.ClickStats;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

public abstract class RankListFragment extends Fragment implements
        View.OnClickListener, LoadListener {

	protected View rootView;

	protected ViewGroup contentView;
	protected ViewGroup loadingLayout;
	protected View loadingView;

	protected View progressView;
	protected TextView titleView;
	protected Button tabOneButton;
	protected Button tabTwoButton;

	protected ListView listView;

	/**
	 * 1 selects the first tab's state (page1, rankList, loadedIds1, myRank1, title1) and 2 the
	 * second's; the callbacks compare it with the tab a response was requested for.
	 */
	protected volatile int tabType = 1;
	/**
	 * Page to request next for each tab. A value of 1 means nothing is loaded yet, which makes a
	 * tab click request the first page instead of rebinding.
	 */
	protected int page1 = 1;
	protected int page2 = 1;
	/**
	 * This class only appends to these lists, so they must be non-null before a result is shown.
	 */
	protected List<RankInfo> rankList;
	protected List<RankInfo> periodRankList;

	private String title1 = null;
	String title2 = null;

	/**
	 * Own-rank rows are kept per tab so switching tabs can refill the header without a request.
	 */
	private RankInfo myRank1 = null;
	private RankInfo myRank2 = null;
	protected int requestId = 0;
	/**
	 * Maps each first-page request ID to the tab active when it was sent, so a late response for
	 * the other tab can be dropped.
	 */
	protected Hashtable<Integer, Integer> requestIdByTab = new Hashtable<Integer, Integer>();
	private DisplayImageOptions defaultImage = ImageLoader.createOptions(R.drawable.frame_default_90);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Returns rootView as it stands; nothing is inflated here, so it must already be built
		// when the framework calls this.
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onClick(View view) {
		// Every click, tab clicks included, waits for login; the re-login outcome comes back
		// through onLoaded or onError.
		if (!UserSession.getInstance().isLoggedIn()) {
			UserUtils.handleReLogin(getActivity(), this);
		} else {
			int id = view.getId();
			if (id == R.id.tab_item_1 || id == R.id.rank_one) {
				ClickStats.logClickWeekRank(getActivity());
				tabType = 1;
				// myRank1 is null before the first load, and in that case fillMyRank only restyles
				// the rank text.
				fillMyRank(rootView, myRank1);
				tabOneButton.setTextColor(getActivity().getResources()
						.getColor(R.color.white));
				tabTwoButton.setTextColor(getActivity().getResources()
						.getColor(R.color.grey));
				tabOneButton.setBackgroundResource(R.drawable.cup_left_pressed);
				tabTwoButton
						.setBackgroundResource(R.drawable.tab_right_normal);
				titleView.setText(title1);
				if (page1 <= 1) {
					progressView.setVisibility(View.VISIBLE);
					// The ID is recorded after tabType is set, so the callback matches the
					// response to this tab.
					requestId = requestRank(page1, 1, firstPageCallback);
					requestIdByTab.put(requestId, tabType);
				} else {
					// Pages are already loaded here, so rankList is rebound with no network
					// request.
					adapter = new UserAdapter(getActivity(), rankList);
					listView.setAdapter(adapter);
				}
			} else if (id == R.id.tab_item_2 || id == R.id.rank_two) {
				ClickStats.logClickMonthRank(getActivity());
				tabType = 2;
				if (myRank2 != null)
					fillMyRank(rootView, myRank2);
				tabOneButton.setTextColor(getActivity().getResources()
						.getColor(R.color.grey));
				tabTwoButton.setTextColor(getActivity().getResources()
						.getColor(R.color.white));
				tabOneButton
						.setBackgroundResource(R.drawable.cup_left_normal);
				tabTwoButton
						.setBackgroundResource(R.drawable.cup_right_pressed);
				titleView.setText(title2);
				// Unlike tab one, the second list is bound before any request, so whatever
				// periodRankList holds shows while page one loads.
				adapter = new UserAdapter(getActivity(), periodRankList);
				listView.setAdapter(adapter);
				if (page2 <= 1) {
					progressView.setVisibility(View.VISIBLE);
					loadingLayout.setVisibility(View.INVISIBLE);
					requestId = requestRank(page2, 2, firstPageCallback);
					requestIdByTab.put(requestId, tabType);
				}
			} else if (id == R.id.do_task_text) {
				ClickStats.logClickRanklistDoTask(getActivity());
				if (!NetworkProxy.isNetworkAvailable(getActivity().getApplicationContext())) {
					ToastUtil.showToast(getActivity()
							.getApplicationContext(),
							getString(R.string.net_canot_used));
				} else {
					DailyDutyDialog dutyDialog = new DailyDutyDialog(
							getActivity());
					dutyDialog.showDialog();
				}
			} else if (id == R.id.txt_try_again || id == R.id.nodata_top_text
					|| id == R.id.home_try_again || id == R.id.content_view) {
				reload();
			}
		}
	}

	/**
	 * Saves nothing, so page counters and lists are not kept in the saved state.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	/**
	 * State 0 shows the loading text with the progress bar, 1 the next-page text and 2 the
	 * complete text; any other value changes nothing. loadingContainer must be non-null for these
	 * states because the found views are used without checks.
	 */
	void setFooterState(View loadingContainer, byte state) {
		TextView footerText = null;
		View footerProgress = null;
		if (loadingContainer != null) {
			footerText = (TextView) loadingContainer
					.findViewById(R.id.matchDetails_end_txt);
			footerProgress = loadingContainer
					.findViewById(R.id.matchDetails_end_bar);
		}
		if (2 == state) {
			footerText.setText(R.string.list_foot_complete);
			footerProgress.setVisibility(View.GONE);
		} else if (state == 0) {
			footerText.setText(R.string.list_foot_loading);
			footerProgress.setVisibility(View.VISIBLE);
		} else if (1 == state) {
			footerText.setText(R.string.list_foot_next_page);
			footerProgress.setVisibility(View.GONE);
		}
	}

	/**
	 * The listener and callbacks are built at field initialisation with this fragment, so they
	 * read and write its fields directly.
	 */
	protected AbsListView.OnScrollListener scrollListener = new RankScrollListener(this);

	protected ResponseCallback firstPageCallback = new RankFirstPageCallback(this);

	protected ResponseCallback nextPageCallback = new RankNextPageCallback(this);

	RanklistResult rankResult;
	/**
	 * Sends one page request for list type 1 or 2 and returns its request ID; the given callback
	 * receives the response.
	 */
	protected abstract int requestRank(int page, int listType, ResponseCallback callback);
	protected abstract void reload();
	/**
	 * Applies messages 1000 (list refresh) and 1002 (footer state) posted by the callbacks.
	 */
	Handler uiHandler = new RankUiHandler(this);
	UserAdapter adapter;

	protected BroadcastReceiver reloginReceiver = new ReloginReceiver(this);

	/**
	 * Resets only the counters and the tab, not the lists or loadedIds, so the next tab click
	 * requests page one again.
	 */
	public void resetPaging() {
		page1 = 1;
		page2 = 1;
		tabType = 1;
	}

	/**
	 * Builds a "days and hours left" string from the deadline in the default time zone; type 1
	 * counts to the week's end and any other type to the month's end.
	 */
	String formatDeadline(long deadline, int type) {
		Date deadlineDate = new Date(deadline);
		Calendar cal = Calendar.getInstance();
		cal.setTime(deadlineDate);
		int hour = cal.get(Calendar.HOUR_OF_DAY);

		// for week
		int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
		// for month
		int date = cal.get(Calendar.DAY_OF_MONTH); // 本月第几天
		int month = cal.get(Calendar.MONTH); // 0-11 +1 为本月
		int year = cal.get(Calendar.YEAR);
		int maxDay = DateUtils.daysInMonth(year, month + 1);

		int daysLeft = 0; // 离这周周日还有几天
		// Calendar counts Sunday as 1, so a Wednesday (4) gives 7 - 3 = 4 days, and a Sunday gives
		// 0.
		if (0 != (dayOfWeek - 1))
			daysLeft = 7 - (dayOfWeek - 1);

		String timeLeft = "";
		if (type == 1) {
			// Hours are 24 minus the deadline's hour, so at 15:00 on a Wednesday type 1 yields
			// "4天9小时".
			timeLeft = new StringBuilder(String.valueOf(daysLeft)).append("天")
					.append((24 - hour)).append("小时").toString();
		} else {
			// On the 10th of a 30-day month at 15:00 this gives "20天9小时".
			timeLeft = new StringBuilder(String.valueOf((maxDay - date)))
					.append("天").append((24 - hour)).append("小时").toString();
		}
		return timeLeft;
	}

	// Records each rank as loaded; returns false as soon as one was already there
	boolean addNewItems(Hashtable<Integer, Object> ranks, List<RankInfo> newItems){
		// Ranks are parsed as ints, so a non-numeric rank throws. Items before a duplicate stay
		// recorded even though callers then skip the whole batch: with ranks 1 to 20 loaded, a
		// page of 21, 22, 20 records 21 and 22 and returns false.
		for (RankInfo rank : newItems) {
			int rankId = Integer.parseInt(rank.getRank());
			if (ranks.containsKey(rankId))
				return false;
			ranks.put(rankId, "");
		}
		return true;
	}
	
	/**
	 * Ranks seen per tab; nothing here clears them, resetPaging included.
	 */
	Hashtable<Integer, Object> loadedIds1 = new Hashtable<Integer, Object>();
	Hashtable<Integer, Object> loadedIds2 = new Hashtable<Integer, Object>();
	
	/**
	 * With a null row only the gradient is applied and the header keeps its previous text.
	 */
	private void fillMyRank(View rootView, RankInfo myRankInfo) {
		TextView rankTextView = (TextView) rootView.findViewById(R.id.user_rank);
		TextView nickTextView = (TextView) rootView.findViewById(R.id.user_nick);
		TextView scoreTextView = (TextView) rootView.findViewById(R.id.user_score);
		ImageView avatarImageView = (ImageView) rootView.findViewById(R.id.photo_image);
		
		// 渐变色
		TextStyleUtils.applyGradient(rankTextView, "#fff95f", "#f0af00");
		
		if (myRankInfo != null) {
			int ranking = Integer.parseInt(myRankInfo.getRank());
			// A negative rank shows the no-rank string in small text.
			if (ranking < 0) {
				rankTextView.setText(getActivity().getResources().getString(R.string.no_rank));
				rankTextView.setTextSize(10);
			} else {
				rankTextView.setText(myRankInfo.getRank());
				// Longer ranks get smaller text: up to 999 keeps the layout size, 4 digits get 16,
				// 5 digits 14, and 6 or more 10.
				if (ranking > 999 && ranking <= 9999) {
					rankTextView.setTextSize(16);
				} else if (ranking > 9999 && ranking <= 99999) {
					rankTextView.setTextSize(14);
				} else if (ranking > 99999) {
					rankTextView.setTextSize(10);
				}
			}
			nickTextView.setText(myRankInfo.getNickname());
			scoreTextView.setText(myRankInfo.getScore());
			// A non-zero icon index picks a bundled drawable from Constants.guideIcons; 0 loads
			// the avatar URL using the defaultImage options.
			if (myRankInfo.getIconIndex() != 0) {
				int resId = Constants.guideIcons.get(myRankInfo.getIconIndex());
				avatarImageView.setImageResource(resId);
			} else {
				ImageLoader.displayImage(myRankInfo.getAvatarUrl(), avatarImageView, defaultImage);
			}
		}
	}
	
	/**
	 * Op 802 fills the header and appends to rankList. Op 801 fills the header, sets the current
	 * tab's title and appends to that tab's list. Other ops do nothing, and a detached fragment or
	 * an empty result returns early.
	 */
	final void showRankResult(int op) {
		if (getActivity() == null) {
			return;
		}
		if (null == rankResult || rankResult.rankInfoList.size() <= 0) {
			return;
		}

		switch (op) {
		case 802:
			progressView.setVisibility(View.INVISIBLE);
			fillMyRank(rootView, rankResult.myRankInfo);
			if (rankResult.rankInfoList != null) {
				// A page holding an already seen rank is skipped entirely.
				if (addNewItems(loadedIds1, rankResult.rankInfoList)){
					rankList.addAll(rankResult.rankInfoList);
					adapter = new UserAdapter(getActivity(), rankList);
					listView.setAdapter(adapter);
				}
			}
			break;
		case 801:
			progressView.setVisibility(View.INVISIBLE);
			// This repeats the fillMyRank header fill, but the no-rank string comes from the
			// application context and myRankInfo must be non-null.
			TextView rankTextView = (TextView) rootView.findViewById(R.id.user_rank);
			TextView nickTextView = (TextView) rootView.findViewById(R.id.user_nick);
			TextView scoreTextView = (TextView) rootView.findViewById(R.id.user_score);
			ImageView avatarImageView = (ImageView) rootView.findViewById(R.id.photo_image);
			
			// 渐变色
			TextStyleUtils.applyGradient(rankTextView, "#fff95f", "#f0af00");
			
			RankInfo myRankInfo = rankResult.myRankInfo;
			int ranking = Integer.parseInt(myRankInfo.getRank());
			if (ranking < 0) {
				rankTextView.setText(GameHallApplication.getInstance().getApplicationContext().getResources().getString(R.string.no_rank));
				rankTextView.setTextSize(10);
			} else {
				rankTextView.setText(myRankInfo.getRank());
				if (ranking > 999 && ranking <= 9999) {
					rankTextView.setTextSize(16);
				} else if (ranking > 9999 && ranking <= 99999) {
					rankTextView.setTextSize(14);
				} else if (ranking > 99999) {
					rankTextView.setTextSize(10);
				}
			}
			nickTextView.setText(myRankInfo.getNickname());
			scoreTextView.setText(myRankInfo.getScore());
			if (myRankInfo.getIconIndex() != 0) {
				int resId = Constants.guideIcons.get(myRankInfo.getIconIndex());
				avatarImageView.setImageResource(resId);
			} else {
				ImageLoader.displayImage(myRankInfo.getAvatarUrl(), avatarImageView, defaultImage);
			}
			// The title embeds the time left until the deadline, formatted for this tab.
			if (tabType == 2) {
				myRank2 = rankResult.myRankInfo;
				title2 = String.format(GameHallApplication.getInstance().getApplicationContext().getString(R.string.score_board_title_month),
						formatDeadline(rankResult.deadline, 2).toString());
				titleView.setText(title2);
				if (addNewItems(loadedIds2, rankResult.rankInfoList)) {
					periodRankList.addAll(rankResult.rankInfoList); 
					// The new adapter is bound by the setAdapter after the branch; for a duplicate
					// page the current adapter is bound again instead.
					adapter = new UserAdapter(getActivity(), periodRankList);
				}
			} else {
				myRank1 = rankResult.myRankInfo;
				title1 = String.format(GameHallApplication.getInstance().getApplicationContext().getString(R.string.score_board_title_week),
						formatDeadline(rankResult.deadline, 1).toString());
				titleView.setText(title1);
				if (rankResult.rankInfoList != null) {
					if (addNewItems(loadedIds1, rankResult.rankInfoList)) {
						rankList.addAll(rankResult.rankInfoList);
						adapter = new UserAdapter(getActivity(), rankList);
						listView.setAdapter(adapter);
					}
				}
			}
			listView.setAdapter(adapter);
			break;
		}
	}

	/**
	 * Shows the loading layout and hides the content; showContentView does the reverse.
	 */
	protected void showLoadingView() {
		loadingLayout.setVisibility(View.VISIBLE);
		contentView.setVisibility(View.GONE);
	}

	protected void showContentView() {
		loadingLayout.setVisibility(View.GONE);
		contentView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 5 carries the login result: 3 reloads, and 4 shows a failure toast.
		if (requestCode == 5) {
			if (resultCode == 3) {
				onLoaded();
			} else if (resultCode == 4) {
				onError();
			}
		}
	}
	
	@Override
	public void onLoaded() {
		reload();
	}

	@Override
	public void onError() {
		if (getActivity() != null) {
			Toast.makeText(getActivity(), "重新登录失败", Toast.LENGTH_SHORT).show();
		}
	}
}
