package com.gardetec.tc.features.exam;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.gardetec.tc.R;
import com.gardetec.tc.TestBackend;
import com.gardetec.tc.utils.PreferencesUtils;
import com.gardetec.tc.widget.BaseDialog;
import com.gardetec.tc.widget.ShareDialog;
import com.white.commonlib.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

import static com.gardetec.tc.features.exam.PaperTestSupport.choose;
import static com.gardetec.tc.features.exam.PaperTestSupport.latestDialog;
import static com.gardetec.tc.features.exam.PaperTestSupport.page;
import static com.gardetec.tc.features.exam.PaperTestSupport.startPaper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What happens on the answering screen while a paper is open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealSleepClock.class)
public class ExamAnswerTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    }

    /** Option groups and multiple choices go into the answer sheet; pauses are kept; back submits. */
    @Test
    public void groupsOfOptionsAndPausesReachTheBackendOnBackSubmit() throws Exception {
        PaperTestSupport.login(false);
        ExamRealActivity real = startPaper(101, false);
        int recid = real.getIntent().getIntExtra("paperTestId", 0);

        real.cutTime.performClick();
        BaseDialog pause = latestDialog();
        assertEquals("暂停", pause.getTitle().getText().toString());
        Thread.sleep(1500);
        pause.getBtnPositive().performClick();
        TestBackend.waitFor(() -> (long) PreferenceUtils.get("sxb_etpd", 0L) >= 1500L);

        // 1004 (answer ABC): A, C, D, D again (off), B
        real.paperPager.setCurrentItem(3);
        for (int option : new int[]{0, 2, 3, 3, 1}) choose(real, option);
        // 1005 (answer ABD,ABC): first group right, second group AC wrong
        real.paperPager.setCurrentItem(4);
        for (int option : new int[]{0, 1, 3}) choose(real, 0, option);
        for (int option : new int[]{0, 2}) choose(real, 1, option);

        // leaving the app while the back dialog is up keeps the clock stopped
        real.onBackPressed();
        latestDialog();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(real);
        shadowOf(Looper.getMainLooper()).idle();
        String shown = real.cutTime.getText().toString();
        Thread.sleep(2000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, real.cutTime.getText().toString());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(real);

        real.onBackPressed();
        BaseDialog back = latestDialog();
        assertEquals("提交并退出", back.getBtnNegative().getText().toString());
        back.getBtnNegative().performClick();
        TestBackend.waitFor(real::isFinishing);
        assertNull(shadowOf(real).getNextStartedActivity());
        assertTrue(server.log().contains("SUBMIT recid " + recid + " score 3"));
    }

    /** Related material, collecting, and an essay's answer that only members may see. */
    @Test
    public void materialCollectAndEssayAnswer() throws Exception {
        PaperTestSupport.login(false);
        ExamRealActivity real = startPaper(102, false);
        real.paperPager.setCurrentItem(1);
        View p = page(real);
        assertEquals(View.VISIBLE, p.findViewById(R.id.see_beside_info_layout).getVisibility());
        p.findViewById(R.id.see_beside_info).performClick();
        TextView material = p.findViewById(R.id.beside_info);
        TestBackend.waitFor(() -> material.getText().length() > 0);
        assertTrue(material.getText().toString().startsWith("材料"));
        assertEquals(View.GONE, p.findViewById(R.id.see_beside_info).getVisibility());

        real.collect.performClick();
        TestBackend.waitFor(real.collect::isSelected);

        // the essay of paper 101 shows a "see answer" button even in a test; a non-member is refused
        ExamRealActivity other = startPaper(101, false);
        other.paperPager.setCurrentItem(7);
        View essay = page(other);
        assertEquals(View.VISIBLE, essay.findViewById(R.id.fast_prictice_see).getVisibility());
        essay.findViewById(R.id.fast_prictice_see).performClick();
        BaseDialog refused = latestDialog();
        assertEquals("充值提示", refused.getTitle().getText().toString());
        assertEquals(View.GONE, essay.findViewById(R.id.resolution_layout).getVisibility());
    }

    /** The share button (shown after a room entry) shares the paper's page to an installed app. */
    @Test
    public void shareThePaperToInstalledApps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferencesUtils.putBoolean(app, "is_show_share", true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wx);

        ExamRealActivity real = startPaper(106, false);
        assertEquals(View.VISIBLE, real.share.getVisibility());
        real.share.performClick();
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        ShareDialog share = (ShareDialog) ShadowDialog.getLatestDialog();
        share.findViewById(R.id.shareQQ).performClick();
        assertEquals("您尚未安装QQ或者当前QQ版本不支持", ShadowToast.getTextOfLatestToast());
        assertTrue(!share.isShowing());

        real.share.performClick();
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != share && ShadowDialog.getLatestDialog() instanceof ShareDialog);
        ShareDialog second = (ShareDialog) ShadowDialog.getLatestDialog();
        assertEquals("管理学原理模拟试卷", ((TextView) second.findViewById(R.id.title)).getText().toString());
        second.findViewById(R.id.shareWx).performClick();
        assertEquals("分享成功！", ShadowToast.getTextOfLatestToast());
    }
}
