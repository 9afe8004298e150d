/*
 * Covers a paper's life from the exam room: its detail page, the start request, answering on
 * ExamRealActivity, the answer-card submit and the score screen the backend fills. The second test
 * walks the start request's refusals, first a login prompt and then the membership dialogs,
 * including the hourly limit on free papers. openFromMockRoom builds the mock room for course 211
 * and opens its single row. assertRefused checks one refusal dialog and dismisses it, so the next
 * latestDialog lookup finds a fresh dialog.
 */
package com.gardetec.tc.features.exam;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardetec.tc.R;
import com.gardetec.tc.TestBackend;
import com.gardetec.tc.features.personal.LoginRegistActivity;
import com.gardetec.tc.features.recharge.VipChargeActivity;
import com.gardetec.tc.widget.BaseDialog;
import com.gardetec.tc.widget.MyRattingStar;
import com.white.commonlib.AppConfig;
import com.white.commonlib.base.AppContext;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.gardetec.tc.features.exam.PaperTestSupport.choose;
import static com.gardetec.tc.features.exam.PaperTestSupport.latestDialog;
import static com.gardetec.tc.features.exam.PaperTestSupport.next;
import static com.gardetec.tc.features.exam.PaperTestSupport.openPaper;
import static com.gardetec.tc.features.exam.PaperTestSupport.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A paper opened from the exam room, started, answered, submitted and scored by the
 * backend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealSleepClock.class)
public class ExamPaperTest {

    @Before
    public void setUp() {
        TestBackend.start();
        // a finger, not a keyboard: the pager pages on instead of moving focus
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    }

    @Test
    public void paperStartedAnsweredSubmittedAndScored() throws Exception {
        PaperTestSupport.login(false);
        ExamPaperDetailActivity detail = openFromMockRoom();
        assertEquals("行政管理学模拟试卷（一）", detail.paperTitle.getText().toString());
        assertEquals("卷面总分：8分", detail.paperAllScore.getText().toString());
        // The detail page shows the paper's rating from the backend as three stars.
        assertEquals(3f, ((MyRattingStar) detail.findViewById(R.id.rb_star)).getRating(), 0f);

        detail.findViewById(R.id.btn_do_paper).performClick();
        TestBackend.waitFor(detail::isFinishing);
        ExamRealActivity real = next(detail, ExamRealActivity.class);
        // The timer is shown while a paper is being answered.
        assertEquals(View.VISIBLE, real.cutTime.getVisibility());

        // 1009 C right, 1011 A wrong, 1001 B right: single choices move on by themselves
        int[] picks = {2, 0, 1};
        for (int i = 0; i < picks.length; i++) {
            choose(real, picks[i]);
            // i is copied into a final local so the lambda can read it. After the third pick the
            // pager must stand on page 3.
            int want = i + 1;
            TestBackend.waitFor(() -> real.paperPager.getCurrentItem() == want);
        }
        // 1010 answer 0: "X" right; 1006 answer 1: "X" wrong
        page(real).findViewById(R.id.wrong).performClick();
        TestBackend.waitFor(() -> real.paperPager.getCurrentItem() == 4);
        page(real).findViewById(R.id.wrong).performClick();
        // past the last page the answer card opens
        PopupWindow card = PaperTestSupport.answerCard();
        card.getContentView().findViewById(R.id.post_card).performClick();

        TestBackend.waitFor(real::isFinishing);
        ExamScoreResultActivity result = next(real, ExamScoreResultActivity.class);
        TestBackend.waitFor(() -> result.correctPercent.getText().length() > 0
                && result.typeSubjectLayout.getChildCount() == 2);
        // Of the five answers, 1009, 1001 and 1010 were right, and 3 of 5 gives 60.0%.
        assertEquals("60.0%", result.correctPercent.getText().toString());
        // Only the rank's form is checked, because the position depends on other records in the
        // backend.
        assertTrue(result.featPercent.getText().toString().matches("第\\d+名"));
        GridView first = result.typeSubjectLayout.getChildAt(0).findViewById(R.id.gv_single_choice);
        // The first type section holds the three single choices in paper order.
        assertEquals(3, first.getAdapter().getCount());
        int[] marks = {R.drawable.sp_exam_real_green_circle, R.drawable.sp_exam_real_red_circle,
                R.drawable.sp_exam_real_green_circle};
        for (int i = 0; i < 3; i++) {
            TextView cell = first.getAdapter().getView(i, null, first).findViewById(R.id.index);
            assertEquals(marks[i], shadowOf(cell.getBackground()).getCreatedFromResId());
        }
        // the course entry stays hidden
        assertEquals(View.GONE, result.findViewById(R.id.ll_class).getVisibility());
    }

