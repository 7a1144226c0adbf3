/*
 * Three package-private methods taking strings, each with an empty body.
 */
package com.bridetra.gamehall.ui;

public class JavascriptInterface {
	void qiangGou(String UserID, String QiangGouId, String YouXianJi) {}

	void yanZheng(String LiBaoId, String LiBaoName, String LiBaoJinE) {}

	void getRule() {}
}
