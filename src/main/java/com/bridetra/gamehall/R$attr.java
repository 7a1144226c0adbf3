/*
 * Holds the integer IDs of the app's custom attributes, one public static final int per attribute
 * name. The 42 fields are listed in ASCII order of their names but their values are not. They fill
 * the range 2130771968 to 2130772009 with no gaps or repeats, in an order of their own.
 */
package com.bridetra.gamehall;

public final class R$attr
{
	 public static final int adpFooterDurationTime=2130771998;
	 public static final int adpFooterNeedRefreshDelta=2130771995;
	 public static final int adpHeaderDurationTime=2130771997;
	 public static final int adpHeaderHeight=2130771996;
	 public static final int adpHeaderNeedRefreshDelta=2130771994;
	 public static final int adpMode=2130771993;
	 public static final int antiAlias=2130771979;
	 public static final int autoHide=2130772008;
	 /**
	  * backgroundColor holds the lowest ID, 2130771968 plus 0. The next field in the listing,
	  * count, holds the highest, 2130771968 plus 41.
	  */
	 public static final int backgroundColor=2130771968;
	 public static final int count=2130772009;
	 public static final int currentProgress=2130771975;
	 public static final int defaultImage=2130771989;
	 public static final int direction=2130771999;
	 public static final int dividerWidth=2130771976;
	 public static final int drawable=2130772006;
	 public static final int empty_view=2130772004;
	 public static final int faceHeight=2130771991;
	 public static final int faceWidth=2130771990;
	 /**
	  * lineSpacing sorts before linespace because uppercase 'S' precedes lowercase 's' in ASCII.
	  * They are separate attributes, with IDs 2130771986 and 2130771969.
	  */
	 public static final int lineSpacing=2130771986;
	 public static final int linespace=2130771969;
	 public static final int linkColor=2130771985;
	 public static final int maxImageHeight=2130771988;
	 public static final int maxImageWidth=2130771987;
	 public static final int maxProgress=2130771974;
	 public static final int max_height=2130772000;
	 public static final int overlayColor=2130771977;
	 public static final int paddingBottom=2130771973;
	 public static final int paddingLeft=2130771970;
	 public static final int paddingRight=2130771971;
	 public static final int paddingTop=2130771972;
	 public static final int refresher_content=2130772003;
	 public static final int refresher_head=2130772002;
	 public static final int revealSize=2130771978;
	 public static final int scratchable=2130771980;
	 public static final int segmentMargin=2130771981;
	 public static final int selector=2130772007;
	 public static final int spacing=2130772005;
	 public static final int textColor=2130771984;
	 public static final int textPadding=2130771982;
	 public static final int textSize=2130771983;
	 public static final int threshold_height=2130772001;
	 public static final int videoImage=2130771992;
	
	public R$attr()
	{
		super();
	}
}
