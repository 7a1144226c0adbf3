/*
 * Binds one record row: a cover image loaded through a shared image-options object, a formatted
 * title and a time. setTitle picks its text from the type (302 for exchange text, 301 for reward
 * text) and, for rewards, from subtype 1, 2 or 3, which choose the source string and template. Any
 * other combination sets a null title, clearing the text. setType and setSubtype must come before
 * setTitle, which is the order RecordAdapter uses.
 */
package com.bridetra.gamehall.ui.mypackage;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bridetra.gamehall.R;
import com.bridetra.gamehall.image.ImageLoader;
import com.bridetra.gamehall.ui.base.RoundCornerImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class RecordViewHolder {

	/**
	 * Static, so all holders share one options object.
	 */
	private static DisplayImageOptions imageOptions = ImageLoader.createOptions(R.drawable.prize_mask_big);
	
	private RoundCornerImageView coverImage = null;
	private TextView titleText = null;
	private TextView timeText = null;
	
	private int type = 0;
	private int subtype = 0;
	
	public RecordViewHolder(View itemView) {

		coverImage = (RoundCornerImageView) itemView.findViewById(R.id.record_entry_cover);
		// A radius of 0 gives square corners.
		coverImage.setRadius(0.0F);
		coverImage.setDefaultImage(imageOptions);
		titleText = (TextView) itemView.findViewById(R.id.record_entry_title);
		timeText = (TextView) itemView.findViewById(R.id.record_entry_time);
	}
	
	public void setType(int type){
		this.type = type;
	}
	
	public void setSubtype(int subtype){
		this.subtype = subtype;
	}
	
	public void setImageUrl(String url){
		coverImage.setImageUrl(url);
	}
	
	public void setTitle(String t){
		String title = null;
		
		if (302 == type) {
			// The exchange template takes only the record name.
			title = String.format(titleText.getContext().getString(R.string.mp_ex_notice), t);
		}else if (301 == type) {
			
			Context context = titleText.getContext();
			if (1 == subtype) {
				String prizeFrom = context.getString(R.string.mp_reward_from_ysm);
				title = String.format(context.getString(R.string.mp_reward_notice), prizeFrom, t);
			}else if (2 == subtype) {
				String prizeFrom = context.getString(R.string.mp_reward_from_share);
				title = String.format(context.getString(R.string.mp_reward_notice), prizeFrom, t);
			}else if (3 == subtype) {
				String prizeFrom = context.getString(R.string.mp_reward_from_activity);
				// Source 3 uses the second reward template, with the same arguments.
				title = String.format(context.getString(R.string.mp_reward_notice2), prizeFrom, t);
			}
		}
		titleText.setText(title);
	}
	
	public void setTime(String t){
		timeText.setText(t);
	}
}
