/*
 * A single end-to-end daily-practice test. It sets the area and subject config and logs in, then
 * wraps the static OkHttp client used by BaseModel with an interceptor that records every request
 * path. It follows the 每日一练 tile from the main tab through the exam room, the paper page, the
 * answering screen and the score result. At the end it checks that each daily endpoint was called
 * and no general exam-paper endpoint was. A finally block puts the original client back, so later
 * tests in the same JVM are unaffected.
 */
package com.gardetec.tc.features.exam;

import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.gardetec.tc.R;
import com.gardetec.tc.TestBackend;
import com.gardetec.tc.features.exam.adapter.ExamRoomSubjectAdapter;
import com.gardetec.tc.features.main.MainActivity;
import com.gardetec.tc.mvp_m.BaseModel;
import com.gardetec.tc.mvp_m.exam.ExamRealModel;
import com.white.commonlib.AppConfig;
import com.white.commonlib.base.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import stub.backend.BackendServer;

import static com.gardetec.tc.features.exam.PaperTestSupport.choose;
import static com.gardetec.tc.features.exam.PaperTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * In daily mode: the exam tab's 每日一练 tile, the daily paper started, answered,
 * submitted and scored through the daily endpoints.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealSleepClock.class)
public class ExamDailyTest {

    @Test
    public void dailyPaperFromTheExamTabGoesThroughTheDailyEndpoints() throws Exception {
        BackendServer server = TestBackend.start();
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        AppConfig c = AppContext.getContext().getAppConfig();
        c.set("area_name", "北京");
        c.set("subject_cid", "2");
        c.set("subject_sid", "21");
        c.set("subject_tid", "211");
        PaperTestSupport.login(false);
        // the paths the app's retrofit models ask for
        new ExamRealModel();
        // The client field is static, so it is read and written with a null target. newBuilder
        // keeps the client's existing settings and only adds the recording interceptor.
        Field f = BaseModel.class.getDeclaredField("client");
        f.setAccessible(true);
        OkHttpClient client = (OkHttpClient) f.get(null);
        // Interceptors run on network threads while the test thread reads the list, hence a
        // copy-on-write list.
        List<String> paths = new CopyOnWriteArrayList<>();
        f.set(null, client.newBuilder().addInterceptor(chain -> {
            paths.add(chain.request().url().encodedPath());
            return chain.proceed(chain.request());
        }).build());
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            RecyclerView grid = main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.gv_big_class);
            // Nine tiles means the grid has finished its first load.
            TestBackend.waitFor(() -> grid.getAdapter().getItemCount() == 9);
            ExamEntryTest.click(grid, R.id.tv_des, "每日一练");
            ExamRoomActivity room = ExamRoomTest.open(shadowOf(main).getNextStartedActivity());
            // The daily room lists two papers, today's and yesterday's.
            TestBackend.waitFor(() -> ExamRoomTest.list(room).getAdapter().getItemCount() == 2);
            // today's paper (yesterday's is for members)
            ExamRoomSubjectAdapter rows = (ExamRoomSubjectAdapter) ExamRoomTest.list(room).getAdapter();
            // Row order is not fixed, so today's row is found by its pid, 104.
            int today = rows.getItem(0).pid == 104 ? 0 : 1;
            // Called for its side effect: titles lays out the list so the holder looked up next
            // exists.
            ExamRoomTest.titles(room);
            ExamRoomTest.list(room).findViewHolderForAdapterPosition(today).itemView.performClick();
            ExamPaperDetailActivity detail = next(room, ExamPaperDetailActivity.class);
            assertEquals(104, detail.getIntent().getIntExtra("pid", 0));
            TestBackend.waitFor(() -> detail.paperAllScore.getText().length() > 0);
            detail.findViewById(R.id.btn_do_paper).performClick();
            // The paper page finishes itself once the answering screen starts.
            TestBackend.waitFor(detail::isFinishing);
            ExamRealActivity real = next(detail, ExamRealActivity.class);
            // Mode 4 is how the daily paper reaches the answering screen.
            assertEquals(4, real.getIntent().getIntExtra("paperMode", 0));
            int recid = real.getIntent().getIntExtra("paperTestId", 0);

            // 1002 A right (2 points), 1003 A wrong, the rest left open
            choose(real, 0);
            // A single choice moves the pager on by itself, so the second tap waits until page 1
            // shows.
            TestBackend.waitFor(() -> real.paperPager.getCurrentItem() == 1);
            choose(real, 0);
            ExamScoreResultActivity result = PaperTestSupport.submitFromCard(real);
            assertEquals("20.0%", result.correctPercent.getText().toString());
            // Only 1002 was right, so the stored score equals its 2 points.
            assertEquals(2f, server.store().records.get(recid).score, 0f);
            GridView single = result.findViewById(R.id.gv_single);
            TestBackend.waitFor(() -> single.getAdapter() != null);
            assertEquals(2, single.getAdapter().getCount());
            TextView second = single.getAdapter().getView(1, null, single).findViewById(R.id.index);
            // The second cell is 1003, answered wrong, so it carries the red circle.
            assertEquals(R.drawable.sp_exam_real_red_circle, shadowOf(second.getBackground()).getCreatedFromResId());
            // The path is passed as the assertion message, so a failure names the missing
            // endpoint.
            for (String p : new String[]{"BDY_TestDayPaperView", "BDY_TestDayTest_Sign", "BDY_TestDaySubmit", "BDY_TestDayResult"}) {
                assertTrue(p, paths.contains("/BaDaYuan/" + p + ".ashx"));
            }
            // Fails if any general paper view, start, submit or result path was requested during
            // the daily flow.
            assertTrue(paths.stream().noneMatch(p -> p.matches(".*ExamPaper(View|Test_Sign|Submit|Result).*")));
        } finally {
            // Runs even when an assertion fails, so the wrapped client never leaks into other
            // tests.
            f.set(null, client);
        }
    }
}
