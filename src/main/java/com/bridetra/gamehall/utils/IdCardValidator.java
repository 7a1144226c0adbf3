package com.bridetra.gamehall.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Checks a resident ID card number: 15 digits (old form), or 17 digits and a check character.
 */
public class IdCardValidator {
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final String CHECK_CODES = "10X98765432";

	/**
	 * @return "" when the number is valid, otherwise why it is not.
	 * @throws ParseException when the birth date part is not a date
	 */
	public static String validate(String idNumber) throws ParseException {
		String id = idNumber == null ? "" : idNumber.toUpperCase();
		String birth;
		if (id.matches("\\d{15}")) {
			birth = "19" + id.substring(6, 12);
		} else if (id.matches("\\d{17}[0-9X]")) {
			birth = id.substring(6, 14);
		} else {
			return "身份证号码应为15位或18位";
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		format.setLenient(false);
		Date date = format.parse(birth);
		if (date.after(new Date())) {
			return "身份证号码的出生日期无效";
		}
		if (id.length() == 18) {
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				sum += (id.charAt(i) - '0') * WEIGHTS[i];
			}
			if (CHECK_CODES.charAt(sum % 11) != id.charAt(17)) {
				return "身份证号码的校验码不符";
			}
		}
		return "";
	}
}
