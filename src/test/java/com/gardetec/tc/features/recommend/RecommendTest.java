package com.gardetec.tc.features.recommend;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.gardetec.tc.MyTab;
import com.gardetec.tc.R;
import com.gardetec.tc.TestBackend;
import com.gardetec.tc.base.BaseApplication;
import com.gardetec.tc.features.invite.InviteActivity;
import com.gardetec.tc.widget.ShareDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;
import stub.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecommendTest {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(android.app.Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static Store.User other(BackendServer b, long id, String recommender) {
        Store.User o = new Store.User();
        o.userid = id;
        o.username = "1370000" + id;
        o.recommender = recommender;
        b.store().users.put(id, o);
        return o;
    }

    @Test
    public void bindingARecommenderIsCheckedThenStoredForTheUser() {
        BackendServer b = TestBackend.start();
        Store.User ref = other(b, 73001, "");
        Store.User u = MyTab.signIn(73002);
        BindRecommendActivity a = Robolectric.buildActivity(BindRecommendActivity.class, MyTab.open(R.id.rl_bind_recommend)).setup().get();
        type(a, R.id.bind_number, "12345");
        MyTab.click(a.findViewById(R.id.bind_send));
        assertEquals("请输入正确的推荐人账号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.bind_number, "13899999999");
        MyTab.click(a.findViewById(R.id.bind_send));
        TestBackend.waitFor(() -> "推荐人不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());

        type(a, R.id.bind_number, ref.username);
        MyTab.click(a.findViewById(R.id.bind_send));
        TestBackend.waitFor(a::isFinishing);
        assertEquals(ref.username, u.recommender);
        assertEquals(1, BaseApplication.getAppContext().getUser_2().getIsTGUser());
    }

    @Test
    public void referredUsersLoadTenAPageAndARefreshStartsAgain() {
        BackendServer b = TestBackend.start();
        Store.User u = MyTab.signIn(73010);
        for (int i = 1; i <= 11; i++) other(b, 73010 + i, u.username);
        MyRecommendActivity a = Robolectric.buildActivity(MyRecommendActivity.class, MyTab.open(R.id.rl_my_recommend)).setup().get();
        ExpandableListView list = a.findViewById(R.id.swipe_target);
        SwipeToLoadLayout swipe = a.findViewById(R.id.swipe);
        TestBackend.waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 10);
        swipe.setLoadingMore(true);
        TestBackend.waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 11);
        swipe.setRefreshing(true);
        TestBackend.waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 10);

        MyTab.click(a.findViewById(R.id.my_profit));
        MyTab.next(a, MyProfitActivity.class);
    }

    @Test
    public void earningsWithdrawalNeedsEveryFieldAndShowsInTheHistory() {
        BackendServer b = TestBackend.start();
        Store.User u = MyTab.signIn(73030);
        TestBackend.addCommission(b, 73030, 30f, "推荐用户开通会员");
        TestBackend.addCommission(b, 73030, 10f, "推荐用户开通会员");
        ActivityController<MyProfitActivity> pc = Robolectric.buildActivity(MyProfitActivity.class, MyTab.open(R.id.rl_my_profit)).setup();
        MyProfitActivity p = pc.get();
        RecyclerView rows = p.findViewById(R.id.recycle);
        TestBackend.waitFor(() -> "40.0".equals(text(p, R.id.all_money)));
        int shown = rows.getAdapter().getItemCount();
        assertEquals("40.0", text(p, R.id.cur_price));
        assertEquals("可提现：40.0", text(p, R.id.bottom_cur_price));

        MyTab.click(p.findViewById(R.id.qx_now));
        pc.pause();
        ProfitNowActivity n = MyTab.next(p, ProfitNowActivity.class);
        TestBackend.waitFor(() -> text(n, R.id.profity_money).equals("可提现金额: 40.0"));
        String[] toasts = {"请填写您的真实姓名", "请填写您的支付宝账号", "请填写提现金额"};
        int[] fields = {R.id.real_name, R.id.real_number, R.id.number};
        String[] values = {"张三", "zhangsan@alipay.example", "15"};
        for (int i = 0; i < 3; i++) {
            MyTab.click(n.findViewById(R.id.real_apply));
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            type(n, fields[i], values[i]);
        }
        assertEquals(0f, u.txmoney, 0f);
        MyTab.click(n.findViewById(R.id.real_apply));
        TestBackend.waitFor(n::isFinishing);
        assertEquals("提现成功,请等待管理员审核", ShadowToast.getTextOfLatestToast());
        assertEquals(15f, u.txmoney, 0f);

        // back on the earnings: the list is laid out and dragged while the reload is held back,
        // then shows the same rows once, and what is left to withdraw
        MyTab.dragWhileReloading(rows, 60, pc::resume);
        TestBackend.waitFor(() -> "可提现：25.0".equals(text(p, R.id.bottom_cur_price)));
        assertEquals(shown, rows.getAdapter().getItemCount());

        MyTab.click(p.findViewById(R.id.tx_history));
        ProfityHisActivity h = MyTab.next(p, ProfityHisActivity.class);
        RecyclerView his = h.findViewById(R.id.recycle);
        MyTab.row(h, R.id.recycle, 0);
        // a pull to refresh, with the history dragged before its answer arrives
        MyTab.dragWhileReloading(his, 20, h::onRefresh);
        MyTab.row(h, R.id.recycle, 0);

        // the account on file can no longer be edited, and no more than is left can be withdrawn
        MyTab.click(p.findViewById(R.id.qx_now));
        ProfitNowActivity again = MyTab.next(p, ProfitNowActivity.class);
        TestBackend.waitFor(() -> text(again, R.id.real_number).equals("zhangsan@alipay.example"));
        assertEquals("可提现金额: 25.0", text(again, R.id.profity_money));
        assertFalse(again.findViewById(R.id.real_name).isFocusable());
        type(again, R.id.number, "30");
        MyTab.click(again.findViewById(R.id.real_apply));
        TestBackend.waitFor(() -> "可提现金额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(15f, u.txmoney, 0f);
    }

    @Test
    public void theInvitePageSharesItsLinkThroughTheShareDialog() throws Exception {
        MyTab.signIn(73040);
        InviteActivity a = Robolectric.buildActivity(InviteActivity.class, MyTab.open(R.id.rl_get_vip)).setup().get();
        WebView w = a.findViewById(R.id.webView);
        TestBackend.waitFor(() -> shadowOf(w).getLastLoadedUrl() != null);
        assertTrue(shadowOf(w).getLastLoadedUrl().endsWith("TG/invite.htm?userid=73040"));

        InviteActivity.JavascriptInterface js = (InviteActivity.JavascriptInterface) shadowOf(w).getJavascriptInterface("buy");
        // the page calls the bridge on the WebView's own thread, not on the main one
        String link = shadowOf(w).getLastLoadedUrl();
        Thread page = new Thread(() -> js.buy(link, "自考题库", "一起来刷题"));
        page.start();
        page.join();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof ShareDialog && d.isShowing());
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        shadowOf(a.getPackageManager()).installPackage(wx);
        MyTab.click(d.findViewById(R.id.shareWx));
        assertEquals("分享成功！", ShadowToast.getTextOfLatestToast());
    }
}
