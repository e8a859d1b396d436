package com.peldanex.asouti.util;

public class StringUtils {

    /**
     * Option letter of an index: 0 is "A", 1 "B" ...
     */
    public static String getCharactorIndex(int index) {
        return String.valueOf((char) ('A' + index));
    }
}
