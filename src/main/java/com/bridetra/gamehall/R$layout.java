/*
 * Holds the integer IDs of the app's layout resources, one public static final int per layout
 * name, listed in ASCII order of the names. The 174 fields take consecutive values in listing
 * order, from 2130903040 for about_us_activity up to 2130903213 for zhuanpan_layout. Each field
 * therefore equals 2130903040 plus its zero-based position in the list.
 */
package com.bridetra.gamehall;

public final class R$layout
{
	 /**
	  * about_us_activity is at position 0, so it holds the base value itself.
	  */
	 public static final int about_us_activity=2130903040;
	 public static final int account_menu=2130903041;
	 public static final int account_menu_listview_item=2130903042;
	 /**
	  * The twelve activity_ layouts run from 2130903043 here to 2130903054 for
	  * activity_tieba_list_layout.
	  */
	 public static final int activity_gh_actcenter=2130903043;
	 public static final int activity_gh_activity_detail=2130903044;
	 public static final int activity_gh_exchange_record=2130903045;
	 /**
	  * activity_gh_mall (2130903046) and activity_gh_mypackage (2130903047) fall between
	  * activity_gh_exchange_record and activity_gh_share because the names are in ASCII order.
	  */
	 public static final int activity_gh_mall=2130903046;
	 public static final int activity_gh_mypackage=2130903047;
	 public static final int activity_gh_share=2130903048;
	 public static final int activity_help=2130903049;
	 public static final int activity_qiang_share=2130903050;
	 public static final int activity_qiang_succ=2130903051;
	 public static final int activity_qianggou=2130903052;
	 public static final int activity_settings=2130903053;
	 public static final int activity_tieba_list_layout=2130903054;
	 /**
	  * alert_dialog_chooseimg is at position 15, giving 2130903040 + 15 = 2130903055.
	  */
	 public static final int alert_dialog_chooseimg=2130903055;
	 public static final int bind_phone_activity=2130903056;
	 public static final int bindphone_dialog_layout=2130903057;
	 public static final int change_password_activity=2130903058;
	 public static final int daily_duty_dialog_award_item_layout=2130903059;
	 public static final int daily_duty_dialog_layout=2130903060;
	 /**
	  * The twelve dialog_ layouts span positions 21 to 32, that is 2130903061 to 2130903072, from
	  * dialog_confirm_exit to dialog_zhuanpan_tip.
	  */
	 public static final int dialog_confirm_exit=2130903061;
	 public static final int dialog_gameupdate_layout=2130903062;
	 public static final int dialog_gh_my_prop=2130903063;
	 public static final int dialog_gh_prop_delete_confirm=2130903064;
	 public static final int dialog_notwifi_tip=2130903065;
	 public static final int dialog_qiang_nochance=2130903066;
	 public static final int dialog_qiang_nomoney=2130903067;
	 public static final int dialog_qiang_queuing=2130903068;
	 public static final int dialog_share=2130903069;
	 /**
	  * dialog_wifi_download_item comes before dialog_wifi_download_tip because 'i' precedes 't',
	  * giving 2130903070 and 2130903071.
	  */
	 public static final int dialog_wifi_download_item=2130903070;
	 public static final int dialog_wifi_download_tip=2130903071;
	 public static final int dialog_zhuanpan_tip=2130903072;
	 /**
	  * face_detetor_layout and feedback_activity take 2130903073 and 2130903074 because 'a'
	  * precedes 'e' at the second letter.
	  */
	 public static final int face_detetor_layout=2130903073;
	 public static final int feedback_activity=2130903074;
	 public static final int forget_password_activity=2130903075;
	 /**
	  * gl_modify_avatar (2130903076) comes before gl_modify_avatar_choose_dialog (2130903077)
	  * because a name that is a prefix of another sorts first.
	  */
	 public static final int gl_modify_avatar=2130903076;
	 public static final int gl_modify_avatar_choose_dialog=2130903077;
	 public static final int guaguale_dialog_layout=2130903078;
	 /**
	  * The five item_ layouts occupy 2130903079 to 2130903083.
	  */
	 public static final int item_head_photo=2130903079;
	 public static final int item_honour_layout=2130903080;
	 public static final int item_loading_bottom_game_list=2130903081;
	 public static final int item_ranklist_layout=2130903082;
	 public static final int item_tieba_list=2130903083;
	 public static final int kudou_ranklist_fragment=2130903084;
	 public static final int layout_full_screen_picture_viewer=2130903085;
	 /**
	  * layout_switch_user and loading_error_layout hold 2130903086 and 2130903087, because the 'a'
	  * in layout precedes the 'o' in loading.
	  */
	 public static final int layout_switch_user=2130903086;
	 public static final int loading_error_layout=2130903087;
	 /**
	  * The main_ layouts run from main_activity at 2130903088 to main_header at 2130903096, nine
	  * consecutive IDs.
	  */
	 public static final int main_activity=2130903088;
	 public static final int main_fling_guide_layout=2130903089;
	 public static final int main_game_guide_layout=2130903090;
	 public static final int main_game_item_group_layout=2130903091;
	 public static final int main_game_item_layout=2130903092;
	 public static final int main_game_subject_dialog_item_layout=2130903093;
	 public static final int main_game_subject_dialog_layout=2130903094;
	 public static final int main_game_update_dialog_layout=2130903095;
	 public static final int main_header=2130903096;
	 /**
	  * The five mine_ layouts follow directly, 2130903097 to 2130903101.
	  */
	 public static final int mine_activity=2130903097;
	 public static final int mine_activity_login=2130903098;
	 public static final int mine_check_update_result_dialog=2130903099;
	 public static final int mine_forget_password=2130903100;
	 public static final int mine_progress_dialog=2130903101;
	 public static final int modify_photo_dialog_layout=2130903102;
	 public static final int network_loading=2130903103;
	 public static final int notification_with_custom_icon=2130903104;
	 public static final int poke_face_layout=2130903105;
	 public static final int prize_game_guide_layout=2130903106;
	 public static final int prize_ranklist_fragment=2130903107;
	 /**
	  * rankinglist_layout (2130903108) precedes ranklist_mine_bottom (2130903109) because 'i'
	  * sorts before 'l' at the fifth letter.
	  */
	 public static final int rankinglist_layout=2130903108;
	 public static final int ranklist_mine_bottom=2130903109;
	 public static final int rootuser_download_dialog=2130903110;
	 public static final int settings_custom_switch_button=2130903111;
	 public static final int splash_guide_layout=2130903112;
	 public static final int status_bar_ongoing_event_progress_bar=2130903113;
	 /**
	  * The tieba_ block is the largest, with 70 layouts from tieba_account_activity at 2130903114
	  * to tieba_write_image_activity at 2130903183.
	  */
	 public static final int tieba_account_activity=2130903114;
	 public static final int tieba_account_add_item=2130903115;
	 public static final int tieba_account_item=2130903116;
	 public static final int tieba_account_login_activity=2130903117;
	 public static final int tieba_account_protocol_activity=2130903118;
	 public static final int tieba_account_register2_activity=2130903119;
	 public static final int tieba_account_register_activation=2130903120;
	 /**
	  * tieba_adp_default_header_layout (2130903121) precedes tieba_adp_detault_footer_layout
	  * (2130903122) because 'f' sorts before 't' at the third letter of default and detault. The
	  * names differ in more than header and footer, so refer to them exactly as written.
	  */
	 public static final int tieba_adp_default_header_layout=2130903121;
	 public static final int tieba_adp_detault_footer_layout=2130903122;
	 public static final int tieba_adp_pull_refresh_scroll_view=2130903123;
	 public static final int tieba_at_list_activity=2130903124;
	 public static final int tieba_at_list_item=2130903125;
	 public static final int tieba_at_me_activity=2130903126;
	 public static final int tieba_bd_switch_view=2130903127;
	 public static final int tieba_beautify=2130903128;
	 public static final int tieba_big_image_next=2130903129;
	 public static final int tieba_commit_good=2130903130;
	 public static final int tieba_custom_timer_view=2130903131;
	 public static final int tieba_del_post=2130903132;
	 public static final int tieba_dialog_direct_pager=2130903133;
	 public static final int tieba_dialog_good=2130903134;
	 public static final int tieba_dialog_good_item=2130903135;
	 public static final int tieba_forbid_user=2130903136;
	 public static final int tieba_forum_manage_dialog=2130903137;
	 public static final int tieba_frs_activity=2130903138;
	 public static final int tieba_frs_header=2130903139;
	 public static final int tieba_frs_image_activity=2130903140;
	 public static final int tieba_frs_item=2130903141;
	 public static final int tieba_frs_new_guide=2130903142;
	 public static final int tieba_frs_sidebar=2130903143;
	 public static final int tieba_frs_sidebar_splitter=2130903144;
	 public static final int tieba_frs_star_title=2130903145;
	 public static final int tieba_good_class_radio_button=2130903146;
	 public static final int tieba_guid_page=2130903147;
	 public static final int tieba_image_activity=2130903148;
	 public static final int tieba_image_frs_pullview=2130903149;
	 public static final int tieba_image_pb_activity=2130903150;
	 public static final int tieba_image_pb_list=2130903151;
	 public static final int tieba_image_pb_list_header=2130903152;
	 public static final int tieba_image_pb_list_item=2130903153;
	 public static final int tieba_image_pb_next=2130903154;
	 public static final int tieba_main_input_username=2130903155;
	 public static final int tieba_mention_activity=2130903156;
	 public static final int tieba_mention_atme_item=2130903157;
	 public static final int tieba_mention_replyme_item=2130903158;
	 /**
	  * tieba_new_pb_activity starts the ten tieba_new_ layouts, 2130903159 to 2130903168.
	  */
	 public static final int tieba_new_pb_activity=2130903159;
	 public static final int tieba_new_pb_header_item=2130903160;
	 public static final int tieba_new_pb_list_item=2130903161;
	 /**
	  * tieba_new_pb_list_more (2130903162) and tieba_new_pb_more (2130903163) are distinct layouts
	  * with adjacent IDs.
	  */
	 public static final int tieba_new_pb_list_more=2130903162;
	 public static final int tieba_new_pb_more=2130903163;
	 public static final int tieba_new_sub_pb_head=2130903164;
	 public static final int tieba_new_sub_pb_layout=2130903165;
	 public static final int tieba_new_sub_pb_list_item=2130903166;
	 public static final int tieba_new_sub_pb_list_more=2130903167;
	 public static final int tieba_new_vcode_activity=2130903168;
	 public static final int tieba_notify_item=2130903169;
	 public static final int tieba_page_item=2130903170;
	 public static final int tieba_pb_new_guide=2130903171;
	 public static final int tieba_pb_title_dialog=2130903172;
	 public static final int tieba_pull_view=2130903173;
	 public static final int tieba_reply_me_activity=2130903174;
	 public static final int tieba_reply_post=2130903175;
	 public static final int tieba_title=2130903176;
	 /**
	  * tieba_vcode_activity (2130903177) sorts after tieba_new_vcode_activity (2130903168), nine
	  * IDs earlier, because the 'n' of new precedes 'v'.
	  */
	 public static final int tieba_vcode_activity=2130903177;
	 public static final int tieba_water_fall_item=2130903178;
	 public static final int tieba_water_fall_view=2130903179;
	 public static final int tieba_water_page=2130903180;
	 public static final int tieba_web_activity=2130903181;
	 public static final int tieba_write_activity=2130903182;
	 public static final int tieba_write_image_activity=2130903183;
	 /**
	  * titlebar follows the tieba_ block at position 144, so its value is 2130903184.
	  */
	 public static final int titlebar=2130903184;
	 public static final int toast_layout=2130903185;
	 public static final int userkubeanview=2130903186;
	 /**
	  * The 24 view_gh_ layouts take 2130903187 through 2130903210.
	  */
	 public static final int view_gh_activity_detail=2130903187;
	 public static final int view_gh_activity_detail_actinfo=2130903188;
	 public static final int view_gh_activity_detail_gameinfo=2130903189;
	 public static final int view_gh_activity_item=2130903190;
	 public static final int view_gh_activitycenter=2130903191;
	 public static final int view_gh_exchange_record=2130903192;
	 public static final int view_gh_goto_mall=2130903193;
	 public static final int view_gh_header=2130903194;
	 public static final int view_gh_load_more=2130903195;
	 public static final int view_gh_mall=2130903196;
	 public static final int view_gh_mall_good_item=2130903197;
	 public static final int view_gh_mall_guide=2130903198;
	 public static final int view_gh_mall_page=2130903199;
	 public static final int view_gh_mall_success=2130903200;
	 public static final int view_gh_mypackage_content=2130903201;
	 /**
	  * view_gh_prop_detail_popup and its _head and _info variants are three separate layouts at
	  * 2130903202, 2130903203 and 2130903204.
	  */
	 public static final int view_gh_prop_detail_popup=2130903202;
	 public static final int view_gh_prop_detail_popup_head=2130903203;
	 public static final int view_gh_prop_detail_popup_info=2130903204;
	 public static final int view_gh_prop_item=2130903205;
	 /**
	  * view_gh_reward_item at 2130903206 comes just before the three view_gh_success_ layouts,
	  * 2130903207 to 2130903209.
	  */
	 public static final int view_gh_reward_item=2130903206;
	 public static final int view_gh_success_bound=2130903207;
	 public static final int view_gh_success_prop=2130903208;
	 public static final int view_gh_success_unbound=2130903209;
	 public static final int view_gh_waiting=2130903210;
	 public static final int view_loader=2130903211;
	 public static final int zhuanpan_dialog_layout=2130903212;
	 /**
	  * zhuanpan_layout is the last field, at position 173, so 2130903040 + 173 = 2130903213 is the
	  * highest layout ID.
	  */
	 public static final int zhuanpan_layout=2130903213;
	
	/**
	 * Each field is a compile-time constant that the Java compiler copies into the classes reading
	 * it, so a changed value reaches them only after they are recompiled. This public constructor
	 * builds an instance that has no state.
	 */
	public R$layout()
	{
		super();
	}
}
