package com.gardetec.tc;

import com.gardetec.tc.base.BaseApplication;

import java.lang.reflect.Field;

/**
 * The app's own application, with the process-wide singletons that outlive one test cleared first
 * (all tests run in one process, while the app's code expects a process per launch).
 */
public class TestApplication extends BaseApplication {

    @Override
    public void onCreate() {
        reset("org.greenrobot.eventbus.EventBus", "defaultInstance", null);
        reset("com.gardetec.tc.manager.GreenDaoManager", "instance", null);
        reset("com.gardetec.tc.manager.GreenDaoManager", "lastUsedDbName", "");
        reset("com.white.commonlib.manager.AppManager", "instance", null);
        // ButterKnife lets one click through per main-looper turn; a new test has a new queue
        reset("butterknife.internal.DebouncingOnClickListener", "enabled", true);
        super.onCreate();
        // the crash handler ends the process, which would end the test run
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    private static void reset(String className, String field, Object value) {
        try {
            Field f = Class.forName(className).getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
