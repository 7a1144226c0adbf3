/*
 * Holds the integer IDs of the app's animation resources, one public static final int per
 * animation name, for code that looks animations up by ID. The 19 values run one apart from
 * 2130968576 to 2130968594 in the same order as the fields, so no two names share an ID.
 */
package com.bridetra.gamehall;

public final class R$anim
{
	 public static final int qiang_queuing_frame=2130968576;
	 public static final int qiang_unwinning_frame=2130968577;
	 public static final int qiang_winning_frame=2130968578;
	 public static final int slide_in=2130968579;
	 public static final int slide_in_exit=2130968580;
	 public static final int slide_out=2130968581;
	 public static final int slide_out_exit=2130968582;
	 public static final int tieba_adp_down_to_up=2130968583;
	 public static final int tieba_adp_up_to_down=2130968584;
	 public static final int tieba_arrow_down_to_up=2130968585;
	 public static final int tieba_arrow_up_to_down=2130968586;
	 public static final int tieba_big_image_anim=2130968587;
	 public static final int tieba_custom_menu_close=2130968588;
	 public static final int tieba_custom_menu_open=2130968589;
	 public static final int tieba_frs_browser_enter=2130968590;
	 public static final int tieba_no_effect=2130968591;
	 public static final int tieba_pb_exit_anim=2130968592;
	 public static final int tieba_refresh_rotate=2130968593;
	 public static final int tieba_sub_pb_enter=2130968594;
	
	/**
	 * Only chains to Object; every field is static, so an instance carries no state.
	 */
	public R$anim()
	{
		super();
	}
}
