package com.gardetec.tc;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

/**
 * ButterKnife lets one click through per main-looper turn (a static flag set back by a posted
 * task). A test that ends right after a click leaves the flag off for the next test, whose queue
 * is new; this sets it back.
 */
public final class Clicks {

    private Clicks() {
    }

    public static void enable() {
        try {
            Field f = DebouncingOnClickListener.class.getDeclaredField("enabled");
            f.setAccessible(true);
            f.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
