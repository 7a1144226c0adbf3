/*
 * Drives the package screens against the test server with a logged-in account holding 60 kudou,
 * covering opening, using and deleting owned props, paging the exchange records, and the empty
 * package. Props reach the account through TestAccounts.buy before a screen is started through
 * PackageNavigator and launched. The tests then poll until the server's data shows in the views,
 * since it arrives after launch.
 */
package com.bridetra.gamehall.ui.mypackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.helper.NetRequestManager;
import com.bridetra.gamehall.testsupport.TestSupport;
import com.bridetra.gamehall.ui.mall.MallActivity;
import com.bridetra.gamehall.testsupport.TestAccounts;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyPackageTest {

	@Before
	public void logIn() {
		TestAccounts.logIn();
		TestAccounts.earnKudou(60);
	}

	private static ActivityController<MyPackageActivity> openPackage() {
		PackageNavigator.getInstance().startMyPackageActivity(TestAccounts.caller(), null);
		return TestAccounts.launch(MyPackageActivity.class);
	}

	/** The row of the n-th prop: the list holds a row of the items, then the footer. */
	private static View item(MyPackageActivity bag, int index) {
		// Two getChildAt(0) steps unwrap the first list row and its container, and index then
		// picks an item view inside it.
		return ((ViewGroup) ((ViewGroup) bag.listView.getChildAt(0)).getChildAt(0)).getChildAt(index);
	}

	@Test
	public void opensAPropMarksItUsedAndDeletesItFromTheList() {
		TestAccounts.buy("p4");
		TestAccounts.buy("p6");
		ActivityController<MyPackageActivity> controller = openPackage();
		MyPackageActivity bag = controller.get();
		// Two props were bought, so the list is complete at two items.
		TestSupport.waitFor(() -> bag.listView.getItemCount() == 2);
		item(bag, 0).performClick();
		// The click opens downloadDialog, whose p_del text names the prop; p4 is Snake Run skin.
		assertEquals("Snake Run skin", ((TextView) bag.downloadDialog.findViewById(R.id.p_del)).getText());
		// Back on the screen the opened prop is marked used (305).
		controller.pause().resume();
		// The used flag reaches the adapter data before the row's game_status view is shown, so
		// each is awaited on its own.
		TestSupport.waitFor(() -> bag.adapter.getItems().get(0).isUsed());
		TestSupport.waitFor(() -> item(bag, 0).findViewById(R.id.game_status).getVisibility() == View.VISIBLE);

		// Tapping the header asks for deletion; the dialog shows mp_delete_confirm, and its
		// enable_checked button confirms.
		bag.headerText.performClick();
		View confirm = ShadowDialog.getLatestDialog().findViewById(R.id.enable_checked);
		assertEquals(bag.getString(R.string.mp_delete_confirm),
				((TextView) confirm.getRootView().findViewById(R.id.message_view)).getText());
		confirm.performClick();
		// One of the two props is left, and the toast reuses the bind_success string.
		TestSupport.waitFor(() -> bag.listView.getItemCount() == 1);
		assertEquals(bag.getString(R.string.bind_success), TestAccounts.lastToast());
		// Asking the server for user 1's props shows that the deletion reached the server and not
		// just the list: only p6 remains.
		MyPropsResult left = (MyPropsResult) TestAccounts.send(callback -> NetRequestManager.getInstance().queryUserById(1, callback));
		assertEquals(1, left.getProps().size());
		assertEquals("p6", left.getProps().get(0).getPropId());
	}

	@Test
	public void pagesThroughTheExchangeRecords() {
		// Six purchases make six exchange records, while the first page shows five, so a second
		// page must be loaded.
		for (String prop : new String[] { "p4", "p5", "p6", "p7", "p8", "p9" }) {
			TestAccounts.buy(prop);
		}
		PackageNavigator.getInstance().startRecordExchange(TestAccounts.caller(), null);
		MPRecordActivity records = TestAccounts.launch(MPRecordActivity.class).get();
		TestSupport.waitFor(() -> records.result != null && records.result.getItems().size() == 5);
		ListView list = (ListView) records.findViewById(R.id.record_list);
		// Selecting the last row shows the load-more footer, and the idle scroll state is then
		// passed to the scroll listener by hand to start the next load.
		list.setSelection(list.getCount() - 1);
		TestSupport.waitFor(() -> records.loadMoreFooter.isVisible());
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		TestSupport.waitFor(() -> records.result.getItems().size() == 6);
		// Position 5 is the sixth and oldest record, for p4, the first prop bought; the newest
		// records come first.
		View oldest = list.getAdapter().getView(5, null, list);
		assertEquals("兑换了Snake Run skin", ((TextView) oldest.findViewById(R.id.record_entry_title)).getText());
	}

	@Test
	public void anEmptyPackageShowsItsPanelWithTheWayToTheMall() {
		// Nothing was bought, so the data_empty panel appears once the load finishes.
		MyPackageActivity bag = openPackage().get();
		View empty = bag.findViewById(R.id.data_empty);
		TestSupport.waitFor(() -> empty.getVisibility() == View.VISIBLE);
		// Its explore button starts MallActivity and finishes the package screen.
		empty.findViewById(R.id.btn_go_explore).performClick();
		Intent mall = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MallActivity.class.getName(), mall.getComponent().getClassName());
		assertTrue(bag.isFinishing());
	}
}
