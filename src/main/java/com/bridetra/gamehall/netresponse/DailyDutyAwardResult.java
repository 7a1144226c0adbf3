/*
 * Holds one int reward value, kudou, on top of BaseResult; it reads 0 until set.
 */
package com.bridetra.gamehall.netresponse;

/**
 * 
 *	签到，分享，直播的奖励值
 */
public class DailyDutyAwardResult  extends BaseResult{

	private int kudou;

	public int getKudou() {
		return kudou;
	}

	public void setKudou(int kudou) {
		this.kudou = kudou;
	}
	
}
