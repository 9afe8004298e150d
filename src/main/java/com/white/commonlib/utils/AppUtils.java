package com.white.commonlib.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

/**
 * Device id, request signature and other app helpers.
 */
public class AppUtils {

    /**
     * Packages checked by isAppInstalled: 0 QQ, 1 WeChat, 2 Weibo.
     */
    private static final String[] APP_PACKAGES = {"com.tencent.mobileqq", "com.tencent.mm", "com.sina.weibo"};

    /**
     * The request token: lower-case hex MD5 of the values joined in order.
     */
    public static String getParamSign(Context context, String... values) {
        StringBuilder sb = new StringBuilder();
        for (String v : values) {
            sb.append(v);
        }
        return NativeClass.md5NoVerify(sb.toString());
    }

    /**
     * ANDROID_ID, or a random id kept in preferences when the system gives none.
     */
    public static String getDeviceToken(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id != null) {
            return id;
        }
        SharedPreferences sp = context.getSharedPreferences("device_token", Context.MODE_PRIVATE);
        id = sp.getString("uuid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("uuid", id).apply();
        }
        return id;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * @param type 0 QQ, 1 WeChat, 2 Weibo
     */
    public static boolean isAppInstalled(Context context, int type) {
        try {
            context.getPackageManager().getPackageInfo(APP_PACKAGES[type], 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void jumpToBroswer(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(intent);
    }
}