    /** The mock exam room of course 211, as the exam tab opens it, and a tap on its one row. */
    private static ExamPaperDetailActivity openFromMockRoom() {
        // The room reads the area and subject from the stored config as well as from its intent
        // extras.
        AppConfig c = AppContext.getContext().getAppConfig();
        c.set("area_name", "北京");
        c.set("subject_sid", "21");
        c.set("subject_tid", "211");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamRoomActivity.class)
                .putExtra("first_type", 2).putExtra("second_type", 21).putExtra("third_type", 211)
                .putExtra("exam_single_type_name", "模拟考场").putExtra("compatibleType", 1);
        ExamRoomActivity room = Robolectric.buildActivity(ExamRoomActivity.class, intent).setup().get();
        RecyclerView list = room.findViewById(R.id.recycle_subject);
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // An unspecified measure plus an explicit layout binds the first row so it can be clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ExamPaperDetailActivity detail = next(room, ExamPaperDetailActivity.class);
        // Waits for the total score, so callers get a page whose details have loaded.
        TestBackend.waitFor(() -> detail.paperAllScore.getText().length() > 0);
        return detail;
    }

    /** The start request's refusals: login for the daily paper, membership for the rest. */
    @Test
    public void refusedStartOffersLoginOrMembership() throws Exception {
        // Without a login, starting the daily paper only offers the login screen.
        ExamPaperDetailActivity d = openPaper(104, null, true);
        d.findViewById(R.id.btn_do_paper).performClick();
        BaseDialog dialog = latestDialog();
        assertEquals("登录提示", dialog.getTitle().getText().toString());
        dialog.getBtnPositive().performClick();
        assertEquals(LoginRegistActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());

        PaperTestSupport.login(false);
        // Once logged in as a non-member, a past daily paper is refused for membership.
        assertRefused(105, true, "每日一练往期试卷为会员专享，开通题库会员即可练习");
        // A VIP paper is refused with its own message.
        assertRefused(103, false, "该试卷为VIP试卷，开通题库会员即可练习");
        // three papers within the hour are free, the fourth is not
        for (int pid : new int[]{101, 102, 106}) {
            assertNotNull(PaperTestSupport.startPaper(pid, false));
        }
        assertRefused(104, true, "抱歉！非会员1小时内最多只能免费练习3套试卷，开通题库会员将不受限制。");
    }

    private static void assertRefused(int pid, boolean daily, String msg) {
        ExamPaperDetailActivity d = openPaper(pid, null, daily);
        d.findViewById(R.id.btn_do_paper).performClick();
        BaseDialog dialog = latestDialog();
        // Every membership refusal shares the title 充值 and differs only in its message.
        assertEquals("充值", dialog.getTitle().getText().toString());
        assertEquals(msg, dialog.getMsg().getText().toString());
        dialog.getBtnPositive().performClick();
        assertEquals(VipChargeActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        // A refusal keeps the paper page open.
        assertTrue(!d.isFinishing());
        // Dismissed so it cannot be mistaken for the next refusal's dialog.
        dialog.dismiss();
    }
}
