/*
 * Bind-phone result adding one int, kudounum, to BaseResult; it reads 0 until set.
 */
package com.bridetra.gamehall.netresponse;

/**
 *  绑定手机的请求结果：酷豆数
 */
public class BindPhoneResult extends BaseResult {

	private int kudounum;

	public int getKudounum() {
		return kudounum;
	}

	public void setKudounum(int kudounum) {
		this.kudounum = kudounum;
	}
	
}
