package com.bridetra.gamehall.netresponse;

import com.bridetra.gamehall.vo.ZhuanpanPrizitem;

import java.util.ArrayList;

/**
 * Holds button text, free draw count, rule and result text, the prize list and a kudou value.
 */
public class ZhuanpanInfoRespnse extends BaseResult {

	private String buttontext; // <buttontext>领取按钮文字</buttontext>
	private int prizedrawfree; // <prizedrawfree>0</prizedrawfree>,表示一次活动中的免费次数
	private String prizerule; // <prizerule>规则说明</prizerule>
	private String prizeintro; // <prizeintro>中奖结果说明</prizeintro>
	/**
	 * Null until setPrizelist is called. The getter returns the stored list, not a copy.
	 */
	private ArrayList<ZhuanpanPrizitem> prizelist;
	/**
	 * kudou is read and written only through getKuDouEverytime and setKuDouEverytime. There is no
	 * getKudou here.
	 */
	private int kudou;

	public int getKuDouEverytime() {
		return kudou;
	}

	public void setKuDouEverytime(int kudou) {
		this.kudou = kudou;
	}

	/**
	 * @return the prizelist
	 */
	public final ArrayList<ZhuanpanPrizitem> getPrizelist() {
		return prizelist;
	}

	/**
	 * @param prizelist
	 *            the prizelist to set
	 */
	public final void setPrizelist(ArrayList<ZhuanpanPrizitem> prizelist) {
		this.prizelist = prizelist;
	}

	/**
	 * @return the buttontext
	 */
	public final String getButtontext() {
		return buttontext;
	}

	/**
	 * @param buttontext
	 *            the buttontext to set
	 */
	public final void setButtontext(String buttontext) {
		this.buttontext = buttontext;
	}

	/**
	 * @return the prizedrawfree
	 */
	public final int getPrizedrawfree() {
		return prizedrawfree;
	}

	/**
	 * @param prizedrawfree
	 *            the prizedrawfree to set
	 */
	public final void setPrizedrawfree(int prizedrawfree) {
		this.prizedrawfree = prizedrawfree;
	}

	/**
	 * @return the prizerule
	 */
	public final String getPrizerule() {
		return prizerule;
	}

	/**
	 * @param prizerule
	 *            the prizerule to set
	 */
	public final void setPrizerule(String prizerule) {
		this.prizerule = prizerule;
	}

	/**
	 * @return the prizeintro
	 */
	public final String getPrizeintro() {
		return prizeintro;
	}

	/**
	 * @param prizeintro
	 *            the prizeintro to set
	 */
	public final void setPrizeintro(String prizeintro) {
		this.prizeintro = prizeintro;
	}

}
