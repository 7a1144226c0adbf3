/*
 * Checks the ranking screen against a local server that holds more than a hundred accounts. setUp
 * logs in accounts ranked0 to ranked104 and sends a queryPageById request for the first 21. It
 * resumes from a static counter, so this work is skipped while the counter keeps its value. It
 * ends logged in as ranked104. Tests then build RankingListActivity and read its fragments' lists
 * and views directly. They cover paging the kudou rank in steps of 20 up to 100, switching tabs,
 * logging in again after a stale session, and recovering from no network before opening the prize
 * tab.
 */
package com.bridetra.gamehall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.app.UserSession;
import com.bridetra.gamehall.helper.NetRequestManager;
import com.bridetra.gamehall.helper.ResponseCallback;
import com.bridetra.gamehall.netresponse.BaseResult;
import com.bridetra.gamehall.netresponse.UserLoginResult;
import com.bridetra.gamehall.testsupport.TestAccounts;
import com.bridetra.gamehall.testsupport.TestSupport;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ranking screen against the stand-in server, which holds more than 100 users. */
@RunWith(RobolectricTestRunner.class)
public class RankingListActivityTest {

	/** Accounts made on the stand-in by this class, once per run; the first 21 have won a prize. */
	private static int accounts;
	private String ownName;

	/**
	 * Records the reply for waitFor to poll. result stays null until onResult runs.
	 */
	private static class Reply implements ResponseCallback {
		BaseResult result;
		boolean failed;

		@Override
		public void onResult(BaseResult result) {
			this.result = result;
		}

		@Override
		public void onError(int tag, int requestId, int errorCode, String msg) {
			failed = true;
		}
	}

	@Before
	public void setUp() {
		TestSupport.startServer();
		UserSession.getInstance().load();
		// Runs 105 times on the first setUp and not at all afterwards while accounts holds 105.
		for (; accounts < 105; accounts++) {
			login("ranked" + accounts);
			// Accounts 0 to 20, 21 in all, each send one queryPageById and wait for its reply
			// before the next login.
			if (accounts < 21) {
				Reply draw = new Reply();
				NetRequestManager.getInstance().queryPageById(1, draw);
				TestSupport.waitFor(() -> draw.result != null);
			}
		}
		ownName = "ranked104";
		// Logging in last as ranked104 leaves the session on that account, whose rank the tests
		// expect to be below the first 21.
		login(ownName);
	}

