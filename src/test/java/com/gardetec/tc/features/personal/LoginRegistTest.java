package com.gardetec.tc.features.personal;

import android.content.ComponentName;
import android.content.Intent;

import com.gardetec.tc.Accounts;
import com.gardetec.tc.R;
import com.gardetec.tc.TestBackend;
import com.gardetec.tc.base.BaseApplication;
import com.gardetec.tc.bean.user.StorageUser;
import com.gardetec.tc.engine.VipChecker;
import com.gardetec.tc.features.recharge.VipChargeActivity;
import com.white.commonlib.utils.NativeClass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginRegistTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    /** J35: a guest opening a @LoginIntercept screen logs in first, then lands on that screen. */
    @Test
    public void guestIsSentToLoginAndReachesTheTargetAfterLogin() throws Exception {
        String phone = Accounts.newPhone();
        long userid = Accounts.register(phone, "secret1");

        VipChargeActivity vip = Robolectric.buildActivity(VipChargeActivity.class).setup().get();
        assertTrue(vip.isFinishing());
        Intent toLogin = shadowOf(vip).getNextStartedActivity();
        assertEquals(LoginRegistActivity.class.getName(), toLogin.getComponent().getClassName());

        ActivityController<LoginRegistActivity> c = Robolectric.buildActivity(LoginRegistActivity.class, toLogin).setup();
        Accounts.fillAndLogin(c.get(), phone, "secret1");
        TestBackend.waitFor(() -> c.get().isFinishing());

        Intent next = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(new ComponentName(vip, VipChargeActivity.class), next.getComponent());
        StorageUser user = BaseApplication.getAppContext().getUser_2();
        assertEquals(userid, user.getUserid());
        assertEquals(NativeClass.md5NoVerify("secret1"), user.getPwd());
        assertFalse(VipChecker.isTikuVip(vip, user));
    }
}
