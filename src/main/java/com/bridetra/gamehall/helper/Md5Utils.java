/*
 * Computes MD5 digests and renders byte arrays as two-digit hex groups; md5Hex passes the digest
 * through toHexString with an empty separator.
 */
package com.bridetra.gamehall.helper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * MD5相关操作的工具类。
 */
public final class Md5Utils {
	/**
	 * 获取给定字节数组的MD5哈希值，并以16进制显示。
	 * 
	 * @param data
	 *            给定字节数组。
	 * @param upperCase
	 *            返回的哈希值是否要转换成大写。
	 * @return MD5哈希摘要。 如果当前系统不支持MD5，返回空字符串。
	 */
	public static String md5Hex(byte[] data, boolean upperCase) {
		String md5Hex = "";

		try {
			// A fresh MessageDigest is obtained on each call, so no state is shared between calls;
			// the empty result remains only if MD5 is unavailable.
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.reset();
			digest.update(data);
			byte[] digestData = digest.digest();
			md5Hex = toHexString(digestData, "", upperCase);
		} catch (NoSuchAlgorithmException e) {

		}

		return md5Hex;
	}

	/**
	 * 将给定字节数组进行16机制显示的转换。
	 * 
	 * @param data
	 *            给定字节数组。
	 * @param separator
	 *            每组十六进制显示的分隔符。
	 * @param upperCase
	 *            返回的结果是否要转换成大写。
	 * @return <code>data</code>对应的十六进制显示。 如果<code>data</code>为空数组，返回空字符串。
	 */
	public static String toHexString(byte[] data, String separator,
			boolean upperCase) {
		StringBuilder sBuilder = new StringBuilder();
		for (byte b : data) {
			// Masking with 0xFF stops sign extension, so byte -1 becomes 255 and prints as "ff"
			// rather than "ffffffff"; a value of 10 gives "a" and is padded to "0a".
			String strTmp = Integer.toHexString(0xFF & b);
			if (upperCase) {
				strTmp = strTmp.toUpperCase(Locale.getDefault());
			}
			if (strTmp.length() == 1) {
				sBuilder.append("0");
			}
			// The separator follows every byte, including the last one, so {1, 2} with ":" yields
			// "01:02:".
			sBuilder.append(strTmp).append(separator);
		}
		return sBuilder.toString();
	}
}
