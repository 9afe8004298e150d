/*
 * Registers a new user in the stub backend's store and marks the same user as logged in inside the
 * app. For a paid user, it also marks membership on the server for one day and sets both local
 * membership flags.
 */
package com.gardetec.tc.features.question;

import com.gardetec.tc.TestBackend;
import com.gardetec.tc.base.BaseApplication;
import com.gardetec.tc.bean.user.StorageUser;
import com.white.commonlib.utils.NativeClass;

import stub.backend.BackendServer;
import stub.backend.Store;

/**
 * A user known to the backend and stored as logged in, the way a login leaves it (membership flags
 * from the server's answer).
 */
public final class TestUsers {

    /**
     * Static, so each call in the test run gets a fresh id, username and token.
     */
    private static long nextId = 80001;

    private TestUsers() {
    }

    public static StorageUser login(BackendServer server, boolean paid) {
        Store.User u = new Store.User();
        u.userid = nextId++;
        u.username = "139" + u.userid;
        u.nichen = "tester";
        u.token = "tok" + u.userid;
        server.store().users.put(u.userid, u);
        // 86_400_000 ms is one day, so the paid status outlasts the test.
        if (paid) TestBackend.setPaid(server, u.userid, System.currentTimeMillis() + 86_400_000L);
        StorageUser s = new StorageUser();
        s.userid = u.userid;
        s.username = u.username;
        s.token = u.token;
        if (paid) {
            // Both flags hold "yes" plus the user id encrypted with NativeClass, and they are set
            // only for paid users.
            s.ps1 = NativeClass.aesEncrypt(null, "yes" + u.userid);
            s.ps2 = NativeClass.aesEncrypt(null, "yes" + u.userid);
        }
        // Stores the local copy as the app's logged-in user, the state a real login leaves.
        BaseApplication.getAppContext().getUserHelper().markLoginSuccess(s);
        return s;
    }
}
