/*
 * Turns an Android API level into a readable platform name for crash reports and upload headers.
 */
package com.white.commonlib.engine;

public class ApiDecoder {

    private static String[] codes = new String[]{"Android-1.0", "Android-1.1", "Android-1.5", "Android-1.6", "Android-2.0",
            "Android-2.0.1", "Android-2.1", "Android-2.2x", "Android-2.3-2.3.2", "Android-2.3.3-2.3.7", "Android-3.0",
            "Android-3.1", "Android-3.2", "Android-4.0.1-4.0.2", "Android-4.0.3-4.0.4", "Android-4.1x", "Android-4.2x",
            "Android-4.3x", "Android-4.4-4.4.4", "Android-NONAME", "Android-5.0", "Android-5.1", "Android-6.0",
            "Android-7.0", "Android-7.1.1", "Android-8.0"};

    /**
     * Levels 1 to 26 index the table at apiCode - 1, so 21 gives "Android-5.0 -> code 21"; any
     * other value, such as 30 or 0, comes back as the bare number "30" or "0".
     */
    public static String getVersionName(int apiCode) {
        if (apiCode > 0 && apiCode < 27) {
            return codes[apiCode - 1] + " -> code " + apiCode;
        }
        return apiCode + "";
    }
}
