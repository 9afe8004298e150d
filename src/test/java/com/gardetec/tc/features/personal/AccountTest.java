/*
 * Robolectric tests for account upkeep, run against the stub backend: password recovery by SMS,
 * changing the password from the profile and then logging off, and the forced re-login when the
 * account signs in on another device. Each test registers a fresh phone number through Accounts
 * and chains screens by building the next activity from the intent the current one started.
 * Results are checked in three places: the toasts, whether the activity finished, and the stored
 * user from BaseApplication.getUser_2. A final login with the new password confirms that the
 * backend, and not only the app, took the change.
 */
package com.gardetec.tc.features.personal;

import android.content.Intent;

import com.gardetec.tc.Accounts;
import com.gardetec.tc.R;
import com.gardetec.tc.TestBackend;
import com.gardetec.tc.base.BaseApplication;
import com.white.commonlib.utils.NativeClass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() {
        // Every test here needs the stub backend, so it is started before each one.
        TestBackend.start();
    }

    /** Forgotten password, from the login screen: SMS code, then a new password that logs in. */
    @Test
    public void recoverPasswordBySms() throws Exception {
        // Using a new phone number per test keeps registrations from clashing in the shared
        // backend store.
        String phone = Accounts.newPhone();
        Accounts.register(phone, "secret1");
        LoginRegistActivity login = Robolectric.buildActivity(LoginRegistActivity.class).setup().get();
        Accounts.idle();
        Accounts.click(login.findViewById(R.id.tv_forget_pwd));
        // The recovery screen is built from the intent that the "forgot password" link started, so
        // it receives the same extras.
        FindPwdActivity a = Robolectric.buildActivity(FindPwdActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();

        Accounts.input(a, R.id.account, phone);
        Accounts.click(Accounts.varicodeButton(a.findViewById(R.id.varicode)));
        TestBackend.waitFor(() -> "已发送验证码".equals(Accounts.lastToast()));
        // Enters a code that must be wrong: if the real code is "000000" it types "111111", and
        // otherwise "000000".
        Accounts.input(a, R.id.varicode, "000000".equals(Accounts.smsCode(phone)) ? "111111" : "000000");
        Accounts.click(a.findViewById(R.id.btn_next));
        TestBackend.waitFor(() -> "验证码错误".equals(Accounts.lastToast()));

        Accounts.input(a, R.id.varicode, Accounts.smsCode(phone));
        Accounts.click(a.findViewById(R.id.btn_next));
        // Once the code is accepted, the button relabels to "修 改" (modify) and the same two fields
        // take on new roles. From here on, account holds the new password and varicode holds its
        // confirmation.
        TestBackend.waitFor(() -> "修 改".contentEquals(((android.widget.Button) a.findViewById(R.id.btn_next)).getText()));

        Accounts.input(a, R.id.account, "newpass1");
        Accounts.input(a, R.id.varicode, "newpass2");
        Accounts.click(a.findViewById(R.id.btn_next));
        // The mismatch is caught on the device with no request, so the toast is read without
        // waiting.
        assertEquals("两次输入密码不一致", Accounts.lastToast());
        Accounts.input(a, R.id.varicode, "newpass1");
        Accounts.click(a.findViewById(R.id.btn_next));
        TestBackend.waitFor(a::isFinishing);
        assertEquals("修改成功", Accounts.lastToast());

        // Logging in with the new password proves the backend stored it.
        Accounts.login(phone, "newpass1");
        assertEquals(phone, BaseApplication.getAppContext().getUser_2().getUsername());
    }

    /** From the profile, change the password (old one checked locally), then log off. */
    @Test
    public void changePasswordThenLogOff() throws Exception {
        String phone = Accounts.newPhone();
        Accounts.register(phone, "secret1");
        Accounts.login(phone, "secret1");
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        // The profile screen shows the phone number as the nickname of a new account.
        assertEquals(phone, ((android.widget.TextView) info.findViewById(R.id.nick_name)).getText().toString());

        Accounts.click(info.findViewById(R.id.rl_modify_pwd));
        ModifyPwdActivity m = Robolectric.buildActivity(ModifyPwdActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        // A wrong old password is refused before any request, with the toast read right away as
        // the doc comment says.
        Accounts.input(m, R.id.old_pwd, "wrong11");
        Accounts.input(m, R.id.new_pwd, "secret2");
        Accounts.input(m, R.id.new_pwd_confirm, "secret2");
        Accounts.click(m.findViewById(R.id.btn_login));
        assertEquals("原始密码不正确", Accounts.lastToast());
        Accounts.input(m, R.id.old_pwd, "secret1");
        Accounts.input(m, R.id.new_pwd_confirm, "secret3");
        Accounts.click(m.findViewById(R.id.btn_login));
        assertEquals("两次输入的密码不一致", Accounts.lastToast());
        Accounts.input(m, R.id.new_pwd_confirm, "secret2");
        Accounts.click(m.findViewById(R.id.btn_login));
        TestBackend.waitFor(m::isFinishing);
        assertEquals("修改成功", Accounts.lastToast());
        // The locally stored user now holds the md5NoVerify hash of the new password.
        assertEquals(NativeClass.md5NoVerify("secret2"), BaseApplication.getAppContext().getUser_2().getPwd());

        // Logging off finishes the profile screen, clears the stored user and starts the login
        // screen.
        Accounts.click(info.findViewById(R.id.log_off));
        assertTrue(info.isFinishing());
        assertNull(BaseApplication.getAppContext().getUser_2());
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(LoginRegistActivity.class.getName(), next.getComponent().getClassName());

        // the backend took the new password
        Accounts.login(phone, "secret2");
        assertFalse(BaseApplication.getAppContext().getUser_2() == null);
    }

    /**
     * After the account logs in elsewhere, the backend answers CodeID 4; the broadcast reaches
     * MultiDeviceLoginReceiver, whose dialog logs off and leads to login.
     */
    @Test
    public void otherDeviceLoginForcesRelogin() throws Exception {
        String phone = Accounts.newPhone();
        Accounts.register(phone, "secret1");
        Accounts.login(phone, "secret1");
        // Signing in again elsewhere makes the backend treat the first session as stale, so its
        // next request gets CodeID 4.
        Accounts.loginElsewhere(phone, "secret1");
        // the receiver ignores broadcasts within 3 s of uptime 0; a phone has been up longer
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(10));

        // Any request from the stale session will do; the password change is just one that needs
        // the user.
        ModifyPwdActivity m = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        Accounts.input(m, R.id.old_pwd, "secret1");
        Accounts.input(m, R.id.new_pwd, "secret2");
        Accounts.input(m, R.id.new_pwd_confirm, "secret2");
        Accounts.click(m.findViewById(R.id.btn_login));
        // The forced-logout dialog is shown only after the backend answers and the broadcast
        // arrives, so the test waits for it.
        TestBackend.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.gardetec.tc.widget.BaseDialog);
        com.gardetec.tc.widget.BaseDialog d = (com.gardetec.tc.widget.BaseDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("异常登录", d.getTitle().getText().toString());

        // The positive button clears the user, finishes the current screen and starts login.
        Accounts.click(d.getBtnPositive());
        assertNull(BaseApplication.getAppContext().getUser_2());
        assertTrue(m.isFinishing());
        assertEquals(LoginRegistActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
    }
}
