/*
 * Holds the integer IDs of the app's style resources, one public static final int per style name.
 * The 62 fields fill 2131165184 to 2131165245 without gaps or repeats. Names starting with an
 * uppercase letter come first in the listing because ASCII sorts uppercase before lowercase, but
 * the values follow no such order. dialog holds the lowest ID and common_image_btn_style the
 * highest.
 */
package com.bridetra.gamehall;

public final class R$style
{
	 public static final int AnimationActivity=2131165188;
	 public static final int AppDialog=2131165189;
	 public static final int AppTheme=2131165187;
	 /**
	  * CustomDialog, CustomProgressDialog and CustomizedWindowTitleBg sort in that order because
	  * 'D' and 'P' precede lowercase 'i'. Their IDs are 2131165200, 2131165201 and 2131165217.
	  */
	 public static final int CustomDialog=2131165200;
	 public static final int CustomProgressDialog=2131165201;
	 public static final int CustomizedWindowTitleBg=2131165217;
	 public static final int UpdateStyle=2131165222;
	 public static final int attr_titlebar_textview=2131165190;
	 public static final int auto_skin_list=2131165206;
	 public static final int big_image_dialog=2131165225;
	 public static final int big_image_dialog_anim=2131165226;
	 public static final int comm_controls=2131165209;
	 public static final int common_alert_dialog=2131165224;
	 public static final int common_image_btn_style=2131165245;
	 public static final int content_loading_progress_blue_style=2131165202;
	 public static final int content_title_bar=2131165191;
	 public static final int custom_animate=2131165220;
	 /**
	  * dialog is 2131165184, the lowest style ID; dialog_no_bg and dialog_avatar_bg take the next
	  * two, 2131165185 and 2131165186.
	  */
	 public static final int dialog=2131165184;
	 public static final int dialog_activty_transparent=2131165198;
	 public static final int dialog_avatar_bg=2131165186;
	 public static final int dialog_no_bg=2131165185;
	 public static final int dialog_style_tip=2131165195;
	 public static final int dialog_style_zoom=2131165194;
	 public static final int dialog_user_head_activity=2131165199;
	 public static final int frs_pb_bottom_bar=2131165208;
	 public static final int input_username_dialog=2131165223;
	 public static final int item_titile=2131165192;
	 public static final int main_tab_bottom=2131165207;
	 public static final int mine_btn_style=2131165197;
	 public static final int mine_btn_textstyle=2131165196;
	 /**
	  * The personal_big_button group occupies 2131165227 to 2131165231, with the _panel entry
	  * lowest even though it is listed third.
	  */
	 public static final int personal_big_button=2131165228;
	 public static final int personal_big_button_icon=2131165229;
	 public static final int personal_big_button_panel=2131165227;
	 public static final int personal_big_button_text=2131165230;
	 public static final int personal_big_button_text_number=2131165231;
	 public static final int pop_win_titile=2131165193;
	 public static final int scroll_tab_style=2131165205;
	 public static final int search_dialog=2131165221;
	 public static final int setting_bg_arrow=2131165244;
	 public static final int setting_bg_layout=2131165241;
	 public static final int setting_bg_text=2131165242;
	 public static final int setting_bg_text_invalid=2131165243;
	 public static final int setting_item_content_font_style=2131165204;
	 public static final int setting_item_title_font_style=2131165203;
	 /**
	  * The sidebar_ entries alternate with their _1 variants in value. radiobtn, title and content
	  * take 2131165235, 2131165236 and 2131165237, then radiobtn_1, title_1 and content_1 take
	  * 2131165238 to 2131165240.
	  */
	 public static final int sidebar_content=2131165237;
	 public static final int sidebar_content_1=2131165240;
	 public static final int sidebar_radiobtn=2131165235;
	 public static final int sidebar_radiobtn_1=2131165238;
	 public static final int sidebar_title=2131165236;
	 public static final int sidebar_title_1=2131165239;
	 public static final int sub_pb_anim=2131165234;
	 public static final int text_info=2131165216;
	 public static final int text_shadow_style=2131165232;
	 public static final int text_shadow_style_1=2131165233;
	 public static final int tieba_app=2131165219;
	 public static final int title=2131165218;
	 public static final int title_3_info=2131165214;
	 public static final int title_back_info=2131165213;
	 public static final int title_comm=2131165210;
	 public static final int title_info=2131165211;
	 public static final int title_info_shadow=2131165212;
	 public static final int title_margin=2131165215;
	
	/**
	 * Only chains to Object; every field is static, so an instance holds nothing.
	 */
	public R$style()
	{
		super();
	}
}
