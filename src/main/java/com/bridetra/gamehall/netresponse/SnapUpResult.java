/*
 * Snap-up result whose prize fields (id, icon URL, name, description) are public and read directly
 * without accessors.
 */
package com.bridetra.gamehall.netresponse;

/**
 * 
 * 抢购
 */
public class SnapUpResult extends BaseResult {

	public int     prizeid;			//<prizeid>-1</prizeid> 
	public String  prizeicon;       //<prizeicon>奖品图片中Url</prizeicon> 
	public String  prizename;		//<prizename>奖品名称</prizename> 
	public String  prizedesc;       //<prizedesc>奖品描述</prizedesc>
}
