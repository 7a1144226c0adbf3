package com.bridetra.gamehall.netresponse;

/**
 * Reply to a login (501, 504, 505): the user, the session and the user's kudou and medal.
 */
public class UserLoginResult extends BaseResult {

	private String userId;
	private String userName;
	private String sessionId;
	private String nickName;
	private String phonenum;
	private String headphotourl;
	private int defaultphoto;
	private String kudou;
	private String sex;
	private String honourname;
	private String honouriconurl;
	private String honournum;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getPhonenum() {
		return phonenum;
	}

	public void setPhonenum(String phonenum) {
		this.phonenum = phonenum;
	}

	public String getHeadphotourl() {
		return headphotourl;
	}

	public void setHeadphotourl(String headphotourl) {
		this.headphotourl = headphotourl;
	}

	public int getDefaultphoto() {
		return defaultphoto;
	}

	public void setDefaultphoto(int defaultphoto) {
		this.defaultphoto = defaultphoto;
	}

	public String getKudou() {
		return kudou;
	}

	public void setKudou(String kudou) {
		this.kudou = kudou;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setHonourname(String honourname) {
		this.honourname = honourname;
	}

	public void setHonouriconurl(String honouriconurl) {
		this.honouriconurl = honouriconurl;
	}

	public void setHonournum(String honournum) {
		this.honournum = honournum;
	}
}
