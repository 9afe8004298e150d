package com.gardetec.tc;

import android.os.Looper;

import com.gardetec.tc.manager.net.HostRedirectInterceptor;

import java.util.function.BooleanSupplier;

import stub.backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the replacement backend once for the test run, points the app's setting at it, and waits
 * for the app's asynchronous answers.
 */
public final class TestBackend {

    private static BackendServer server;

    private TestBackend() {
    }

    public static synchronized BackendServer start() {
        if (server == null) {
            server = BackendServer.start(0);
        }
        System.setProperty(HostRedirectInterceptor.SETTING, "127.0.0.1:" + server.port());
        return server;
    }

    /**
     * Runs the main looper until the condition holds, or fails after ten seconds.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
