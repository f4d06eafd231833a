/*
 * Checks whether a string is an 11-digit mainland mobile number.
 */
package com.qualetix.zxsj.utils;

public class NumberUtils {

    /**
     * 11位大陆手机号：1开头，第二位3-9
     */
    public static boolean isPhoneNumber(String phone) {
        // matches needs the whole string to fit the pattern, so "13800000000" passes and
        // "12800000000" fails.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
