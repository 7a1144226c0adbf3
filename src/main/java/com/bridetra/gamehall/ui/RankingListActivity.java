/*
 * A two-tab ranking screen backed by a ViewPager. Page 0 is the all-scores tab and page 1 is the
 * rank tab. Clicking a tab logs a statistic, moves the pager and restyles both tabs through
 * selectAllTab or selectRankTab. RankingPageChangeListener receives swipes. A login result with
 * request code 5 is turned into a local relogin broadcast.
 */
package com.bridetra.gamehall.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.stats.ClickStats;

/**
 *	排行榜
 */
public class RankingListActivity extends FragmentActivity implements View.OnClickListener {

	private View allTab, rankTab;

	private ImageView rankTabIcon, allTabIcon;

	private ViewPager viewPager;
	private RankingPagerAdapter pagerAdapter;
	 
	Fragment allFragment, rankFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ranking_list);
		// The shared header is hidden but still takes up its space. Only its back button and login
		// button are wired or hidden.
		findViewById(R.id.root_main_header).setVisibility(View.INVISIBLE);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.login_regist_btn).setVisibility(View.GONE);
		allTab = findViewById(R.id.image_fragment_activity_ranking_tab_all);
		rankTab = findViewById(R.id.image_fragment_activity_ranking_tab_rank);
		allTabIcon = (ImageView) findViewById(R.id.iv_fragment_activity_ranking_tab_all);
		rankTabIcon = (ImageView) findViewById(R.id.iv_fragment_activity_ranking_tab_rank);
		allTab.setOnClickListener(this);
		rankTab.setOnClickListener(this);
		viewPager = (ViewPager) findViewById(R.id.viewpager_fragment_activity_ranking);
		pagerAdapter = new RankingPagerAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// Converts 4 dp to pixels for the gap between pages, for example 8 px at a density of 2.0.
		int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
				getResources().getDisplayMetrics());
		viewPager.setPageMargin(pageMargin);
		viewPager.setOnPageChangeListener(new RankingPageChangeListener(this));
	}

	/**
	 * Without the super call, no view or fragment state is written to outState. A recreated
	 * activity therefore builds everything fresh in onCreate.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// 不调用父类实现，不保存状态
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			finish();
		} else if (v.getId() == R.id.image_fragment_activity_ranking_tab_all) {
			ClickStats.logClickKudouRanklist(this);
			viewPager.setCurrentItem(0);
			selectAllTab();
		} else if (v.getId() == R.id.image_fragment_activity_ranking_tab_rank) {
			ClickStats.logClickPrizeRanklist(this);
			viewPager.setCurrentItem(1);
			selectRankTab();
		}

	}

	/**
	 * 选择全部 
	 */
	final void selectAllTab() {
		// Each select method sets all four backgrounds, so whichever tab was selected before is
		// always reset.
		allTab.setBackgroundResource(R.drawable.popwindow_right_frame_select);
		rankTab.setBackgroundResource(R.drawable.popwindow_left_frame_unselect);
		allTabIcon.setBackgroundResource(R.drawable.tab_score_all_icon_select);
		rankTabIcon.setBackgroundResource(R.drawable.tab_score_rank_icon_unselect);
	}

	/**
	 * 选择排名
	 */
	final void selectRankTab() {
		allTab.setBackgroundResource(R.drawable.popwindow_right_frame_unselect);
		rankTab.setBackgroundResource(R.drawable.popwindow_left_frame_select);
		allTabIcon.setBackgroundResource(R.drawable.tab_score_all_icon_unselect);
		rankTabIcon.setBackgroundResource(R.drawable.tab_score_rank_icon_select);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Result 3 sends reloginSuccess=true and result 4 sends false. Any other result still
		// sends the broadcast, but with no extra.
		if (requestCode == 5) {
			Intent reloginIntent = new Intent(
					"com.bridetra.gamehall.RELOGIN_ACTION");
			if (resultCode == 3) {
				reloginIntent.putExtra("reloginSuccess", true);
			} else if (resultCode == 4) {
				reloginIntent.putExtra("reloginSuccess", false);
			}
			LocalBroadcastManager.getInstance(this).sendBroadcast(reloginIntent);
		}
	}

}
