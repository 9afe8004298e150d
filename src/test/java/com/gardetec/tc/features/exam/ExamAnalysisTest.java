/*
 * Exercises the answer analysis of exam papers against the local backend. It is reached from the
 * score report (wrong answers, all answers, one question from the grid) and from the paper list's
 * click handler (review of a submitted paper, redo of an unsubmitted one). It is checked for a
 * member and for a non-member, who is offered membership instead. PaperTestSupport helpers log in,
 * start and submit papers, and each next screen is built from the Intent the previous one started.
 */
package com.gardetec.tc.features.exam;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.gardetec.tc.R;
import com.gardetec.tc.TestBackend;
import com.gardetec.tc.base.BaseActivity;
import com.gardetec.tc.bean.exam.PaperSubjectBean;
import com.gardetec.tc.bean.personal.ExamPricticeHistory;
import com.gardetec.tc.bean.user.StorageUser;
import com.gardetec.tc.engine.PricticeHistoryClickHandler;
import com.gardetec.tc.features.XSPayActivity;
import com.gardetec.tc.widget.BaseDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import static com.gardetec.tc.features.exam.PaperTestSupport.choose;
import static com.gardetec.tc.features.exam.PaperTestSupport.latestDialog;
import static com.gardetec.tc.features.exam.PaperTestSupport.next;
import static com.gardetec.tc.features.exam.PaperTestSupport.page;
import static com.gardetec.tc.features.exam.PaperTestSupport.startPaper;
import static com.gardetec.tc.features.exam.PaperTestSupport.submitFromCard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Analysis from the score report, and review or redo from the paper list's handler.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealSleepClock.class)
public class ExamAnalysisTest {

    @Before
    public void setUp() {
        TestBackend.start();
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    }

    @Test
    public void memberSeesWrongAnswersReviewsAndRedoes() throws Exception {
        // A member, so analysis opens instead of a membership offer. The paperTestId extra of the
        // started paper is the record later handed to the handler.
        StorageUser user = PaperTestSupport.login(true);
        ExamRealActivity real = startPaper(102, false);
        int recid = real.getIntent().getIntExtra("paperTestId", 0);
        // 1009 A and 1011 D (both C), 1010 √ (×): all wrong
        choose(real, 0);
        // Choosing an option moves the pager on by itself, so the test waits for the next page
        // before choosing again; page 2 is left unanswered by jumping to 3.
        TestBackend.waitFor(() -> real.paperPager.getCurrentItem() == 1);
        choose(real, 3);
        TestBackend.waitFor(() -> real.paperPager.getCurrentItem() == 2);
        real.paperPager.setCurrentItem(3);
        page(real).findViewById(R.id.right).performClick();
        ExamScoreResultActivity result = submitFromCard(real);

        result.findViewById(R.id.see_error_analysis).performClick();
        // The analysis screen starts after a backend answer, so the started Intent is polled for;
        // next() then pops it and builds that screen.
        TestBackend.waitFor(() -> shadowOf(result).peekNextStartedActivity() != null);
        ExamRealActivity wrong = next(result, ExamRealActivity.class);
        ArrayList<PaperSubjectBean> subjects = wrong.getIntent().getParcelableArrayListExtra("paperSubjects");
        assertEquals(5, subjects.size());
        assertEquals(1009, subjects.get(0).stid);
        // Analysis mode: the answer card button shows and the countdown is hidden. The first
        // question shows its resolution and correct answer, with the user's A (option 0) still
        // marked.
        assertEquals(View.VISIBLE, wrong.findViewById(R.id.exam_answer_card_other).getVisibility());
        assertEquals(View.GONE, wrong.cutTime.getVisibility());
        View p = page(wrong);
        assertEquals(View.VISIBLE, p.findViewById(R.id.resolution_layout).getVisibility());
        assertEquals("正确答案  C", ((TextView) p.findViewById(R.id.right_answer)).getText().toString());
        assertEquals(0, chosen(p));
        wrong.onBackPressed();
        assertTrue(wrong.isFinishing());

        // the paper list's "查看解析": the submitted paper opens for review
        Activity host = host();
        // With a submitted record, the handler opens the paper for review directly, with no dialog
        // first.
        handler(host, user).getPaperTestList(0, recid, "模拟", history(102));
        ExamRealActivity review = PaperTestSupport.next(waitStarted(host), ExamRealActivity.class);
        assertEquals("答题卡", ((TextView) review.findViewById(R.id.exam_answer_card_other)).getText().toString());
        // the user's own choices: A, D, then √
        assertEquals(0, chosen(page(review)));
        review.paperPager.setCurrentItem(1);
        assertEquals(3, chosen(page(review)));
        review.paperPager.setCurrentItem(3);
        assertTrue(((RadioButton) page(review).findViewById(R.id.right)).isChecked());

        // one left unsubmitted is offered for a redo, which starts it again as a test
        ExamRealActivity left = startPaper(101, false);
        int leftRecid = left.getIntent().getIntExtra("paperTestId", 0);
        // A record never submitted makes the handler ask first in a 考试提示 dialog; confirming starts
        // the paper anew as a test.
        handler(host, user).getPaperTestList(0, leftRecid, "真题", history(101));
        BaseDialog redo = latestDialog();
        assertEquals("考试提示", redo.getTitle().getText().toString());
        redo.getBtnPositive().performClick();
        ExamRealActivity again = PaperTestSupport.next(waitStarted(host), ExamRealActivity.class);
        assertEquals(1, again.getIntent().getIntExtra("paperMode", 0));
        assertTrue(again.getIntent().getIntExtra("paperTestId", 0) != leftRecid);
    }

