/*
 * Calendar helpers: month lengths with leap-year handling, and a test of whether two Date values
 * fall on the same calendar day.
 */
package com.bridetra.gamehall.helper;

import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    /**
     * month is 1-based (1 is January); any value outside 1 to 12 falls through the switch and
     * returns 0.
     */
    public static int daysInMonth(int year, int month) {
        int daysInMonth = 0;
        boolean isLeap = isLeapYear(year);
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                daysInMonth = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                daysInMonth = 30;
                break;
            case 2:
                daysInMonth = isLeap ? 29 : 28;
                break;
        }

        return daysInMonth;
    }

    public static boolean isLeapYear(int year) {
        // Century years need divisibility by 400, other years by 4; for example year 100 gives
        // false, 400 gives true and 4 gives true.
        return ((year % 100 == 0 && year % 400 == 0) || (year % 100 != 0 && year % 4 == 0));
    }

    /**
     * 是否是同一天
     * 
     * @param date1
     *            日期1
     * @param date2
     *            日期2
     * @return
     */
    public static boolean isSameDay(Date date1, Date date2) {
        // Both dates are read in the default Calendar's time zone, so two instants can count as
        // the same day on one device and not on another.
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date2);

        return (calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
            && calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH) && calendar1
            .get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH));
    }
}
