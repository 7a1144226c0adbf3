/*
 * Holds four numbers as text, each with a getter and a setter, beside the error code, message, tag
 * and request id it inherits from BaseResult; it has no logic, so a reply's fields map straight
 * onto these names.
 */
package com.bridetra.gamehall.netresponse;

/**
 * Reply to 1302: the SMS centre number of each carrier and the common one.
 */
public class SmscentersResult extends BaseResult {

	private String cnMobileNum;
	private String cnUnicomNum;
	private String cnTelecomNum;
	private String commonNum;

	public String getCnMobileNum() {
		return cnMobileNum;
	}

	public void setCnMobileNum(String cnMobileNum) {
		this.cnMobileNum = cnMobileNum;
	}

	public String getCnUnicomNum() {
		return cnUnicomNum;
	}

	public void setCnUnicomNum(String cnUnicomNum) {
		this.cnUnicomNum = cnUnicomNum;
	}

	public String getCnTelecomNum() {
		return cnTelecomNum;
	}

	public void setCnTelecomNum(String cnTelecomNum) {
		this.cnTelecomNum = cnTelecomNum;
	}

	public String getCommonNum() {
		return commonNum;
	}

	public void setCommonNum(String commonNum) {
		this.commonNum = commonNum;
	}
}