    @Test
    public void nonMemberIsOfferedMembershipForAnalysis() throws Exception {
        // A non-member, whose paper is submitted with no answers at all.
        StorageUser user = PaperTestSupport.login(false);
        ExamRealActivity real = startPaper(106, false);
        int recid = real.getIntent().getIntExtra("paperTestId", 0);
        ExamScoreResultActivity result = submitFromCard(real);

        result.findViewById(R.id.see_all_analysis).performClick();
        BaseDialog vip = latestDialog();
        assertEquals("抱歉！查看答案是会员特权，是否立即开通会员？", vip.getMsg().getText().toString());
        vip.dismiss();
        // wrong answers only: refused on the device already, before any request
        result.findViewById(R.id.see_error_analysis).performClick();
        assertEquals("充值提示", latestDialog().getTitle().getText().toString());
        latestDialog().dismiss();

        Activity host = host();
        // From the paper list too, a non-member gets the 充值提示 dialog for a submitted paper.
        handler(host, user).getPaperTestList(0, recid, "模拟", history(106));
        assertEquals("充值提示", latestDialog().getTitle().getText().toString());
    }

    /** A tap on one cell of the report's grid: that question's analysis for a member, the offer otherwise. */
    @Test
    public void oneQuestionFromTheReportGrid() throws Exception {
        StorageUser user = PaperTestSupport.login(true);
        ExamRealActivity real = startPaper(102, false);
        choose(real, 2);
        ExamScoreResultActivity result = submitFromCard(real);
        // Two groups are awaited; the second is the judgement group tapped below.
        TestBackend.waitFor(() -> result.typeSubjectLayout.getChildCount() == 2);
        // the wrong answers first: the grid's tap below still opens the whole paper
        result.findViewById(R.id.see_error_analysis).performClick();
        // getNextStartedActivity both waits for and removes the wrong-answers Intent, so the peek
        // below turns non-null only once the grid's tap has started a screen.
        TestBackend.waitFor(() -> shadowOf(result).getNextStartedActivity() != null);
        // the judgement group: its first cell is question 4 of the paper (1010)
        GridView judge = result.typeSubjectLayout.getChildAt(1).findViewById(R.id.gv_single_choice);
        // performItemClick needs a view, so cell 0 is made by the grid's own adapter.
        judge.performItemClick(judge.getAdapter().getView(0, null, judge), 0, 0);
        TestBackend.waitFor(() -> shadowOf(result).peekNextStartedActivity() != null);
        ExamRealActivity one = next(result, ExamRealActivity.class);
        // The single question opens in paperMode 3 with the whole paper of 5 questions, placed on
        // page 3, the one for 1010.
        assertEquals(3, one.getIntent().getIntExtra("paperMode", 0));
        assertEquals(5, one.getIntent().getParcelableArrayListExtra("paperSubjects").size());
        assertEquals(3, one.paperPager.getCurrentItem());
        View p = page(one);
        assertTrue(((TextView) p.findViewById(R.id.subject_content)).getText().toString().startsWith("行政管理以追求利润"));
        assertEquals(View.VISIBLE, p.findViewById(R.id.resolution_layout).getVisibility());

        // the same tap by a non-member
        TestBackend.start().store().users.get(user.userid).isExamMember = 0;
        judge.performItemClick(judge.getAdapter().getView(1, null, judge), 1, 1);
        assertEquals("抱歉！查看答案是会员特权，是否立即开通会员？", latestDialog().getMsg().getText().toString());
        assertEquals(null, shadowOf(result).getNextStartedActivity());
    }

    /** The option of the page's first row drawn as chosen, or -1. */
    private static int chosen(View page) {
        // The row's RecyclerView is measured and laid out 1000 x 1000 px so its view holders
        // exist; without a layout, findViewHolderForAdapterPosition returns null. An option counts
        // as chosen when its index view's background was made from the green circle drawable.
        RecyclerView row = ((LinearLayout) page.findViewById(R.id.generated_options)).getChildAt(0).findViewById(R.id.container);
        row.measure(0, 0);
        row.layout(0, 0, 1000, 1000);
        for (int i = 0; i < row.getAdapter().getItemCount(); i++) {
            View index = row.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.index);
            if (shadowOf(index.getBackground()).getCreatedFromResId() == R.drawable.sp_exam_real_green_circle) return i;
        }
        return -1;
    }

    private static Activity host() {
        // An XSPayActivity on about:blank serves as the BaseActivity that hosts the handler and
        // records the activities it starts.
        return Robolectric.buildActivity(XSPayActivity.class, new Intent().putExtra("url", "about:blank")).setup().get();
    }

    private static PricticeHistoryClickHandler handler(Activity host, StorageUser user) {
        BaseActivity a = (BaseActivity) host;
        PricticeHistoryClickHandler h = new PricticeHistoryClickHandler(a, com.gardetec.tc.manager.net.OkHttpManager.getInstance(), () -> { });
        h.attach(user, a);
        return h;
    }

    /**
     * A paper-list entry of type 0 for paper pid, as the handler receives it.
     */
    private static ExamPricticeHistory history(int pid) {
        ExamPricticeHistory h = new ExamPricticeHistory();
        h.type = 0;
        h.pid = pid;
        h.PaperName = "试卷" + pid;
        return h;
    }

    private static Activity waitStarted(Activity host) {
        // Waits until host has started a screen, then returns host so next() can pop that Intent.
        TestBackend.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        return host;
    }
}
