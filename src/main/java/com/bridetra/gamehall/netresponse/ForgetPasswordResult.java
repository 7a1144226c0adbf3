package com.bridetra.gamehall.netresponse;

/**
 * Reply to 607: flag 2 gives the service number to call, any other flag the account's phone.
 */
public class ForgetPasswordResult extends BaseResult {

	private int flag;
	private String phonenum;
	private String servicenum;

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public String getPhonenum() {
		return phonenum;
	}

	public void setPhonenum(String phonenum) {
		this.phonenum = phonenum;
	}

	public String getServicenum() {
		return servicenum;
	}

	public void setServicenum(String servicenum) {
		this.servicenum = servicenum;
	}
}
