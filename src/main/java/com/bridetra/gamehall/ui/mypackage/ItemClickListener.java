/*
 * Reacts to a tap on a list item by building a PrizeDialog for that prop. The dialog and its
 * progress bar, action button, title and placeholder views are stored in activity fields, which
 * DownloadReceiver, ResetDownloadsTask and DismissListener later read or clear. The saved download
 * progress is read before the dialog is shown, so the button can display it at once. The tapped
 * position is stored last, as the selected position.
 */
package com.bridetra.gamehall.ui.mypackage;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.download.services.DownloadHelper;
import com.bridetra.gamehall.download.services.DownloadHelper.DownloadStatus;
import com.bridetra.gamehall.helper.NetworkProxy;
import com.bridetra.gamehall.stats.StatEvents;
import com.bridetra.gamehall.views.HorizontalListViewNew;
import com.bridetra.gamehall.views.OnItemClickListener;

class ItemClickListener implements OnItemClickListener {
	final MyPackageActivity activity;
	
	ItemClickListener(MyPackageActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Opens the prop dialog for the clicked item and wires its download controls.
	 */
	@Override
	public void onItemClick(HorizontalListViewNew adapter, View view, int position) {
		MyPropsAdapter mpAdapter = (MyPropsAdapter)adapter.getListAdapter();
		
		// getItem returns null for a position past the end of the list; no dialog then opens and
		// the previous selection is kept.
		GameProp gp = (GameProp) mpAdapter.getItem(position);

		StatEvents.logPackPropClick(activity);

		if (gp != null) {

			gp.setIndex(position);

			activity.downloadDialog = new PrizeDialog(activity);
			activity.downloadProgress = DownloadHelper
					.getDownloadProgress(
							gp.getGmUrl(),
							gp.getGamePkg());

			try {

				activity.downloadDialog
						.showPropDialog(
								gp,
								activity.handler,
								activity.getText(
										R.string.prize_confirm)
										.toString(),
								R.drawable.bt_orange);
				// Dismissing the dialog runs DismissListener, which clears these view fields and
				// the selection again.
				activity.downloadDialog
						.setOnDismissListener(activity.dismissListener);

				activity.progressBar = (ProgressBar) activity.downloadDialog
						.findViewById(R.id.p_progress);
				activity.actionButton = (TextView) activity.downloadDialog
						.findViewById(R.id.p_action);
				activity.headerText = (TextView) activity.downloadDialog
						.findViewById(R.id.p_title);
				activity.placeholderView = activity.downloadDialog
						.findViewById(R.id.p_placeholder);

				activity.pendingId = gp.getPropFlagId();

				activity.headerText.setTag(gp);

				// A prop of type 1 gets an action button wired to the activity. Any other type
				// hides the button and centres the title instead.
				if (gp.getPropType() == 1) {

					activity.actionButton
							.setText(R.string.start_game);
					activity.placeholderView
							.setVisibility(View.VISIBLE);
					activity.actionButton.setOnClickListener(activity);
					activity.headerText.setOnClickListener(activity);

					DownloadStatus status = DownloadHelper
							.getDownloadStatus(
									gp.getGamePkg(),
									gp.getGmUrl());
					// Progress is shown only on Wi-Fi, and only when a download exists that is
					// neither finished nor installed. Otherwise the bar is hidden and the button
					// keeps its start background.
					if (!status.equals(DownloadStatus.UNDOWNLOAD)
							&& !status.equals(DownloadStatus.DOWNLOADED)
							&& !status.equals(DownloadStatus.INSTALLED)
							&& NetworkProxy
									.isWifiConnected(activity
											.getApplicationContext())) {

						activity.progressBar
								.setVisibility(View.VISIBLE);
						activity.progressBar
								.setProgress(activity.downloadProgress);

						activity.actionButton
								.setBackgroundResource(0);
						activity.actionButton
								.setText(activity.downloadProgress
										+ "%");

					} else {

						activity.progressBar
								.setVisibility(View.INVISIBLE);
						activity.actionButton
								.setBackgroundResource(R.drawable.button_down_background);
					}

					activity.actionButton.setTag(gp);

				} else {

					activity.placeholderView
							.setVisibility(View.VISIBLE);

					RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) activity.headerText
							.getLayoutParams();
					layout.addRule(RelativeLayout.CENTER_HORIZONTAL);
					activity.headerText.setLayoutParams(layout);

					activity.headerText.setOnClickListener(activity);
					activity.actionButton.setVisibility(View.GONE);
				}

			} catch (Exception e) {
				// A failure while building the dialog is caught here after a garbage-collection
				// request, and the position below is still stored.
				System.gc();
			} catch (java.lang.OutOfMemoryError e) {
				System.gc();
			}

			activity.selectedPosition = position;
		}
	}
}
