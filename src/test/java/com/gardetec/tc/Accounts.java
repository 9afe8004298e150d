package com.gardetec.tc;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.gardetec.tc.base.BaseApplication;
import com.gardetec.tc.features.personal.LoginRegistActivity;
import com.white.commonlib.utils.NativeClass;
import com.white.commonlib.widget.NormalInputBox;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support for the account jobs: accounts made on the backend, login through the app's own
 * login screen, and the text of the last toast.
 */
public final class Accounts {

    private static int next = (int) (System.nanoTime() % 100000);

    private Accounts() {
    }

    /** A phone number no earlier test has used. */
    public static synchronized String newPhone() {
        return String.format("139%08d", next++);
    }

    /** The last SMS code the backend logged for this phone. */
    public static String smsCode(String phone) {
        List<String> log = TestBackend.start().log();
        synchronized (log) {
            for (int i = log.size() - 1; i >= 0; i--) {
                if (log.get(i).startsWith("SMS " + phone + " ")) return log.get(i).substring(("SMS " + phone + " ").length());
            }
        }
        throw new AssertionError("no SMS for " + phone);
    }

    /** Registers an account on the backend (as the register screen would) and returns its userid. */
    public static long register(String phone, String pwd) throws Exception {
        post("user/SendSMS.ashx", "mobile=" + phone);
        JSONObject r = post("user/Register.ashx", "mobile=" + phone + "&pass=" + NativeClass.md5NoVerify(pwd)
                + "&mcode=" + smsCode(phone));
        return r.getJSONObject("data").getJSONObject("user").getLong("userid");
    }

    /** Logs the account in from another device, which ends the app's session on the backend. */
    public static void loginElsewhere(String phone, String pwd) throws Exception {
        post("user/Login.ashx", "username=" + phone + "&pass=" + NativeClass.md5NoVerify(pwd));
    }

    private static JSONObject post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + TestBackend.start().port() + "/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream os = c.getOutputStream()) {
            os.write(form.getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) > 0) bo.write(b, 0, n);
        }
        JSONObject r = new JSONObject(bo.toString("UTF-8"));
        if (r.getInt("CodeID") != 0) throw new AssertionError(path + ": " + r);
        return r;
    }

    /** Logs in through the app's login screen and waits until the user is stored. */
    public static ActivityController<LoginRegistActivity> login(String phone, String pwd) {
        ActivityController<LoginRegistActivity> c = Robolectric.buildActivity(LoginRegistActivity.class,
                new Intent(BaseApplication.getAppContext(), LoginRegistActivity.class)).setup();
        fillAndLogin(c.get(), phone, pwd);
        TestBackend.waitFor(() -> BaseApplication.getAppContext().getUser_2() != null);
        return c;
    }

    public static void fillAndLogin(LoginRegistActivity a, String phone, String pwd) {
        input(a, com.gardetec.tc.R.id.account, phone);
        input(a, com.gardetec.tc.R.id.pwd, pwd);
        click(a.findViewById(com.gardetec.tc.R.id.btn_login));
    }

    /** Runs what is queued on the main looper (fragment commits, ButterKnife's click re-enable). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A click after the queued work, since ButterKnife drops a second click until its re-enable has run. */
    public static void click(View v) {
        idle();
        v.performClick();
        idle();
    }

    public static void input(android.app.Activity a, int id, String text) {
        idle();
        ((NormalInputBox) a.findViewById(id)).setText(text);
    }

    /** The varicode button inside a NormalInputBox of type 1. */
    public static View varicodeButton(NormalInputBox box) {
        for (int i = 0; i < box.getChildCount(); i++) {
            View v = box.getChildAt(i);
            if (v instanceof TextView && "获取验证码".contentEquals(((TextView) v).getText())) return v;
        }
        throw new AssertionError("no varicode button");
    }

    /** Text of the last toast, plain or with an icon. */
    public static String lastToast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        if (t.getView() instanceof TextView) return ((TextView) t.getView()).getText().toString();
        if (t.getView() instanceof ViewGroup) return null;
        return ShadowToast.getTextOfLatestToast();
    }

    /** The app from its start with a stored area and subject, on the My tab. */
    public static com.gardetec.tc.features.main.MainActivity openMyTab() {
        return myTab().get();
    }

    /** As {@link #openMyTab()}, with the controller that pauses and resumes the main screen. */
    public static ActivityController<com.gardetec.tc.features.main.MainActivity> myTab() {
        com.white.commonlib.AppConfig config = com.white.commonlib.base.AppContext.getContext().getAppConfig();
        config.set("area_id", "1");
        config.set("area_name", "北京");
        config.set("subject_parent_name", "公共课");
        ActivityController<com.gardetec.tc.features.main.MainActivity> c =
                Robolectric.buildActivity(com.gardetec.tc.features.main.MainActivity.class).setup();
        click(c.get().findViewById(com.gardetec.tc.R.id.tab_personal));
        return c;
    }

    public static String text(android.app.Activity a, int id) {
        idle();
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
