/*
 * Adds eight profile fields to those it inherits from MineInfoReponse; all are text except
 * defaultphoto, an int.
 */
package com.bridetra.gamehall.netresponse;

/**
 * Reply to a login (501, 504, 505): the user and the session as in MineInfoReponse, and the
 * user's photo, kudou and medal.
 */
public class UserLoginResult extends MineInfoReponse {

	private String phonenum;
	private String headphotourl;
	private int defaultphoto;
	/**
	 * kudou is kept as text, not a number, so any arithmetic on it needs a parse first.
	 */
	private String kudou;
	private String sex;
	private String honourname;
	private String honouriconurl;
	private String honournum;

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

	/**
	 * sex and the three medal fields have setters but no getters, so they can be filled here but
	 * not read back through this class.
	 */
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
