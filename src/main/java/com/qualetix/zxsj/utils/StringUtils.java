/*
 * Tells whether a string is null or holds only whitespace.
 */
package com.qualetix.zxsj.utils;

public class StringUtils {

    /** null 或空白 */
    public static boolean isNullEmpty(String str) {
        // trim drops leading and trailing characters up to space, so "   " counts as empty.
        return str == null || str.trim().length() == 0;
    }
}