	private static void login(String account) {
		Reply reply = new Reply();
		NetRequestManager.getInstance().queryUserByPair(account, "secret", reply);
		TestSupport.waitFor(() -> reply.result != null);
		// The cast expects a UserLoginResult. Any other reply type fails here with a
		// ClassCastException.
		UserLoginResult user = (UserLoginResult) reply.result;
		UserSession.getInstance().setUserId(user.getUserId());
		UserSession.getInstance().setSessionId(user.getSessionId());
		UserSession.getInstance().setLoggedIn(true);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The list is scrolled to its footer and comes to rest, as a finger leaves it. */
	private static void scrollToEnd(RankListFragment page) {
		// Selecting the last position, the footer, brings the list's end into view. The 50 ms idle
		// lets layout settle, and then the idle scroll state is sent straight to the listener.
		// This is the signal the test uses to load the next page.
		page.listView.setSelection(page.listView.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		shadowOf(page.listView).getOnScrollListener().onScrollStateChanged(page.listView,
				AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void kudouRankPagesTwentyAtATimeUpToAHundredWithTheOwnRowAndBothTabs() {
		RankingListActivity activity = Robolectric.buildActivity(RankingListActivity.class).setup().get();
		HomeFragment kudou = (HomeFragment) activity.allFragment;
		// The first page holds 20 rows.
		TestSupport.waitFor(() -> kudou.rankList.size() == 20);
		assertEquals(ownName, text(kudou.rootView, R.id.user_nick));
		assertEquals("0", text(kudou.rootView, R.id.user_score));
		// The own row shows a score of 0 and a rank below the 21 accounts from setUp.
		assertTrue(Integer.parseInt(text(kudou.rootView, R.id.user_rank)) > 21);
		assertTrue(text(kudou.rootView, R.id.txt_top_tab_content).startsWith("周榜"));

		// Four more scrolls take the list to 40, 60, 80 and 100 rows. expected copies size because
		// the lambda needs an effectively final value.
		for (int size = 40; size <= 100; size += 20) {
			scrollToEnd(kudou);
			int expected = size;
			TestSupport.waitFor(() -> kudou.rankList.size() == expected);
		}
		// At 100 rows the footer shows the list-complete string, and one more scroll adds nothing.
		TestSupport.waitFor(() -> RuntimeEnvironment.getApplication().getString(R.string.list_foot_complete)
				.equals(text(kudou.loadingView, R.id.matchDetails_end_txt)));
		scrollToEnd(kudou);
		assertEquals(100, kudou.rankList.size());

		// The second tab fills periodRankList with its own first 20 rows and changes the header
		// label.
		kudou.rootView.findViewById(R.id.rank_two).performClick();
		TestSupport.waitFor(() -> kudou.periodRankList.size() == 20);
		assertTrue(text(kudou.rootView, R.id.txt_top_tab_content).startsWith("月榜"));
		kudou.rootView.findViewById(R.id.rank_one).performClick();
		// Returning to the first tab shows the 100 rows kept from before, counted without the
		// footer view.
		assertEquals(100, kudou.listView.getAdapter().getCount() - kudou.listView.getFooterViewsCount());
	}

	@Test
	public void aStaleSessionLogsInAgainAndThenLoadsTheRank() {
		// Appending to the id gives a session the server does not know. The account login type
		// lets the screen log in again.
		String stale = UserSession.getInstance().getSessionId() + "-gone";
		UserSession.getInstance().setSessionId(stale);
		UserSession.getInstance().setLoginType(UserSession.LOGIN_TYPE_ACCOUNT);
		RankingListActivity activity = Robolectric.buildActivity(RankingListActivity.class).setup().get();
		HomeFragment kudou = (HomeFragment) activity.allFragment;
		TestSupport.waitFor(() -> kudou.rankList.size() == 20);
		// The login_failed toast is expected even though the rank loads afterwards.
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.login_failed), TestAccounts.lastToast());
		assertNotEquals(stale, UserSession.getInstance().getSessionId());
		assertEquals(ownName, text(kudou.rootView, R.id.user_nick));
	}

	@Test
	public void tryAgainReloadsAfterNoNetworkAndThePrizeTabShowsThePrizeRank() {
		ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		// The old NetworkInfo is kept so it can be restored after the screen has started with no
		// active network.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		RankingListActivity activity = Robolectric.buildActivity(RankingListActivity.class).setup().get();
		HomeFragment kudou = (HomeFragment) activity.allFragment;
		// contentView is visible while there is no network and gone once the retry has loaded
		// data.
		assertEquals(View.VISIBLE, kudou.contentView.getVisibility());

		shadowOf(connectivity).setActiveNetworkInfo(network);
		kudou.rootView.findViewById(R.id.home_try_again).performClick();
		TestSupport.waitFor(() -> kudou.rankList.size() == 20);
		assertEquals(View.GONE, kudou.contentView.getVisibility());

		activity.findViewById(R.id.image_fragment_activity_ranking_tab_rank).performClick();
		// Idling runs the pending fragment work before the prize fragment is read.
		shadowOf(Looper.getMainLooper()).idle();
		GameListFragment prizes = (GameListFragment) activity.rankFragment;
		TestSupport.waitFor(() -> prizes.rankList.size() == 20);
		// The first row is built through the adapter, and its description begins with one of the
		// ranked account names.
		View first = prizes.listView.getAdapter().getView(0, null, prizes.listView);
		assertTrue(text(first, R.id.rank_desp).startsWith("ranked"));
		assertTrue(text(first, R.id.rank_level).length() > 0);
	}
}
