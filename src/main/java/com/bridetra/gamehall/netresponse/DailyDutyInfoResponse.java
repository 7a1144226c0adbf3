package com.bridetra.gamehall.netresponse;

/**
 * 请求任务信息响应的结果
 */
public class DailyDutyInfoResponse extends BaseResult {

	/**
	 * Starts as the empty string, so getActurl is non-null until set to null. The other String
	 * fields start as null.
	 */
	private String acturl = "";				//任务的链接
	private int maxsharecount;
	private int cursharecount;
	private int sharekudou;
	private int loginday;
	private int loginflag;
	private int loginkudou;					//登录可领多少酷逗
	public int getMaxsharecount() {
		return maxsharecount;
	}

	public void setMaxsharecount(int maxsharecount) {
		this.maxsharecount = maxsharecount;
	}

	public int getCursharecount() {
		return cursharecount;
	}

	public void setCursharecount(int cursharecount) {
		this.cursharecount = cursharecount;
	}

	public int getSharekudou() {
		return sharekudou;
	}

	public void setSharekudou(int sharekudou) {
		this.sharekudou = sharekudou;
	}

	public int getLoginday() {
		return loginday;
	}

	public void setLoginday(int loginday) {
		this.loginday = loginday;
	}

	public int getLoginflag() {
		return loginflag;
	}

	public void setLoginflag(int loginflag) {
		this.loginflag = loginflag;
	}

	public int getLoginkudou() {
		return loginkudou;
	}

	public void setLoginkudou(int loginkudou) {
		this.loginkudou = loginkudou;
	}

	public int getMaxlive() {
		return maxlive;
	}

	public void setMaxlive(int maxlive) {
		this.maxlive = maxlive;
	}

	public int getCurlive() {
		return curlive;
	}

	public void setCurlive(int curlive) {
		this.curlive = curlive;
	}

	public int getLivekudou() {
		return livekudou;
	}

	public void setLivekudou(int livekudou) {
		this.livekudou = livekudou;
	}
	/**
	 * These fields are declared after the getters that use them. Java allows this, so their
	 * position has no effect.
	 */
	private String actid;
	private int maxlive;
	private int curlive;	//累计直播几天
	private int livekudou;
	/**
	 * Each of the three awards is null until its setter is called, so check before reading its
	 * fields.
	 */
	private DailyDutyAward loginaward;
	private DailyDutyAward shareaward;
	private DailyDutyAward liveaward;
	private String hothint;
	private String hotpic; //		<hotpic>用户点击推荐页的活动图片弹出窗口的图片url</hotpic>
	/**
	 * @return the actid
	 */
	public final String getActid() {
		// Accessors from here on are final. A subclass can override the plain accessors above but
		// not these.
		return actid;
	}

	/**
	 * @param actid the actid to set
	 */
	public final void setActid(String actid) {
		this.actid = actid;
	}

	/**
	 * @return the loginaward
	 */
	public final DailyDutyAward getLoginaward() {
		return loginaward;
	}

	/**
	 * @param loginaward the loginaward to set
	 */
	public final void setLoginaward(DailyDutyAward loginaward) {
		this.loginaward = loginaward;
	}

	/**
	 * @return the shareaward
	 */
	public final DailyDutyAward getShareaward() {
		return shareaward;
	}

	/**
	 * @param shareaward the shareaward to set
	 */
	public final void setShareaward(DailyDutyAward shareaward) {
		this.shareaward = shareaward;
	}

	/**
	 * @return the liveaward
	 */
	public final DailyDutyAward getLiveaward() {
		return liveaward;
	}

	/**
	 * @param liveaward the liveaward to set
	 */
	public final void setLiveaward(DailyDutyAward liveaward) {
		this.liveaward = liveaward;
	}

	/**
	 * @return the hothint
	 */
	public final String getHothint() {
		return hothint;
	}

	/**
	 * @param hothint the hothint to set
	 */
	public final void setHothint(String hothint) {
		this.hothint = hothint;
	}

	/**
	 * @return the hotpic
	 */
	public final String getHotpic() {
		return hotpic;
	}

	/**
	 * @param hotpic the hotpic to set
	 */
	public final void setHotpic(String hotpic) {
		this.hotpic = hotpic;
	}

	public String getActurl() {
		return acturl;
	}

	public void setActurl(String acturl) {
		this.acturl = acturl;
	}

	/**
	 * 
	 * 每日任务的奖励内容
	 */
	public static class DailyDutyAward {

		/**
		 * awardcount is a long while awardbeans is an int, so copy each into a matching type to
		 * avoid narrowing.
		 */
		private long awardcount;// 		<awardcount>20</awardcount>
		/**
		 * Per the sample, isawradvalid holds 0 or 1, but any int is accepted.
		 */
		private int isawradvalid ;// 		<isawradvalid>0/1</isawradvalid>
		private int awardbeans  ;//		<awardbeans>1000</awardbeans>
		/**
		 * @return the awardcount
		 */
		public final long getAwardcount() {
			return awardcount;
		}
		
		/**
		 * @param awardcount the awardcount to set
		 */
		public final void setAwardcount(long awardcount) {
			this.awardcount = awardcount;
		}
		
		/**
		 * @return the isawradvalid
		 */
		public final int getIsawradvalid() {
			return isawradvalid;
		}
		
		/**
		 * @param isawradvalid the isawradvalid to set
		 */
		public final void setIsawradvalid(int isawradvalid) {
			this.isawradvalid = isawradvalid;
		}
		
		/**
		 * @return the awardbeans
		 */
		public final int getAwardbeans() {
			return awardbeans;
		}
		
		/**
		 * @param awardbeans the awardbeans to set
		 */
		public final void setAwardbeans(int awardbeans) {
			this.awardbeans = awardbeans;
		}
		
	}
}
