package com.white.commonlib.crash;

import android.content.Intent;

import com.gardetec.tc.TestBackend;
import com.white.commonlib.base.AppContext;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.Permission;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CrashLogTest {

    /** The app takes the upload address from the backend setting when it starts. */
    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Test
    public void aCrashIsStoredAndItsLogUploadedToTheBackend() {
        BackendServer b = TestBackend.start();
        assertTrue(AppContext.getContext().getAppConfig().getUploadAddress().startsWith("http://127.0.0.1:"));
        int before = b.store().crashLogs.size();

        // the handler ends the process after storing the crash; here that exit is refused
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit");
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            CrashHandler.getInstance().uncaughtException(Thread.currentThread(), new IllegalStateException("boom in test"));
            fail("the handler should end the process");
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(old);
        }
        assertEquals(1, AppContext.getContext().getDbHelper().list().size());

        Intent upload = shadowOf(AppContext.getContext()).getNextStartedService();
        assertEquals(UploadCrashLogService.class.getName(), upload.getComponent().getClassName());
        Robolectric.buildService(UploadCrashLogService.class, upload).create().startCommand(0, 1);
        TestBackend.waitFor(() -> b.store().crashLogs.size() > before);
        String body = new String(b.store().crashLogs.get(before), StandardCharsets.UTF_8);
        assertTrue(body.contains("boom in test"));
        // the log ends its part with one line break before the closing boundary, adding no blank line
        assertTrue(body.endsWith("\r\n-----\r\n") && !body.endsWith("\r\n\r\n-----\r\n"));
        TestBackend.waitFor(() -> AppContext.getContext().getDbHelper().list().isEmpty());
    }
}
