/*
 * Holds the integer IDs of the app's dimension resources, one public static final int per name.
 * The 35 fields fill 2131230720 to 2131230754 with no gaps or repeats, though not in listing
 * order. The textsize_adaptive_ entries hold the four lowest IDs, starting with
 * textsize_adaptive_18_px at 2131230720.
 */
package com.bridetra.gamehall;

public final class R$dimen
{
	 /**
	  * ad_image_height (2131230750) is one above ad_image_width (2131230749), even though it is
	  * listed first.
	  */
	 public static final int ad_image_height=2131230750;
	 public static final int ad_image_width=2131230749;
	 public static final int adp_foot_need_refresh_delta=2131230753;
	 public static final int adp_head_need_refresh_delta=2131230752;
	 /**
	  * adp_head_view_height holds the highest dimension ID, 2131230754.
	  */
	 public static final int adp_head_view_height=2131230754;
	 public static final int duty_day_bean_paddingleft=2131230746;
	 public static final int duty_day_title_paddingtop=2131230747;
	 public static final int iamge_icon_width_height=2131230751;
	 public static final int index_width=2131230748;
	 public static final int layout_awards_marginleft=2131230731;
	 public static final int layout_awards_marginright=2131230732;
	 public static final int layout_day_duty_activity_marginbottom=2131230734;
	 public static final int layout_day_duty_activity_margintop=2131230733;
	 public static final int layout_duty_activity_marginleft=2131230739;
	 public static final int layout_duty_tip_height=2131230737;
	 public static final int layout_duty_tip_margin_top=2131230738;
	 public static final int layout_height_duty_day=2131230727;
	 public static final int layout_icon_acitivty_marginleft=2131230735;
	 public static final int layout_left_gap=2131230729;
	 public static final int layout_padding_left_right_gap=2131230728;
	 public static final int layout_right_gap=2131230730;
	 public static final int layout_user_bean_minwidth=2131230736;
	 /**
	  * layout_width_duty_day (2131230726) and layout_height_duty_day (2131230727) are adjacent in
	  * value, although the listing puts them far apart.
	  */
	 public static final int layout_width_duty_day=2131230726;
	 public static final int main_game_item_height=2131230725;
	 public static final int main_game_item_width=2131230724;
	 public static final int textsize_adaptive_15_16_px=2131230721;
	 public static final int textsize_adaptive_18_px=2131230720;
	 public static final int textsize_adaptive_22_px=2131230722;
	 public static final int textsize_adaptive_24_px=2131230723;
	 public static final int textsize_duty_activity_tips=2131230745;
	 public static final int textsize_duty_award_button=2131230744;
	 public static final int textsize_duty_award_name=2131230743;
	 public static final int textsize_duty_bean=2131230740;
	 public static final int textsize_duty_dutycontent=2131230742;
	 public static final int textsize_duty_tips=2131230741;
	
	/**
	 * Only chains to Object; instances hold no state, since every field is static.
	 */
	public R$dimen()
	{
		super();
	}
}
