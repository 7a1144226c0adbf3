package com.bridetra.gamehall.vo;

/**
 * Holds a prize id and name; unset fields read as 0 and null.
 */
public class ZhuanpanPrizitem {
	private int prizeid;
	private String prizename;

	/**
	 * @return prizeid
	 */
	public final int getPrizeid() {
		return prizeid;
	}

	/**
	 * @param prizeid
	 *            要设置的 prizeid
	 */
	public final void setPrizeid(int prizeid) {
		this.prizeid = prizeid;
	}

	/**
	 * @return prizename
	 */
	public final String getPrizename() {
		return prizename;
	}

	/**
	 * @param prizename
	 *            要设置的 prizename
	 */
	public final void setPrizename(String prizename) {
		this.prizename = prizename;
	}

}
