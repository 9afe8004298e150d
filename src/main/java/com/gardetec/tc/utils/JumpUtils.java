/*
 * Opens the login screen from any context.
 */
package com.gardetec.tc.utils;

import android.content.Context;
import android.content.Intent;

import com.gardetec.tc.features.personal.LoginRegistActivity;

public class JumpUtils {

    /**
     * 打开登录页
     */
    public static void jumpToLogin(Context context) {
        context.startActivity(new Intent(context, LoginRegistActivity.class));
    }
}
