package com.bridetra.gamehall.netresponse;

import com.google.gson.JsonArray;

/**
 * 主界面的基本信息
 */
public class MainBaseInfoResponse extends BaseResult {

	/**
	 * Kept as a raw Gson JsonArray, so callers get unconverted JSON elements and convert them
	 * themselves.
	 */
	private JsonArray  tiebalist;
	private String buyrush;
	private String homebgurl;
	private String bgsound;
	/**
	 * internalgametype is 0 until set. The String fields are null until set.
	 */
	private int    internalgametype;
	private String internalgamebgurl;

	/**
	 * @return the homebgurl
	 */
	public final String getHomebgurl() {
		return homebgurl;
	}

	/**
	 * @param homebgurl
	 *            the homebgurl to set
	 */
	public final void setHomebgurl(String homebgurl) {
		this.homebgurl = homebgurl;
	}

	/**
	 * @return the bgsound
	 */
	public final String getBgsound() {
		return bgsound;
	}

	/**
	 * @param bgsound
	 *            the bgsound to set
	 */
	public final void setBgsound(String bgsound) {
		this.bgsound = bgsound;
	}

	/**
	 * @return the internalgametype
	 */
	public final int getInternalgametype() {
		return internalgametype;
	}

	/**
	 * @param internalgametype
	 *            the internalgametype to set
	 */
	public final void setInternalgametype(int internalgametype) {
		this.internalgametype = internalgametype;
	}

	/**
	 * @return the internalgamebgurl
	 */
	public final String getInternalgamebgurl() {
		return internalgamebgurl;
	}

	/**
	 * @param internalgamebgurl
	 *            the internalgamebgurl to set
	 */
	public final void setInternalgamebgurl(String internalgamebgurl) {
		this.internalgamebgurl = internalgamebgurl;
	}
	
	/**
	 * @return the tiebalist
	 */
	public final JsonArray getTieba_list() {
		// The accessor is named getTieba_list and setTieba_list although the field is tiebalist.
		return tiebalist;
	}
	
	/**
	 * @param tiebalist the tiebalist to set
	 */
	public final void setTieba_list(JsonArray tiebalist) {
		this.tiebalist = tiebalist;
	}
	
	/**
	 * @return the buyrush
	 */
	public final String getBuyRush() {
		// The accessor uses a capital R in getBuyRush and setBuyRush, unlike the field buyrush.
		return buyrush;
	}
	
	/**
	 * @param buyrush the buyrush to set
	 */
	public final void setBuyRush(String buyrush) {
		this.buyrush = buyrush;
	}
	
}
