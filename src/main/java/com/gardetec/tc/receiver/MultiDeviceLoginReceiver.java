/*
 * Reacts to a multi-device login broadcast by showing the re-login dialog on the current top
 * activity, at most once per three-second window. The timestamp check throttles bursts of
 * broadcasts, and a 1.5-second timer then switches to the main thread, where ReloginHelper builds
 * the dialog only if that activity is still alive.
 */
package com.gardetec.tc.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.gardetec.tc.features.main.MainActivity;
import com.white.commonlib.manager.AppManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class MultiDeviceLoginReceiver extends BroadcastReceiver {//多设备登录广播

    /**
     * Static so the throttle holds across receiver instances; starting at 0 lets the first
     * broadcast through once uptime passes 3000 ms.
     */
    static long lastPopTime = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (SystemClock.uptimeMillis() - lastPopTime > 3000) {
            lastPopTime = SystemClock.uptimeMillis();
            Observable.timer(1500, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        Activity top = AppManager.getInstance().getTop();
                        if (top != null && !top.isDestroyed() && !top.isFinishing()) {
                            ReloginHelper helper = new ReloginHelper(top);
                            helper.multiDeviceLoginOccurred(top instanceof MainActivity);
                        }
                    });
        }
    }
}
