package com.white.commonlib.utils;

public class StringUtils {

    /**
     * Option letter for a 0-based index: 0 gives "A", 1 gives "B".
     */
    public static String getCharactorIndex(int index) {
        return String.valueOf((char) ('A' + index));
    }
}
