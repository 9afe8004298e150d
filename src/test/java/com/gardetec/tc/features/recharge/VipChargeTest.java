/*
 * Robolectric tests for buying VIP membership against the stub backend; before each test, a new
 * phone number is registered and logged in. The tests drive VipChargeActivity, PayActivity and the
 * success page through clicks, and they build each next activity from the intent the last one
 * started. A payment app counts as present only when an intent for it resolves in the shadow
 * package manager, so it is faked by adding a resolver. The main test runs in order: a purchase
 * while still unpaid, then the backend marks the user paid, then a purchase by an existing member.
 * Each step depends on the state the step before it left.
 */
package com.gardetec.tc.features.recharge;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardetec.tc.Accounts;
import com.gardetec.tc.R;
import com.gardetec.tc.TestBackend;
import com.gardetec.tc.base.BaseApplication;
import com.gardetec.tc.engine.VipChecker;
import com.gardetec.tc.features.PayActivity;
import com.gardetec.tc.features.main.MainActivity;
import com.gardetec.tc.features.personal.ModifyPwdActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VipChargeTest {

    /**
     * The new account's id, which must appear in the pay page's address.
     */
    private long userid;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        String phone = Accounts.newPhone();
        // Registers, then logs in, so the VIP pages see a logged-in user.
        userid = Accounts.register(phone, "secret1");
        Accounts.login(phone, "secret1");
    }

    /** Alipay counts as installed when something on the phone opens alipays:// links. */
    private static void installAlipay(android.content.Context c) {
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = "com.eg.android.AlipayGphone";
        ri.activityInfo.name = "Pay";
        shadowOf(c.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), ri);
    }

    /**
     * Builds the VIP page from the intent the My tab's entry started, then waits until the
     * backend's three plans are listed.
     */
    private VipChargeActivity openVipFromMyTab(MainActivity main) {
        Accounts.click(main.findViewById(R.id.tiku_vip));
        VipChargeActivity vip = Robolectric.buildActivity(VipChargeActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = vip.findViewById(R.id.recycle_price);
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        return vip;
    }

    /** Pays with Alipay and leaves the pay page with Back. */
    private void payAndGoBack(VipChargeActivity vip) {
        // Chooses Alipay and buys; the VIP page must finish once it starts the pay page.
        Accounts.click(vip.findViewById(R.id.rl_buy_alipay));
        Accounts.click(vip.findViewById(R.id.recharge_now));
        assertTrue(vip.isFinishing());
        Intent toPay = shadowOf(vip).getNextStartedActivity();
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, toPay).setup().get();
        // Back closes the pay page, and closing is when the user is refreshed.
        pay.onBackPressed();
        TestBackend.waitFor(pay::isFinishing);
    }

    /**
     * The VIP screen from the My tab lists the backend's plans with the marked one chosen,
     * builds the pay page's address, and the pay page refreshes the user on close: billing stays
     * unpaid, so the flags stay off; once the backend marks the user paid, both flags are on, the
     * My tab shows the expiry and a second purchase asks first.
     */
    @Test
    public void buyVipThroughThePayPage() throws Exception {
        MainActivity main = Accounts.openMyTab();
        VipChargeActivity vip = openVipFromMyTab(main);
        // Done before the buy click; without it the click only shows the not-installed toast.
        installAlipay(vip);
        Accounts.click(vip.findViewById(R.id.rl_buy_alipay));
        Accounts.click(vip.findViewById(R.id.recharge_now));
        Intent toPay = shadowOf(vip).getNextStartedActivity();
        String url = toPay.getStringExtra("url");
        // The pay address is the backend's H5 page, with the user, the marked plan's price and
        // type, and the pay way as query parameters.
        assertTrue(url, url.startsWith("http://api.exam-portal.example/ZhiFuH5/H5_guoduye.aspx?"));
        assertTrue(url, url.contains("userid=" + userid) && url.contains("price=88") && url.contains("viptype=2")
                && url.contains("paytype=1") && url.contains("goumai_leixing=0"));
        // TestBackend.page fetches the address from the stub, whose page must show the 88 yuan
        // amount.
        assertTrue(TestBackend.page(url).contains("金额：88元"));
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, toPay).setup().get();
        // The pay page loads HTML that embeds the address with JSON-escaped slashes, so "\/" is
        // unescaped before comparing.
        assertTrue(shadowOf((WebView) pay.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.replace("\\/", "/").contains(url));
        // the pay page's "支付完成" button calls window.buy.success()
        Object buy = shadowOf((WebView) pay.findViewById(R.id.webView)).getJavascriptInterface("buy");
        // Reflection calls success() on the "buy" JavaScript interface, as the page's button
        // would.
        buy.getClass().getMethod("success").invoke(buy);
        TestBackend.waitFor(pay::isFinishing);
        // Billing is still unpaid, so the membership flag stays off and the My tab still offers to
        // open membership.
        assertFalse(VipChecker.isTikuVip(pay, BaseApplication.getAppContext().getUser_2()));
        assertEquals("去开通 > ", Accounts.text(main, R.id.exam_tiku));

        // 90 days in milliseconds is 7,776,000,000, above the int range, so 90L keeps the product
        // a long.
        long until = System.currentTimeMillis() + 90L * 24 * 3600 * 1000;
        TestBackend.setPaid(TestBackend.start(), userid, until);
        vip = openVipFromMyTab(main);
        payAndGoBack(vip);
        assertTrue(VipChecker.isTikuVip(vip, BaseApplication.getAppContext().getUser_2()));
        // The expiry is the paid-until date formatted yyyy/MM/dd in the default time zone,
        // followed by "过期".
        String expiry = new SimpleDateFormat("yyyy/MM/dd").format(new Date(until)) + "过期";
        assertEquals(expiry, Accounts.text(main, R.id.exam_tiku));
        assertEquals(expiry, Accounts.text(main, R.id.exam_zhaodaan));

        vip = openVipFromMyTab(main);
        while (shadowOf(vip).getNextStartedActivity() != null) ;
        Accounts.click(vip.findViewById(R.id.recharge_now));
        // An existing member buying again gets a confirmation dialog, the page stays open and
        // nothing is started.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertFalse(vip.isFinishing());
        assertNull(shadowOf(vip).getNextStartedActivity());
    }

    /** The chosen way to pay must be on the phone; without it nothing opens. */
    @Test
    public void payNeedsTheChosenApp() {
        // Built directly with no app registered, so both pay ways must be refused.
        VipChargeActivity vip = Robolectric.buildActivity(VipChargeActivity.class).setup().get();
        RecyclerView list = vip.findViewById(R.id.recycle_price);
        TestBackend.waitFor(() -> list.getAdapter() != null);
        while (shadowOf(vip).getNextStartedActivity() != null) ;
        Accounts.click(vip.findViewById(R.id.recharge_now));
        // WeChat is the default pay way, so the first click names WeChat.
        assertEquals("您尚未安装微信，请切换支付方式或安装微信后再试一次", Accounts.lastToast());
        Accounts.click(vip.findViewById(R.id.rl_buy_alipay));
        Accounts.click(vip.findViewById(R.id.recharge_now));
        assertEquals("您尚未安装支付宝，请切换支付方式或安装支付宝后再试一次", Accounts.lastToast());
        assertNull(shadowOf(vip).getNextStartedActivity());
    }

    /** The success page as VipChargeActivity would open it, and without a user. */
    @Test
    public void purchaseSuccessPage() {
        // The intent carries the stored user and the flag for an existing member, as the purchase
        // page would send them.
        Intent i = new Intent(BaseApplication.getAppContext(), PruchesSuccessActivity.class)
                .putExtra("user", BaseApplication.getAppContext().getUser_2())
                .putExtra("vipSuccessFromExistMember", true);
        PruchesSuccessActivity ok = Robolectric.buildActivity(PruchesSuccessActivity.class, i).setup().get();
        assertTrue(Accounts.text(ok, R.id.congratu).endsWith("恭喜您已经成功开通超级会员！"));
        Accounts.click(ok.findViewById(R.id.btn_modify_pwd));
        assertEquals(ModifyPwdActivity.class.getName(), shadowOf(ok).getNextStartedActivity().getComponent().getClassName());
        // The change-password button opens ModifyPwdActivity and closes this page.
        assertTrue(ok.isFinishing());

        // Without the user extra, the page finishes itself at once.
        PruchesSuccessActivity none = Robolectric.buildActivity(PruchesSuccessActivity.class).setup().get();
        assertTrue(none.isFinishing());
    }

    /** Customer service asks the backend for its link and opens it. */
    @Test
    public void customerService() {
        VipChargeActivity vip = Robolectric.buildActivity(VipChargeActivity.class).setup().get();
        Accounts.click(vip.findViewById(R.id.customer_service));
        Intent[] open = new Intent[1];
        // The click may start other activities first, so only a VIEW intent is kept; the array
        // lets the lambda store it.
        TestBackend.waitFor(() -> {
            Intent next = shadowOf(vip).getNextStartedActivity();
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) open[0] = next;
            return open[0] != null;
        });
        // The backend's customer-service link ends with /kefu.htm.
        assertTrue(open[0].getDataString().endsWith("/kefu.htm"));
    }
}
