package com.bridetra.gamehall.netresponse;

/*
 *	点击抽奖的返回结果
 */
public class PrizeResultResponse extends BaseResult {

	private String prizeurl;
	private int prizeid;
	private String prizeicon;
	private int prizetype;
	private String prizename;
	/**
	 * The prizedesc accessors are the only ones here that are not final, so a subclass can
	 * override just those.
	 */
	private String prizedesc;
	
	/**
	 * @return the prizedesc
	 */
	public String getPrizedesc() {
		return prizedesc;
	}

	/**
	 * @param prizedesc the prizedesc to set
	 */
	public void setPrizedesc(String prizedesc) {
		this.prizedesc = prizedesc;
	}

	/**
	 * @return the prizeurl
	 */
	public final String getPrizeurl() {
		return prizeurl;
	}

	/**
	 * @param prizeurl the prizeurl to set
	 */
	public final void setPrizeurl(String prizeurl) {
		this.prizeurl = prizeurl;
	}
	
	/**
	 * @return the prizeid
	 */
	public final int getPrizeid() {
		return prizeid;
	}

	/**
	 * @param prizeid
	 *            the prizeid to set
	 */
	public final void setPrizeid(int prizeid) {
		this.prizeid = prizeid;
	}

	/**
	 * @return the prizeicon
	 */
	public final String getPrizeicon() {
		return prizeicon;
	}

	/**
	 * @param prizeicon
	 *            the prizeicon to set
	 */
	public final void setPrizeicon(String prizeicon) {
		this.prizeicon = prizeicon;
	}

	/**
	 * @return the prizetype
	 */
	public final int getPrizetype() {
		// Returns 0 until setPrizetype has been called, then the value that was passed.
		return prizetype;
	}

	/**
	 * 设置奖品类型
	 * @param type
	 *            奖品类型
	 */
	public final void setPrizetype(int type) {
		this.prizetype = type;
	}

	/**
	 * @return the prizename
	 */
	public final String getPrizename() {
		return prizename;
	}

	/**
	 * @param prizename
	 *            the prizename to set
	 */
	public final void setPrizename(String prizename) {
		this.prizename = prizename;
	}
}
