package com.gardetec.tc.features.exam;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gardetec.tc.R;
import com.gardetec.tc.TestBackend;
import com.gardetec.tc.widget.MyRattingStar;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.gardetec.tc.features.exam.PaperTestSupport.choose;
import static com.gardetec.tc.features.exam.PaperTestSupport.next;
import static com.gardetec.tc.features.exam.PaperTestSupport.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J9-J12: a paper opened from the exam room, started, answered, submitted and scored by the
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

    /** The detail page as an exam room row opens it (ExamRoomActivity's item click). */
    static ExamPaperDetailActivity openPaper(int pid, String name, boolean daily) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamPaperDetailActivity.class)
                .putExtra("compatibleType", daily ? 2 : 1).putExtra("pid", pid).putExtra("name", name);
        return Robolectric.buildActivity(ExamPaperDetailActivity.class, intent).setup().get();
    }

    @Test
    public void paperStartedAnsweredSubmittedAndScored() throws Exception {
        PaperTestSupport.login(false);
        ExamPaperDetailActivity detail = openPaper(102, "行政管理学模拟试卷（一）", false);
        TestBackend.waitFor(() -> detail.paperAllScore.getText().length() > 0);
        assertEquals("行政管理学模拟试卷（一）", detail.paperTitle.getText().toString());
        assertEquals("卷面总分：8分", detail.paperAllScore.getText().toString());
        assertEquals(3f, ((MyRattingStar) detail.findViewById(R.id.rb_star)).getRating(), 0f);

        detail.findViewById(R.id.btn_do_paper).performClick();
        TestBackend.waitFor(detail::isFinishing);
        ExamRealActivity real = next(detail, ExamRealActivity.class);
        assertEquals(View.VISIBLE, real.cutTime.getVisibility());

        // 1009 C right, 1011 A wrong, 1001 B right: single choices move on by themselves
        int[] picks = {2, 0, 1};
        for (int i = 0; i < picks.length; i++) {
            choose(real, picks[i]);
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
        assertEquals("60.0%", result.correctPercent.getText().toString());
        assertTrue(result.featPercent.getText().toString().matches("第\\d+名"));
        GridView first = result.typeSubjectLayout.getChildAt(0).findViewById(R.id.gv_single_choice);
        assertEquals(3, first.getAdapter().getCount());
        int[] marks = {R.drawable.sp_exam_real_green_circle, R.drawable.sp_exam_real_red_circle,
                R.drawable.sp_exam_real_green_circle};
        for (int i = 0; i < 3; i++) {
            TextView cell = first.getAdapter().getView(i, null, first).findViewById(R.id.index);
            assertEquals(marks[i], shadowOf(cell.getBackground()).getCreatedFromResId());
        }
    }
}
