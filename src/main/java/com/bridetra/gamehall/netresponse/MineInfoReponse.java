package com.bridetra.gamehall.netresponse;

import com.bridetra.gamehall.mode.TextInfo;

import java.util.ArrayList;

/**
 * 个人信息
 */
public class MineInfoReponse extends BaseResult {

	/**
	 * All String fields start as null until set.
	 */
	private String userId;
	private String userName;
	private String nickName;
	/**
	 * The boolean accessors follow bean naming, isBoy and setBoy, not getIsBoy.
	 */
	private boolean isBoy;
	private String regType;
	private String phoneNum;
	private String headphotoUrl;
	/**
	 * kudouNum and kubiNum are strings, so parse them before comparing or adding.
	 */
	private String kudouNum;
	private String kubiNum;
	private String sessionId;
	/**
	 * Starts as an empty list, so getHonourList is non-null unless null is set. The field is
	 * public and can also be replaced directly.
	 */
	public ArrayList<TextInfo> honourList = new ArrayList<TextInfo>();
	/**
	 * @return the userId
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * @param userId
	 *            the userId to set
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}
	/**
	 * @return the userName
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * @param userName
	 *            the userName to set
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}
	/**
	 * @return the sessionId
	 */
	public String getSessionId() {
		return sessionId;
	}

	/**
	 * @param sessionId
	 *            the sessionId to set
	 */
	public void setSessionId(String sessionId) {
		this.sessionId= sessionId;
	}
	

	/**
	 * @return the nickName
	 */
	public String getNickName() {
		return nickName;
	}

	/**
	 * @param nickName
	 *            the nickName to set
	 */
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	/**
	 * @return the isBoy
	 */
	public boolean isBoy() {
		return isBoy;
	}

	/**
	 * @param isBoy
	 *            the isBoy to set
	 */
	public void setBoy(boolean isBoy) {
		this.isBoy = isBoy;
	}

	/**
	 * @return the regType
	 */
	public String getRegType() {
		return regType;
	}

	/**
	 * @param regType
	 *            the regType to set
	 */
	public void setRegType(String regType) {
		this.regType = regType;
	}

	/**
	 * @return the phoneNum
	 */
	public String getPhoneNum() {
		return phoneNum;
	}

	/**
	 * @param phoneNum
	 *            the phoneNum to set
	 */
	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	/**
	 * @return the headphotoUrl
	 */
	public String getHeadphotoUrl() {
		return headphotoUrl;
	}

	/**
	 * @param headphotoUrl
	 *            the headphotoUrl to set
	 */
	public void setHeadphotoUrl(String headphotoUrl) {
		this.headphotoUrl = headphotoUrl;
	}

	/**
	 * @return the kudouNum
	 */
	public String getKudouNum() {
		return kudouNum;
	}

	/**
	 * @param kudouNum
	 *            the kudouNum to set
	 */
	public void setKudouNum(String kudouNum) {
		this.kudouNum = kudouNum;
	}

	/**
	 * @return the kubiNum
	 */
	public String getKubiNum() {
		return kubiNum;
	}

	/**
	 * @param kubiNum
	 *            the kubiNum to set
	 */
	public void setKubiNum(String kubiNum) {
		this.kubiNum = kubiNum;
	}


	/**
	 * @return the honourList
	 */
	public ArrayList<TextInfo> getHonourList() {
		// Returns the stored list, not a copy, so changes made by the caller show up in this
		// object.
		return honourList;
	}

	/**
	 * @param honourList the honourList to set
	 */
	public void setHonourList(ArrayList<TextInfo> honourList) {
		this.honourList = honourList;
	}

}
