/*
 * Robolectric tests that run the practice screens against the local test backend. Each flow opens
 * FastPricticeActivity with a pageType extra and waits for its four question types. It picks one,
 * clicks start, waits for the screen to finish, and builds the ExamRealActivity it started from
 * that Intent. The backend keeps what each draw and answer did for the rest of a test, so the
 * order of steps inside a test decides what later screens show: a reset dialog, a recharge dialog
 * or a redo list.
 */
package com.gardetec.tc.features.exam;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.gardetec.tc.R;
import com.gardetec.tc.TestBackend;
import com.gardetec.tc.bean.exam.PaperSubjectBean;
import com.gardetec.tc.features.recharge.VipChargeActivity;
import com.white.commonlib.base.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import static com.gardetec.tc.features.exam.PaperTestSupport.choose;
import static com.gardetec.tc.features.exam.PaperTestSupport.next;
import static com.gardetec.tc.features.exam.PaperTestSupport.page;
import static com.gardetec.tc.features.exam.PaperTestSupport.submitFromCard;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Quick practice (with the reset and recharge dialogs), the practice "see answer",
 * knowledge-point practice and wrong-question redo.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealSleepClock.class)
public class FastPracticeTest {

    @Before
    public void setUp() {
        // start() also points the app's host setting at the local server, so it must run before
        // any screen sends a request.
        TestBackend.start();
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // Stored in the "app_config" preferences, so every screen opened later in the test sees
        // the same subject ids.
        AppContext.getContext().getAppConfig().set("subject_sid", "21");
        AppContext.getContext().getAppConfig().set("subject_tid", "211");
    }

    @Test
    public void quickPracticeResetsAnExhaustedPoolAndStopsAtTheDailyLimit() throws Exception {
        PaperTestSupport.login(false);
        // pageType 1 is the quick practice (title "快速练习"); type 2 is the third listed question
        // type.
        ExamRealActivity judge = practise(open(1), 2);
        assertEquals("快速练习", judge.toolbar.getTitle().toString());
        // the practice shows the answer on request
        View p = page(judge);
        p.findViewById(R.id.fast_prictice_see).performClick();
        // idleFor moves the main looper's clock one second ahead, so work posted with a delay runs
        // before the resolution layout is checked; idle() alone would run only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, p.findViewById(R.id.resolution_layout).getVisibility());
        assertEquals("正确答案  √", ((TextView) p.findViewById(R.id.right_answer)).getText().toString());

        // every judge question was drawn: the reset dialog, then a fresh draw
        FastPricticeActivity again = open(1);
        pick(again, 2);
        // The same type again shows the reset dialog instead of finishing the screen.
        again.start.performClick();
        AlertDialog reset = alert();
        assertEquals("友情提示", ((TextView) reset.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        reset.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Finishing waits on the backend's answer after the reset, hence waitFor rather than a
        // single idle.
        TestBackend.waitFor(again::isFinishing);
        next(again, ExamRealActivity.class);

        practise(open(1), 0);
        // This is the fourth draw of the test, and it gets the recharge dialog, the daily limit in
        // the test's name.
        FastPricticeActivity fourth = open(1);
        pick(fourth, 0);
        fourth.start.performClick();
        AlertDialog charge = alert();
        assertEquals("充值提示", ((TextView) charge.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        charge.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the button's queued work, so the VipChargeActivity start is recorded before
        // getNextStartedActivity reads it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(VipChargeActivity.class.getName(), shadowOf(fourth).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pointPracticeThenItsWrongAnswerRedone() throws Exception {
        PaperTestSupport.login(true);
        ExamPointEntryActivity entry = Robolectric.buildActivity(ExamPointEntryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExamPointEntryActivity.class)).setup().get();
        RecyclerView points = entry.findViewById(R.id.recycle_subject);
        TestBackend.waitFor(() -> points.getAdapter() != null && points.getAdapter().getItemCount() == 2);
        click(points, 0);
        ExamPointActivity tree = next(entry, ExamPointActivity.class);
        ListView lv = tree.findViewById(R.id.lv_point);
        TestBackend.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        // Builds row 0 straight from the adapter, so its click listener can be reached without
        // laying the ListView out.
        View leaf = lv.getAdapter().getView(0, null, lv);
        assertEquals("行政管理的含义", ((TextView) leaf.findViewById(R.id.name)).getText().toString());
        leaf.findViewById(R.id.itemView).performClick();
        FastPricticeActivity fast = next(tree, FastPricticeActivity.class);
        // The leaf row passes its point id, 11, to the practice screen.
        assertEquals(11, fast.getIntent().getIntExtra("examPointId", 0));

        ExamRealActivity point = practise(fast, 0);
        assertEquals("考点练习", point.toolbar.getTitle().toString());
        // 单选题 only: 1001 of the point's single, multiple-choice and true/false questions
        ArrayList<PaperSubjectBean> drawn = point.getIntent().getParcelableArrayListExtra("paperSubjects");
        assertEquals(1, drawn.size());
        assertEquals(1001, drawn.get(0).stid);
        // 1001 (answer B) answered A
        choose(point, 0);
        ExamScoreResultActivity result = submitFromCard(point);
        TestBackend.waitFor(() -> result.gvSingle.getAdapter() != null);
        assertEquals(View.VISIBLE, result.findViewById(R.id.layout_single_choice).getVisibility());

        // pageType 3 is the wrong-question redo (title "错题重做"), and it must draw exactly 1001, the
        // question answered wrongly above.
        ExamRealActivity redo = practise(open(3), 0);
        assertEquals("错题重做", redo.toolbar.getTitle().toString());
        ArrayList<PaperSubjectBean> subjects = redo.getIntent().getParcelableArrayListExtra("paperSubjects");
        assertEquals(1, subjects.size());
        assertEquals(1001, subjects.get(0).stid);
    }

    /** The practice screen as the exam tab's grid opens it. */
    private static FastPricticeActivity open(int pageType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FastPricticeActivity.class).putExtra("pageType", pageType);
        return Robolectric.buildActivity(FastPricticeActivity.class, intent).setup().get();
    }

    /** Picks a question type once the screen has listed them. */
    private static void pick(FastPricticeActivity a, int type) {
        // waitFor turns the main looper until the backend's list arrives; four types are expected,
        // and the start button shows only after one is picked.
        TestBackend.waitFor(() -> a.recycleClass.getAdapter() != null && a.recycleClass.getAdapter().getItemCount() == 4);
        click(a.recycleClass, type);
        assertEquals(View.VISIBLE, a.start.getVisibility());
    }

    private static ExamRealActivity practise(FastPricticeActivity a, int type) {
        pick(a, type);
        a.start.performClick();
        TestBackend.waitFor(a::isFinishing);
        ExamRealActivity real = next(a, ExamRealActivity.class);
        // All three practice modes open the exam screen with paperMode 2; the default 0 would fail
        // here.
        assertEquals(2, real.getIntent().getIntExtra("paperMode", 0));
        return real;
    }

    private static void click(RecyclerView list, int position) {
        // measure(0, 0) is UNSPECIFIED on both sides; the layout to 1000 x 2000 px then creates
        // holders for the visible rows, without which findViewHolderForAdapterPosition would
        // return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static AlertDialog alert() {
        // The dialog appears only after the backend answers, so this waits until the latest dialog
        // is a showing AlertDialog, which also makes the cast below hold.
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        return (AlertDialog) d;
    }
}
