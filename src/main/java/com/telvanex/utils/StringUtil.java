/*
 * Emptiness checks that accept null; isEmpty counts whitespace as content, while isBlank trims
 * first.
 */
package com.telvanex.utils;

public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Also true for whitespace only.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }
}
