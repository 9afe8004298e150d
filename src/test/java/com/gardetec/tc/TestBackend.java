package com.gardetec.tc;

import android.os.Looper;

import com.gardetec.tc.manager.net.HostRedirectInterceptor;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import stub.backend.BackendServer;
import stub.backend.Store;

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
     * Marks a user as paid (question bank and answer search) until the given time: the one way a
     * user becomes paid, since the replacement takes no payment.
     */
    public static void setPaid(BackendServer server, long userid, long untilMs) {
        synchronized (server.store()) {
            Store.User u = server.store().users.get(userid);
            u.ismember = 1;
            u.isExamMember = 1;
            u.exam_time = untilMs;
            u.ask_time = untilMs;
        }
    }

    /**
     * Credits a promotion commission to a user (no payment in the replacement ever earns one).
     */
    public static void addCommission(BackendServer server, long userid, float money, String msg) {
        synchronized (server.store()) {
            Store.User u = server.store().users.get(userid);
            Store.MoneyLog m = new Store.MoneyLog();
            m.userid = u.userid;
            m.username = u.username;
            m.money = money;
            m.time = System.currentTimeMillis();
            m.msg1 = msg;
            server.store().moneyLogs.add(m);
            u.yjmoney += money;
        }
    }

    /** The page the replacement answers for an address the app built, fetched as a browser does. */
    public static String page(String appUrl) throws IOException {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new HostRedirectInterceptor()).build();
        return client.newCall(new Request.Builder().url(appUrl).build()).execute().body().string();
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
