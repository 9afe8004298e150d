package com.gardetec.tc.features.settings;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.gardetec.tc.MyTab;
import com.gardetec.tc.R;
import com.gardetec.tc.TestBackend;
import com.gardetec.tc.base.BaseApplication;
import com.gardetec.tc.features.route.ProvinceListActivity;
import com.gardetec.tc.manager.GreenDaoManager;
import com.gardetec.tc.service.UpdateService;
import com.white.commonlib.AppConfig;
import com.white.commonlib.base.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stub.backend.BackendServer;
import stub.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsShowsServerInfoChangesAreaAndLogsOff() {
        Store.User u = MyTab.signIn(71001);
        u.areaName = "上海";
        u.bkName = "本次考生02";
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class, MyTab.open(R.id.rl_setting)).setup().get();
        TestBackend.waitFor(() -> "上海".equals(text(s, R.id.area)));
        assertEquals("本次考生02", text(s, R.id.bk_name));

        // the area row opens the province picker; a pick is saved on the server and in the settings
        MyTab.click(s.findViewById(R.id.rl_area));
        ProvinceListActivity picker = MyTab.next(s, ProvinceListActivity.class);
        for (int i = 0; !picker.isFinishing(); i++) {
            MyTab.click(MyTab.row(picker, R.id.cities, i));
        }
        TestBackend.waitFor(() -> !"上海".equals(u.areaName) && u.areaName.equals(text(s, R.id.area)));
        assertEquals(u.areaName, AppContext.getContext().getAppConfig().get("area_name"));

        MyTab.click(s.findViewById(R.id.log_off));
        assertTrue(s.isFinishing());
        assertNull(BaseApplication.getAppContext().getUser_2());
    }

    @Test
    public void subjectManagerSavesTheSecondLevelChoiceAndClosesBothScreens() {
        Store.User u = MyTab.signIn(71002);
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class, MyTab.open(R.id.rl_setting)).setup().get();
        MyTab.click(s.findViewById(R.id.rl_subject));
        SubjectManagerActivity first = MyTab.next(s, SubjectManagerActivity.class);
        MyTab.click(MyTab.row(first, R.id.recycle_item, 0));
        SubjectManager2Activity second = MyTab.next(first, SubjectManager2Activity.class);
        MyTab.click(MyTab.row(second, R.id.recycle_item, 0));

        TestBackend.waitFor(second::isFinishing);
        AppConfig config = AppContext.getContext().getAppConfig();
        assertNotEquals(0, u.subjectTid);
        assertEquals(String.valueOf(u.subjectTid), config.get("subject_tid"));
        assertTrue(first.isFinishing());
        assertEquals(config.get("subject_name"), text(s, R.id.subject));
    }

    @Test
    public void aboutShowsTheVersionAndFeedbackChecksTheContact() {
        BackendServer b = TestBackend.start();
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class, MyTab.open(R.id.rl_setting)).setup().get();
        MyTab.click(s.findViewById(R.id.rl_about));
        assertEquals("V1.0.0", text(MyTab.next(s, AboutActivity.class), R.id.version));

        MyTab.click(s.findViewById(R.id.rl_feedback));
        FeedbackActivity f = MyTab.next(s, FeedbackActivity.class);
        ((EditText) f.findViewById(R.id.content)).setText("希望增加错题导出");
        assertEquals("192", text(f, R.id.count));
        int before = b.store().feedback.size();
        for (String bad : new String[]{"", "01234", "abc@", "138001380000000"}) {
            ((EditText) f.findViewById(R.id.contact)).setText(bad);
            MyTab.click(f.findViewById(R.id.post));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入正确的联系方式", ShadowToast.getTextOfLatestToast());
        assertEquals(before, b.store().feedback.size());

        ((EditText) f.findViewById(R.id.contact)).setText("ab@mail.example");
        MyTab.click(f.findViewById(R.id.post));
        TestBackend.waitFor(f::isFinishing);
        Map<String, String> sent = b.store().feedback.get(before);
        assertEquals("希望增加错题导出", sent.get("opinionContext"));
        assertEquals("ab@mail.example", sent.get("opinionUserInfo"));
    }

    @Test
    public void updateCheckDownloadsTheNewVersionThenOffersTheDownloadedFile() {
        MyTab.freshFileRoots();
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class, MyTab.open(R.id.rl_setting)).setup().get();
        MyTab.click(s.findViewById(R.id.rl_update));
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("1.0.1", ((TextView) d.findViewById(R.id.sub_title)).getText().toString());
        MyTab.click(d.findViewById(R.id.btn_positive));

        // the app also started the crash-log upload when it launched
        Intent download;
        do {
            download = shadowOf(s.getApplication()).getNextStartedService();
        } while (!UpdateService.class.getName().equals(download.getComponent().getClassName()));
        Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1);
        Intent[] install = new Intent[1];
        TestBackend.waitFor(() -> (install[0] = shadowOf(s.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        List<?> stored = GreenDaoManager.getInstance("db_1.db").getDaoSession().getAppVersionRespDao().loadAll();
        assertEquals(1, stored.size());

        // a second check finds the downloaded file and installs it without downloading again
        ShadowDialog.reset();
        MyTab.click(s.findViewById(R.id.rl_update));
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        MyTab.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive));
        Intent again = shadowOf(s.getApplication()).getNextStartedActivity();
        assertEquals(install[0].getData(), again.getData());
    }
}
