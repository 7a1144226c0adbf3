/*
 * Holds one shared AES cipher that turns strings into Base64 text and back, with the key taken
 * from JNIUtil.getFilePath() when the instance is built. getInstance creates that instance lazily.
 * encrypt and decrypt re-initialise the same Cipher object before each use, so both are
 * synchronized to keep one thread's init from mixing with another thread's doFinal. Any failure is
 * printed, and the caller gets an empty string instead of an exception.
 */
package com.bridetra.gamehall.crypto;

import com.bridetra.gamehall.utils.JNIUtil;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

	/**
	 * The key bytes come from this string in the platform default charset. AES accepts only 16, 24
	 * or 32 bytes, so any other length makes cipher.init throw, and encrypt and decrypt then
	 * return "".
	 */
	private String keyString = JNIUtil.getFilePath();

	private SecretKey secretKey = null;

	private Cipher cipher = null;

	private static AesCipher instance;

	private AesCipher() {
		try {
			secretKey = new SecretKeySpec(keyString.getBytes(), "AES");
			cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static synchronized AesCipher getInstance() {
		if (instance == null) {
			instance = new AesCipher();
		}
		return instance;
	}

	/**
	 * Encrypt the String
	 */
	public synchronized String encrypt(String strData) {
		String str = "";
		try {
			cipher.init(Cipher.ENCRYPT_MODE, secretKey);
			byte[] encrypt = cipher.doFinal(strData.getBytes("UTF-8"));
			// The Base64 text is built from the encoder's bytes with the default charset, then has
			// every CR and LF removed, whatever the flags produced.
			str = new String(Base64.encode(encrypt, 0));
			str = stripNewlines(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * Decrypt the String
	 */
	public synchronized String decrypt(String strData) {
		String decryptString = "";
		try {
			byte[] encdata = Base64.decode(strData, 0);
			cipher.init(Cipher.DECRYPT_MODE, secretKey);
			byte[] decrypt = cipher.doFinal(encdata);
			decryptString = new String(decrypt, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return decryptString;
	}

	/**
	 * Drops every '\n' and '\r' and keeps all other characters in order, so "ab\r\ncd" becomes
	 * "abcd" and an empty input gives "".
	 */
	public static synchronized String stripNewlines(String buff) {
		StringBuffer sbuff = new StringBuffer();
		for (int i = 0; i < buff.length(); i++) {
			char c = buff.charAt(i);
			if (c != '\n' && c != '\r') {
				sbuff.append(buff.subSequence(i, i + 1));
			}
		}

		String ret = new String(sbuff);
		return ret;
	}

	static {
		// Runs when the class is initialised, so the "jniutil" native library is loaded before any
		// constructor evaluates the keyString initialiser.
		System.loadLibrary("jniutil");
	}

}
