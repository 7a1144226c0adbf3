package com.bridetra.gamehall.netresponse;

/**
 * 请求刮刮乐信息响应的结果
 */
public class GuagualeInfoResponse extends BaseResult {

	/**
	 * Int fields start at 0 and String fields at null until set.
	 */
	private int kudou; // - <kudou>20</kudou>
	private String buttontext; // <buttontext>领取按钮文字</buttontext>
	private int prizedrawfree; // <prizedrawfree>0</prizedrawfree>

	public int getKudou() {
		return kudou;
	}

	public void setKudou(int kudou) {
		this.kudou = kudou;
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
	 * @param prizeinfo
	 *            the prizeintro to set
	 */
	public final void setPrizeintro(String prizeinfo) {
		// The parameter is named prizeinfo, but it sets prizeintro.
		this.prizeintro = prizeinfo;
	}

	/**
	 * These are declared after their accessors, and the order has no effect.
	 */
	private String prizerule; // <prizerule>规则说明</prizerule>
	private String prizeintro; // <prizeintro>中奖结果说明</prizeintro>
}
