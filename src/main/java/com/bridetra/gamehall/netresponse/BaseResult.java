package com.bridetra.gamehall.netresponse;

/**
 * Status every reply carries (errorcode 0 = success, errormsg, the request tag as text), as Gson and
 * the parsers fill it, and the id of the request it answers.
 */
public class BaseResult {

	private int errorcode;
	private String errormsg;
	private String tag;
	private int requestID;

	public int getErrorcode() {
		return errorcode;
	}

	public void setErrorcode(int errorcode) {
		this.errorcode = errorcode;
	}

	public String getErrormsg() {
		return errormsg;
	}

	public void setErrormsg(String errormsg) {
		this.errormsg = errormsg;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public int getRequestID() {
		return requestID;
	}

	public void setRequestID(int requestID) {
		this.requestID = requestID;
	}
}
