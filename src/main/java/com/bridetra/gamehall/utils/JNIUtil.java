/*
 * Declares two static native methods whose bodies come from a JNI library.
 */
package com.bridetra.gamehall.utils;

public class JNIUtil {
	public native static String getValidation(String uid,String visaId, String time);
	// 获取文件路径
	public native static String getFilePath();
}
