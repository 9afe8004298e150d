/*
 * Application subclass that keeps itself and a main-thread Handler in static fields for global
 * access, creates the crash database helper and loads the native library. It also registers a
 * connectivity receiver whose callbacks write the network type and availability into the
 * AppConfig. That config is supplied later through setAppConfig, which can install the crash
 * handler and starts the crash-log upload service; getAppConfig throws until then.
 */
package com.white.commonlib.base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.white.commonlib.ApiException;
import com.white.commonlib.AppConfig;
import com.white.commonlib.crash.CrashHandler;
import com.white.commonlib.crash.MyDbHelper;
import com.white.commonlib.crash.UploadCrashLogService;
import com.white.commonlib.receiver.NetStateChangeReceiver;
import com.white.commonlib.utils.NativeClass;

public class AppContext extends Application implements NetStateChangeReceiver.NetChangeListener, Application.ActivityLifecycleCallbacks {

    protected static AppContext context;
    /**
     * Bound to the main looper, so posted work runs on the UI thread.
     */
    protected static Handler handler;
    private NetStateChangeReceiver ncr;
    private MyDbHelper dbHelper;
    private AppConfig appConfig;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        handler = new Handler(Looper.getMainLooper());
        dbHelper = new MyDbHelper(context);
        NativeClass.loadLibrary();
        registSomthing();
        registerActivityLifecycleCallbacks(this);
    }

    public MyDbHelper getDbHelper() {
        return dbHelper;
    }

    /**
     * Must be called before the first connectivity broadcast reaches onChanged, which writes into
     * this config.
     */
    public void setAppConfig(AppConfig config) {
        appConfig = config;
        // Only when the config asks for it is the crash handler installed; the upload service is
        // started either way.
        if (config.isCatchException()) {
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.init(getContext(), config.getShutdownListener());
        }
        startService(new Intent(this, UploadCrashLogService.class));
    }

    public AppConfig getAppConfig() {
        if (appConfig == null) {
            // Error code 981 marks a read before setAppConfig.
            throw new ApiException(981, "No AppConfig Setting");
        }
        return appConfig;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static AppContext getContext() {
        return context;
    }

    @Override
    public void onChanged(String netType, boolean isAvailable) {
        appConfig.setNetType(netType);
        appConfig.setNetworkAvilable(isAvailable);
    }

    private void registSomthing() {
        ncr = new NetStateChangeReceiver();
        ncr.setNetChangeListener(this);
        registerReceiver(ncr, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    /**
     * The activity lifecycle callbacks are registered in onCreate, but each handler is empty.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
