/*
 * Fills the shared fullscreen_prop layout in three ways and shows it through showFullScreenView:
 * as an action card for a mall item, as a result card for a prize, and as a detail card for a
 * package prop. All three use the rounded icon with the default badge image and the gold-gradient
 * heading. They differ in which of the action button, title view, placeholder and price logo stay
 * visible.
 */
package com.bridetra.gamehall.ui.mypackage;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.dialog.CountedDialog;
import com.bridetra.gamehall.helper.TextStyleUtils;
import com.bridetra.gamehall.image.ImageLoader;
import com.bridetra.gamehall.netresponse.PrizeResultResponse;
import com.bridetra.gamehall.ui.base.RoundCornerImageView;
import com.bridetra.gamehall.ui.mall.MallManager;
import com.bridetra.gamehall.ui.mall.MallPropItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class PrizeDialog extends CountedDialog {
	
	/**
	 * All four icon corners are rounded; the array is static and shared by every dialog.
	 */
	private static boolean[] corners = {true, true, true, true};
	private static DisplayImageOptions image = ImageLoader.createOptions(R.drawable.default_badge);
	
	public PrizeDialog(Activity activity) {
		super(activity);
	}

	public void showActionDialog(MallPropItem item, Handler handler,
			String action, int background, int position) {
		View view = LayoutInflater.from(activity).inflate(
				R.layout.fullscreen_prop, null);

		// construct views
		TextView title = (TextView) view.findViewById(R.id.p_del);
		TextView confirm = (TextView) view.findViewById(R.id.p_title);
		RoundCornerImageView icon = (RoundCornerImageView) view
				.findViewById(R.id.prop_icon);
		icon.setDefaultImage(image);
		icon.setCorners(corners);
		icon.setImageUrl(item.getPropIcon());

		title.setText(item.getPropName());

		TextView desc = (TextView) view.findViewById(R.id.p_desc);
		desc.setText(item.getPropDesc());

		TextView text = (TextView) view.findViewById(R.id.h_title);
		text.setText(action);
		TextStyleUtils.applyGoldGradient(text);

		View logo = view.findViewById(R.id.p_logo_layout);

		TextView logo_text = (TextView) logo.findViewById(R.id.p_logo_text);
		// The price logo shows the item's kudou count as formatted by MallManager, and only this
		// variant makes it visible.
		logo_text.setText(MallManager.getInstance().formatCount(
				item.getKudou()));

		logo.setVisibility(View.VISIBLE);

		TextView pAction = (TextView) view.findViewById(R.id.p_action);
		pAction.setBackgroundResource(background);
		pAction.setText(action);
		// The listener posts the item's prop id and position to the handler and then closes this
		// dialog.
		pAction.setOnClickListener(new PrizeClickListener(this, handler, item, position));

		// Centring the button assumes its layout params are RelativeLayout params; otherwise the
		// cast throws.
		RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) pAction
				.getLayoutParams();
		layout.addRule(RelativeLayout.CENTER_HORIZONTAL);
		pAction.setLayoutParams(layout);

		confirm.setVisibility(View.GONE);

		showFullScreenView(view);
	}

	public void showPrizeResult(PrizeResultResponse response) {
		View view = LayoutInflater.from(activity).inflate(
				R.layout.fullscreen_prop, null);
		TextView title = (TextView) view.findViewById(R.id.p_del);
		RoundCornerImageView iconView = (RoundCornerImageView) view.findViewById(R.id.prop_icon);
		iconView.setDefaultImage(image);
		iconView.setCorners(corners);

		iconView.setImageUrl(response.getPrizeicon());

		title.setText(response.getPrizename());

		TextView desc = (TextView) view.findViewById(R.id.p_desc);
		desc.setText(response.getPrizedesc());

		TextView text = (TextView) view.findViewById(R.id.h_title);
		// The heading here is a fixed string, not a string resource.
		text.setText("奖品信息");

		TextStyleUtils.applyGoldGradient(text);

		TextView pAction = (TextView) view.findViewById(R.id.p_action);
		// The result card offers no action, so both the action button and the title view are
		// hidden.
		pAction.setVisibility(View.GONE);
		view.findViewById(R.id.p_title).setVisibility(View.GONE);

		showFullScreenView(view);
	}

	/**
	 * Only the content is filled in here and the placeholder starts hidden. Callers such as
	 * ItemClickListener look up p_action, p_progress and p_placeholder afterwards to wire them.
	 */
	public void showPropDialog(GameProp item, Handler h, String message,
			int background) {
		View view = LayoutInflater.from(activity).inflate(
				R.layout.fullscreen_prop, null);

		// construct views
		TextView title = (TextView) view.findViewById(R.id.p_del);
		RoundCornerImageView iconView = (RoundCornerImageView) view.findViewById(R.id.prop_icon);
		iconView.setDefaultImage(image);
		iconView.setCorners(corners);

		iconView.setImageUrl(item.getPropIcon());
		View placeholder = view.findViewById(R.id.p_placeholder);
		placeholder.setVisibility(View.GONE);
		title.setText(item.getPropName());
		TextView desc = (TextView) view.findViewById(R.id.p_desc);

		String propDesc;
		// A prop of type 1 shows its game name and prop flag as two labelled lines; any other type
		// shows its plain description.
		if (item.getPropType() == 1) {
			propDesc = desc.getContext().getString(R.string.prop_game_name)
					+ ": "
					+ item.getGmName()
					+ "\n"
					+ desc.getContext().getString(R.string.prop_game_id)
					+ ": " + item.getPropFlag();
		} else {
			propDesc = item.getPropDesc();
		}

		desc.setText(propDesc);

		TextView text = (TextView) view.findViewById(R.id.h_title);
		text.setText(message);

		TextStyleUtils.applyGoldGradient(text);

		showFullScreenView(view);
	}

}
