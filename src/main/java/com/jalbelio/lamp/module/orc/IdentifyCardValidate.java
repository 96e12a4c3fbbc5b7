/*
 * Checks an 18-character resident ID number in order: length, then the digit format, then the
 * birth date in positions 7 to 14, then the final check character. It returns the number itself
 * when every check passes, and otherwise the error text of the first check that fails. Callers
 * tell success from failure by comparing the result with the input or with the ERROR_ constants.
 */
package com.jalbelio.lamp.module.orc;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 18位大陆居民身份证号码校验：合法时返回号码本身，否则返回错误说明
 */
public class IdentifyCardValidate {
    public static final String ERROR_LENGTH = "身份证号码长度应该为18位";
    public static final String ERROR_DIGITS = "身份证号码前17位应为数字，最后一位应为数字或X";
    public static final String ERROR_BIRTHDAY = "身份证号码中的出生日期无效";
    public static final String ERROR_CHECK_CODE = "身份证号码校验码错误";

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Indexed by the weighted sum modulo 11, so remainder 0 gives '1' and remainder 2 gives 'X'.
     */
    private static final String CHECK_CODES = "10X98765432";

    public String validate_effective(String idNumber) {
        // A null input is reported as a length error rather than throwing.
        if (idNumber == null || idNumber.length() != 18) {
            return ERROR_LENGTH;
        }
        for (int i = 0; i < 17; i++) {
            if (!isDigit(idNumber.charAt(i))) {
                return ERROR_DIGITS;
            }
        }
        char last = idNumber.charAt(17);
        // Only an uppercase 'X' passes; a lowercase 'x' is reported as a digit error.
        if (!isDigit(last) && last != 'X') {
            return ERROR_DIGITS;
        }
        // Characters 6 to 13 (zero-based) are the birth date as yyyyMMdd. They are already known
        // to be digits, so parseInt cannot fail.
        if (!isValidBirthday(idNumber.substring(6, 14))) {
            return ERROR_BIRTHDAY;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Only the first 17 characters are summed, and all of them are digits, so each term is
            // 0 to 9 times its weight.
            sum += (idNumber.charAt(i) - '0') * WEIGHTS[i];
        }
        // For example, a sum of 189 gives 189 % 11 = 2, so the last character must be 'X'.
        if (CHECK_CODES.charAt(sum % 11) != last) {
            return ERROR_CHECK_CODE;
        }
        return idNumber;
    }

    private static boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }

    // yyyyMMdd：真实存在的日期，且不晚于今天
    private static boolean isValidBirthday(String birthday) {
        int year = Integer.parseInt(birthday.substring(0, 4));
        int month = Integer.parseInt(birthday.substring(4, 6));
        int day = Integer.parseInt(birthday.substring(6, 8));
        // Year 0, month 00 or 13 and later, and day 00 are rejected before the calendar check.
        if (year < 1 || month < 1 || month > 12 || day < 1) {
            return false;
        }
        // Taking the real length of that month handles leap years, so 29 February passes only in a
        // leap year.
        Calendar calendar = new GregorianCalendar(year, month - 1, 1);
        if (day > calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return false;
        }
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        // Both strings are eight digits, so comparing them as text orders them by date; a birthday
        // of today still passes.
        return birthday.compareTo(today) <= 0;
    }
}
