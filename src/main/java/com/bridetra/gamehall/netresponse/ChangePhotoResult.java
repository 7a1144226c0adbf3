/*
 * Head-photo change result holding two strings, headphotourl and defaultphoto, on top of
 * BaseResult; both stay null until their setters run.
 */
package com.bridetra.gamehall.netresponse;

/**
 *  选择头像的请求结果对象
 */
public class ChangePhotoResult extends BaseResult {

	private String headphotourl;
	private String defaultphoto;

	public String getHeadphotourl() {
		return headphotourl;
	}

	public void setHeadphotourl(String headphotoints) {
		this.headphotourl = headphotoints;
	}

	public String getDefaultphoto() {
		return defaultphoto;
	}

	public void setDefaultphoto(String defaultphoto) {
		this.defaultphoto = defaultphoto;
	}
}
