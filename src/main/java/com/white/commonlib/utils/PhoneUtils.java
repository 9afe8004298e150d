/*
 * Toast helpers and a reader of this app's versionName.
 */
package com.white.commonlib.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

public class PhoneUtils {

    public static void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * A short toast with the icon left of the text.
     */
    public static void toast(Context context, String msg, int iconRes) {
        // A plain TextView becomes the toast's whole view, replacing the standard look.
        TextView tv = new TextView(context);
        tv.setText(msg);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        // The icon goes on the left; 0 leaves the other sides empty.
        tv.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        Toast toast = new Toast(context);
        toast.setView(tv);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * The versionName of this app, or "" when it cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns "" instead of failing.
            return "";
        }
    }
}
