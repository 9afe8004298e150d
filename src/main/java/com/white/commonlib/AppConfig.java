package com.white.commonlib;

import android.content.Context;
import android.content.SharedPreferences;

import com.white.commonlib.crash.CrashHandler;

/**
 * App settings. get/set values are kept in the "app_config" preferences file; the network state,
 * upload address and crash options live only in memory.
 */
public class AppConfig {
    private SharedPreferences sp;
    private String netType;
    private boolean networkAvilable;
    private String uploadAddress;
    private boolean catchException;
    private CrashHandler.OnShutdownListener shutdownListener;

    public AppConfig(Context context) {
        sp = context.getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    /**
     * @return the stored value, or null when the key was never set
     */
    public String get(String key) {
        return sp.getString(key, null);
    }

    public void set(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public String getNetType() {
        return netType;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public boolean isNetworkAvilable() {
        return networkAvilable;
    }

    public void setNetworkAvilable(boolean networkAvilable) {
        this.networkAvilable = networkAvilable;
    }

    public String getUploadAddress() {
        return uploadAddress;
    }

    public void setUploadAddress(String uploadAddress) {
        this.uploadAddress = uploadAddress;
    }

    public boolean isCatchException() {
        return catchException;
    }

    public void setCatchException(boolean catchException) {
        this.catchException = catchException;
    }

    public CrashHandler.OnShutdownListener getShutdownListener() {
        return shutdownListener;
    }

    public void setShutdownListener(CrashHandler.OnShutdownListener shutdownListener) {
        this.shutdownListener = shutdownListener;
    }
}
