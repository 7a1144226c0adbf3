/*
 * Holds the integer IDs of the app's colour resources, one public static final int per colour
 * name. The 62 fields are listed in ASCII name order and fill 2131099648 to 2131099709 without
 * gaps or repeats. The 40 names starting with tieba_ take the upper block, 2131099670 to
 * 2131099709, and the other 22 take 2131099648 to 2131099669. So a field's place in the listing
 * says nothing about its value.
 */
package com.bridetra.gamehall;

public final class R$color
{
	 /**
	  * background_tab_pressed is 2131099664, sixteen above the lowest colour ID, which belongs to
	  * mine_btn_textcolor further down the listing.
	  */
	 public static final int background_tab_pressed=2131099664;
	 public static final int black=2131099659;
	 public static final int blue=2131099661;
	 public static final int color_ranklist_unfocused=2131099668;
	 public static final int color_text_prop_item_delete_confirm=2131099669;
	 public static final int gl_background=2131099663;
	 public static final int light_gray=2131099667;
	 public static final int mine_btn_textcolor=2131099648;
	 public static final int mine_textview_color=2131099649;
	 public static final int ranklist_desc_color=2131099665;
	 public static final int red=2131099662;
	 public static final int textcolor_duty_activity_tip=2131099657;
	 public static final int textcolor_duty_award_button=2131099658;
	 public static final int textcolor_duty_bean=2131099653;
	 public static final int textcolor_duty_dutycontent=2131099655;
	 public static final int textcolor_duty_reward_tip=2131099656;
	 public static final int textcolor_duty_tips=2131099654;
	 /**
	  * First tieba_ colour in the listing, but its ID 2131099680 is ten above the lowest in that
	  * block, tieba_red at 2131099670.
	  */
	 public static final int tieba_backgroundcolor=2131099680;
	 public static final int tieba_beautify_rotate_tab_unchecked_color=2131099688;
	 public static final int tieba_black=2131099674;
	 public static final int tieba_blue=2131099671;
	 public static final int tieba_blue_day_2=2131099693;
	 public static final int tieba_common_image_btn_color=2131099701;
	 public static final int tieba_editimage_bar_bg=2131099675;
	 public static final int tieba_editimage_bg=2131099676;
	 public static final int tieba_flist_item_color_even_day=2131099698;
	 public static final int tieba_flist_selected_text_color_day=2131099700;
	 public static final int tieba_flist_text_color_day=2131099699;
	 public static final int tieba_frs_good_text_color=2131099702;
	 public static final int tieba_gray=2131099681;
	 public static final int tieba_gray_3=2131099696;
	 public static final int tieba_gray_day_2=2131099694;
	 public static final int tieba_gray_day_3=2131099695;
	 public static final int tieba_list_pressed_color_day=2131099697;
	 public static final int tieba_login_bg_color=2131099677;
	 public static final int tieba_main_bottom_button_color=2131099703;
	 public static final int tieba_more_color=2131099682;
	 public static final int tieba_more_text_color=2131099673;
	 public static final int tieba_pb_more_color=2131099692;
	 public static final int tieba_pb_more_text_color=2131099704;
	 public static final int tieba_post_image_btn_color=2131099705;
	 public static final int tieba_read_thread_color=2131099687;
	 public static final int tieba_red=2131099670;
	 public static final int tieba_reg_font_color=2131099684;
	 public static final int tieba_search_text_content=2131099690;
	 public static final int tieba_search_text_forum=2131099691;
	 public static final int tieba_search_text_title=2131099689;
	 public static final int tieba_tab_hightlight_text_color=2131099685;
	 public static final int tieba_tab_text_color=2131099686;
	 public static final int tieba_text_black_white_color=2131099706;
	 public static final int tieba_text_blue_selector_color=2131099707;
	 public static final int tieba_text_blue_white_color=2131099708;
	 public static final int tieba_text_hint_color=2131099683;
	 public static final int tieba_text_white_selector_color=2131099709;
	 public static final int tieba_white=2131099672;
	 public static final int tieba_write_color=2131099678;
	 public static final int tieba_write_hint_color=2131099679;
	 /**
	  * transparent (2131099652) and transparent_background (2131099666) are two distinct entries
	  * 14 apart in value, not aliases of one another.
	  */
	 public static final int transparent=2131099652;
	 public static final int transparent_background=2131099666;
	 public static final int white=2131099660;
	 public static final int yellow_textview_color=2131099651;
	 /**
	  * zhuanpan_textview_color comes last in the listing yet holds 2131099650, the third-lowest
	  * colour ID.
	  */
	 public static final int zhuanpan_textview_color=2131099650;
	
	/**
	 * Each field is a compile-time constant, so the Java compiler copies its value into every
	 * class that reads it. After a number here changes, those classes must be recompiled to see
	 * the new value.
	 */
	public R$color()
	{
		super();
	}
}
