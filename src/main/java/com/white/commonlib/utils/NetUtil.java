/*
 * Queries ConnectivityManager for connection state. isNetworkConnected and GetNetworkType read the
 * active NetworkInfo. isNetworkUnobstructed reads the active network's capabilities through the
 * app context from AppContext.
 */
package com.white.commonlib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import com.white.commonlib.base.AppContext;

public class NetUtil {

    public interface ResultCallback {
        void result(boolean isConnected);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A null NetworkInfo means no active network and gives false.
        return info != null && info.isConnected();
    }

    /**
     * "WIFI" or "MOBILE" (the NetworkInfo type name), or "未连接" without a network.
     */
    public static String GetNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "未连接";
        }
        // The type name of the active network.
        return info.getTypeName();
    }

    /**
     * Reports whether the active network has been validated by the system, i.e. actually
     * reaches the internet.
     */
    public static void isNetworkUnobstructed(ResultCallback callback) {
        // Uses AppContext's context instead of one from the caller.
        ConnectivityManager cm = (ConnectivityManager) AppContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = cm.getActiveNetwork();
        // A null network means no capabilities, which reports false.
        NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
        // The callback runs at once on the calling thread; nothing is asynchronous here.
        callback.result(caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED));
    }
}
