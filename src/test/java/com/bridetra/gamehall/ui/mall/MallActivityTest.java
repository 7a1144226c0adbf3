/*
 * Drives MallActivity against the test server with a logged-in account holding 20 kudou, covering
 * paging of the prop list, buying, claiming a prop the account already owns, and the detour to
 * phone binding. Each test registers the request through MallManager.openMall, launches the
 * activity and waits until the pager adapter has pages before touching any view. Props are found
 * by their index in the server's list, six to a page.
 */
package com.bridetra.gamehall.ui.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.bridetra.gamehall.testsupport.TestAccounts;
import com.bridetra.gamehall.R;
import com.bridetra.gamehall.app.UserSession;
import com.bridetra.gamehall.testsupport.TestSupport;
import com.bridetra.gamehall.ui.BindPhoneActivity;
import com.bridetra.gamehall.ui.mall.MallKeys.BindStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MallActivityTest {

	/**
	 * Every test starts with 20 kudou, and the buy tests expect 15 afterwards, so the props they
	 * buy cost 5.
	 */
	@Before
	public void logIn() {
		TestAccounts.logIn();
		TestAccounts.earnKudou(20);
	}

	/**
	 * Kept so a test can pause and resume the launched mall.
	 */
	private ActivityController<MallActivity> controller;

	private MallActivity openMall() {
		MallManager.getInstance().openMall(TestAccounts.caller(), null);
		controller = TestAccounts.launch(MallActivity.class);
		MallActivity mall = controller.get();
		// The list comes from the server later, so views are looked up only once the adapter has
		// at least one page.
		TestSupport.waitFor(() -> mall.pagerAdapter.getCount() > 0);
		return mall;
	}

	/** The slot of the n-th prop (from 0) of the stand-in's list. */
	private static View slot(MallActivity mall, int index) {
		int[] slots = { R.id.rl_horizontal1, R.id.rl_horizontal2, R.id.rl_horizontal3, R.id.rl_horizontal4,
				R.id.rl_horizontal5, R.id.rl_horizontal6 };
		// For example, index 13 is on page 13 / 6 = 2 in slot 13 % 6 = 1, which is rl_horizontal2
		// on the third page.
		return mall.pageViews.get(index / 6).findViewById(slots[index % 6]);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void listsPropsSixToAPageAndLoadsTheNextBatchOnTheLastPage() {
		MallActivity mall = openMall();
		// Two pages for the first batch means it held 7 to 12 props.
		assertEquals(2, mall.pagerAdapter.getCount());
		assertEquals("20", text(mall.getWindow().getDecorView(), R.id.balance));
		assertEquals("Snake Run skin", text(slot(mall, 3), R.id.tv_name));
		((ViewPager) mall.findViewById(R.id.page)).setCurrentItem(1);
		TestSupport.waitFor(() -> mall.pagerAdapter.getCount() == 3);
		assertEquals("Mobile top-up", text(slot(mall, 13), R.id.tv_name));
		// The list ends at index 13: 14 props fill 6 + 6 + 2 slots, and the unused slots of the
		// last page are hidden, not removed.
		assertEquals(View.INVISIBLE, slot(mall, 14).getVisibility());
	}

	@Test
	public void buyingAPropShowsTheBalanceTheServerLeft() {
		MallActivity mall = openMall();
		slot(mall, 3).findViewById(R.id.bt_buy).performClick();
		// The purchase is done once the dialog_buy panel is shown, and the 15 left is then both on
		// screen and in UserSession.
		TestSupport.waitFor(() -> mall.dialog != null && mall.dialog.getChildView(R.id.dialog_buy).isShown());
		assertEquals("15", text(mall.getWindow().getDecorView(), R.id.balance));
		assertEquals(15, UserSession.getInstance().getKudou());
		assertEquals("成功领取Snake Run skin", TestAccounts.lastToast());
	}

	@Test
	public void claimingAPropAlreadyTakenSaysSoAndGreysIt() {
		// p4 is the prop in slot 3 (Snake Run skin), so the account owns it before the mall opens.
		TestAccounts.buy("p4");
		MallActivity mall = openMall();
		View item = slot(mall, 3);
		item.performClick();
		// Clicking the row opens a detail dialog whose p_action button makes the claim, and the
		// server refuses it with the toast awaited next.
		ShadowDialog.getLatestDialog().findViewById(R.id.p_action).performClick();
		TestSupport.waitFor(() -> "该物品已领取".equals(TestAccounts.lastToast()));
		// After the refusal the slot is drawn as taken: iv_out shown, new_flag gone, bt_buy
		// without a listener and grey (0xff666666).
		assertEquals(View.VISIBLE, item.findViewById(R.id.iv_out).getVisibility());
		assertEquals(View.GONE, item.findViewById(R.id.new_flag).getVisibility());
		assertFalse(item.findViewById(R.id.bt_buy).hasOnClickListeners());
		assertEquals(0xff666666, ((TextView) item.findViewById(R.id.bt_buy)).getCurrentTextColor());
	}

	@Test
	public void aPropForThePhoneLeadsAnUnboundUserToBindOne() {
		MallActivity mall = openMall();
		// The prop in slot 4 needs a bound phone, so the tap starts BindPhoneActivity with the
		// need_bind prompt, and the kudou is still taken (20 to 15).
		slot(mall, 4).findViewById(R.id.bt_buy).performClick();
		TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent bind = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
		assertEquals(mall.getString(R.string.need_bind), bind.getStringExtra("show_prompt"));
		assertEquals(15, UserSession.getInstance().getKudou());
		// Back without a bound phone.
		controller.pause().resume();
		// Pausing and resuming brings the user back without a phone, so the status stays UNBOUND
		// and the bind_failed toast shows.
		assertEquals(BindStatus.UNBOUND, MallManager.getInstance().getBindStatus());
		assertEquals(mall.getString(R.string.bind_failed), TestAccounts.lastToast());
	}
}
