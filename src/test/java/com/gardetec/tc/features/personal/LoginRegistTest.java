package com.gardetec.tc.features.personal;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Canvas;

import com.gardetec.tc.Accounts;
import com.gardetec.tc.R;
import com.gardetec.tc.TestBackend;
import com.gardetec.tc.base.BaseApplication;
import com.gardetec.tc.bean.user.StorageUser;
import com.gardetec.tc.engine.VipChecker;
import com.gardetec.tc.features.recharge.VipChargeActivity;
import com.white.commonlib.utils.NativeClass;
import com.white.commonlib.widget.NormalInputBox;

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

    /** A guest opening a @LoginIntercept screen logs in first, then lands on that screen. */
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

    /** The mistakes the login form checks for, then the backend's answer for a wrong password. */
    @Test
    public void loginFormRejectsMistakes() throws Exception {
        String phone = Accounts.newPhone();
        Accounts.register(phone, "secret1");
        LoginRegistActivity a = Robolectric.buildActivity(LoginRegistActivity.class).setup().get();

        // the box being typed in is framed, the other is not
        NormalInputBox account = a.findViewById(R.id.account);
        NormalInputBox pwd = a.findViewById(R.id.pwd);
        Accounts.idle();
        pwd.requestFocus();
        Canvas framed = new Canvas();
        pwd.draw(framed);
        assertEquals(1, shadowOf(framed).getRoundRectPaintHistoryCount());
        Canvas plain = new Canvas();
        account.draw(plain);
        assertEquals(0, shadowOf(plain).getRoundRectPaintHistoryCount());

        Accounts.fillAndLogin(a, "", "secret1");
        assertEquals("请输入账号", Accounts.lastToast());
        Accounts.fillAndLogin(a, phone, "");
        assertEquals("请输入密码", Accounts.lastToast());
        Accounts.fillAndLogin(a, phone, "12345");
        assertEquals("请至少输入6位密码", Accounts.lastToast());

        Accounts.fillAndLogin(a, phone, "secret2");
        TestBackend.waitFor(() -> "密码错误".equals(Accounts.lastToast()));
        assertNull(BaseApplication.getAppContext().getUser_2());
        assertFalse(a.isFinishing());
    }

    /** Register from the login screen with the SMS code; the agreement opens from there. */
    @Test
    public void registerWithSmsCode() {
        LoginRegistActivity a = Robolectric.buildActivity(LoginRegistActivity.class).setup().get();
        Accounts.idle();
        Accounts.click(a.findViewById(R.id.tv_regist));
        String phone = Accounts.newPhone();

        Accounts.click(a.findViewById(R.id.tv_protocal));
        Intent protocal = shadowOf(a).getNextStartedActivity();
        ProtocalActivity p = Robolectric.buildActivity(ProtocalActivity.class, protocal).setup().get();
        android.webkit.WebView web = p.findViewById(R.id.webView);
        assertEquals("file:///android_asset/disclaimer.html", shadowOf(web).getLastLoadedUrl());

        Accounts.input(a, R.id.account, "1390000");
        Accounts.click(Accounts.varicodeButton(a.findViewById(R.id.varicode)));
        assertEquals("请输入正确的手机号码", Accounts.lastToast());
        Accounts.input(a, R.id.account, phone);
        Accounts.click(Accounts.varicodeButton(a.findViewById(R.id.varicode)));
        TestBackend.waitFor(() -> "已发送短信验证码,请稍等...".equals(Accounts.lastToast()));

        Accounts.input(a, R.id.pwd, "secret1");
        Accounts.input(a, R.id.pwd_confirm, "secret2");
        Accounts.click(a.findViewById(R.id.btn_regist));
        assertEquals("两次输入密码不一致", Accounts.lastToast());
        Accounts.input(a, R.id.pwd_confirm, "secret1");
        Accounts.click(a.findViewById(R.id.btn_regist));
        assertEquals("请输入短信验证码", Accounts.lastToast());
        Accounts.input(a, R.id.varicode, "000000".equals(Accounts.smsCode(phone)) ? "111111" : "000000");
        Accounts.click(a.findViewById(R.id.btn_regist));
        TestBackend.waitFor(() -> "验证码错误".equals(Accounts.lastToast()));

        Accounts.input(a, R.id.varicode, Accounts.smsCode(phone));
        Accounts.click(a.findViewById(R.id.btn_regist));
        TestBackend.waitFor(a::isFinishing);
        assertEquals("恭喜您注册成功！", Accounts.lastToast());
        assertEquals(phone, BaseApplication.getAppContext().getUser_2().getUsername());
    }

    /**
     * WeChat sign-in needs WeChat installed; an unbound WeChat identity (106) leads to
     * BindInfoActivity, which registers a new account for it or binds it to an existing one; the
     * next WeChat sign-in logs straight into the bound account.
     */
    @Test
    public void weChatSignInBindsTheIdentity() throws Exception {
        String existing = Accounts.newPhone();
        long existingId = Accounts.register(existing, "secret1");
        LoginRegistActivity a = Robolectric.buildActivity(LoginRegistActivity.class).setup().get();
        Accounts.click(a.findViewById(R.id.third_layout));
        assertEquals("您尚未安装微信或者当前版本不支持", Accounts.lastToast());

        android.content.pm.PackageInfo wx = new android.content.pm.PackageInfo();
        wx.packageName = "com.tencent.mm";
        shadowOf(a.getPackageManager()).installPackage(wx);
        Accounts.click(a.findViewById(R.id.third_layout));
        TestBackend.waitFor(a::isFinishing);
        Intent toBind = shadowOf(a).getNextStartedActivity();
        assertEquals(BindInfoActivity.class.getName(), toBind.getComponent().getClassName());
        assertEquals(4, toBind.getIntExtra("third_type", 0));

        // a new account for the WeChat identity
        BindInfoActivity bind = Robolectric.buildActivity(BindInfoActivity.class, toBind).setup().get();
        Accounts.click(bind.findViewById(R.id.bind_new));
        LoginRegistActivity reg = Robolectric.buildActivity(LoginRegistActivity.class,
                shadowOf(bind).getNextStartedActivity()).setup().get();
        Accounts.idle();
        assertEquals(android.view.View.GONE, reg.findViewById(R.id.third_layout).getVisibility());
        String phone = Accounts.newPhone();
        Accounts.input(reg, R.id.account, phone);
        Accounts.click(Accounts.varicodeButton(reg.findViewById(R.id.varicode)));
        TestBackend.waitFor(() -> "已发送短信验证码,请稍等...".equals(Accounts.lastToast()));
        Accounts.input(reg, R.id.pwd, "secret2");
        Accounts.input(reg, R.id.pwd_confirm, "secret2");
        Accounts.input(reg, R.id.varicode, Accounts.smsCode(phone));
        Accounts.click(reg.findViewById(R.id.btn_regist));
        TestBackend.waitFor(reg::isFinishing);
        assertTrue(bind.isFinishing());
        assertEquals(phone, BaseApplication.getAppContext().getUser_2().getUsername());

        // binding the same identity to the existing account instead
        BindInfoActivity bind2 = Robolectric.buildActivity(BindInfoActivity.class, toBind).setup().get();
        Accounts.click(bind2.findViewById(R.id.bind_exist));
        LoginRegistActivity login = Robolectric.buildActivity(LoginRegistActivity.class,
                shadowOf(bind2).getNextStartedActivity()).setup().get();
        Accounts.idle();
        assertEquals("绑 定", ((android.widget.Button) login.findViewById(R.id.btn_login)).getText().toString());
        Accounts.fillAndLogin(login, existing, "secret1");
        TestBackend.waitFor(login::isFinishing);
        assertEquals(existingId, BaseApplication.getAppContext().getUser_2().getUserid());

        BaseApplication.getAppContext().getUserHelper().logOff();
        LoginRegistActivity again = Robolectric.buildActivity(LoginRegistActivity.class).setup().get();
        Accounts.click(again.findViewById(R.id.third_layout));
        TestBackend.waitFor(again::isFinishing);
        StorageUser user = BaseApplication.getAppContext().getUser_2();
        assertEquals(existingId, user.getUserid());
        assertEquals(NativeClass.md5NoVerify("secret1"), user.getPwd());
    }
}
