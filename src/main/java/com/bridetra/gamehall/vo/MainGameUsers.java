package com.bridetra.gamehall.vo;

/**
 * Holds a gmid and a gmparts value; unset fields read as null and 0.
 */
public class MainGameUsers {
	private String gmid;
	private long gmparts;

	/**
	 * @return gmid
	 */
	public final String getGmid() {
		return gmid;
	}

	/**
	 * @param gmid
	 *            要设置的 gmid
	 */
	public final void setGmid(String gmid) {
		this.gmid = gmid;
	}

	/**
	 * @return gmparts
	 */
	public final long getGmparts() {
		return gmparts;
	}

	/**
	 * @param gmparts
	 *            要设置的 gmparts
	 */
	public final void setGmparts(long gmparts) {
		this.gmparts = gmparts;
	}

}
