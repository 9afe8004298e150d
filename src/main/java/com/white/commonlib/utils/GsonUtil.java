/*
 * One shared Gson with default settings, built when the class loads.
 */
package com.white.commonlib.utils;

import com.google.gson.Gson;

public class GsonUtil {

    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }
}
