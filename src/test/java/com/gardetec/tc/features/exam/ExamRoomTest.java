/*
 * Tests the exam room list, ExamRoomActivity, opened from the exam tab's mock-exam tile or
 * directly with intents that carry the subject ids and a compatibleType. They cover the row
 * contents, the extras passed to the paper page, the one-time guide popup, the paper-type filter
 * and the VIP zone. The static helpers list, titles, open and popup are also used by
 * ExamDailyTest. setUp starts the backend and stores the same area and subject as ExamEntryTest.
 */
package com.gardetec.tc.features.exam;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardetec.tc.R;
import com.gardetec.tc.TestBackend;
import com.gardetec.tc.features.main.MainActivity;
import com.white.commonlib.base.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExamRoomTest {

    @Before
    public void setUp() {
        TestBackend.start();
        ExamEntryTest.storeArea();
    }

    static RecyclerView list(ExamRoomActivity room) {
        return room.findViewById(R.id.recycle_subject);
    }

    /**
     * Lays the list out first so that every row's holder exists, and trims each title before
     * returning it.
     */
    static List<String> titles(ExamRoomActivity room) {
        RecyclerView rv = list(room);
        ExamEntryTest.layout(rv);
        List<String> l = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            l.add(((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.title)).getText().toString().trim());
        }
        return l;
    }

    /**
     * Waits only for an adapter, not for rows, so callers that need rows wait on the item count
     * themselves.
     */
    static ExamRoomActivity open(Intent intent) {
        ExamRoomActivity room = Robolectric.buildActivity(ExamRoomActivity.class, intent).setup().get();
        TestBackend.waitFor(() -> list(room).getAdapter() != null);
        return room;
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    // the mock-exam tile from the exam tab lists the mock papers; a row opens the paper page
    @Test
    public void mockExamRoomFromTheExamTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.gv_big_class);
        TestBackend.waitFor(() -> grid.getAdapter().getItemCount() == 9);
        ExamEntryTest.click(grid, R.id.tv_des, "模拟考场");
        ExamRoomActivity room = open(shadowOf(main).getNextStartedActivity());
        // The toolbar takes its title from the tile that opened the room.
        assertEquals("模拟考场", room.<androidx.appcompat.widget.Toolbar>findViewById(R.id.toolbar).getTitle().toString());
        assertEquals(Arrays.asList("行政管理学模拟试卷（一）"), titles(room));
        View row = list(room).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("开始做题", ((TextView) row.findViewById(R.id.analisy)).getText().toString());

        row.performClick();
        Intent paper = shadowOf(room).getNextStartedActivity();
        assertEquals(ExamPaperDetailActivity.class.getName(), paper.getComponent().getClassName());
        // Row clicks pass the paper's pid, its name and the room's type to the paper page.
        assertEquals(102, paper.getIntExtra("pid", 0));
        assertEquals("行政管理学模拟试卷（一）", paper.getStringExtra("name"));
        assertEquals(1, paper.getIntExtra("compatibleType", 0));

        // the guide over the list shows once
        PopupWindow guide = popup();
        assertTrue(guide != null && guide.isShowing());
        guide.dismiss();
        open(new Intent(room.getIntent()));
        // A second open creates no new popup, so the latest one is still the dismissed guide.
        assertTrue(popup() == guide);
    }

    // the type filter reloads page 1 with the chosen paper type; daily papers open their page as daily
    @Test
    public void typeFilter() {
        Intent intent = new Intent(AppContext.getContext(), ExamRoomActivity.class)
                .putExtra("first_type", 2).putExtra("second_type", 21).putExtra("third_type", 211).putExtra("compatibleType", 3);
        ExamRoomActivity room = open(intent);
        assertEquals(Arrays.asList("2023年10月自考行政管理学真题"), titles(room));

        // Lets the debounced click handling settle, as popupRows does in ExamEntryTest.
        shadowOf(Looper.getMainLooper()).idle();
        room.findViewById(R.id.exrm_type).performClick();
        LinearLayout options = popup().getContentView().findViewById(R.id.pop_options);
        assertEquals(5, options.getChildCount());
        TextView daily = null;
        for (int i = 0; i < options.getChildCount(); i++) {
            TextView o = (TextView) options.getChildAt(i);
            // The selected option is the one drawn in shit_blue.
            boolean chosen = o.getCurrentTextColor() == room.getResources().getColor(R.color.shit_blue);
            // Exactly one option, the current type 历年真题, must be marked.
            assertEquals(o.getText().toString().equals("历年真题"), chosen);
            if (o.getText().toString().equals("每日一练")) daily = o;
        }
        daily.performClick();
        // Choosing a type closes the popup before the list reloads from page 1.
        assertFalse(popup().isShowing());
        TestBackend.waitFor(() -> titles(room).size() == 2);
        assertTrue(titles(room).get(0).startsWith("每日一练"));
        list(room).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Daily rows open their paper page as type 2.
        assertEquals(2, shadowOf(room).getNextStartedActivity().getIntExtra("compatibleType", 0));
    }

    // the VIP zone takes the first paper type option, which lists the VIP papers
    @Test
    public void vipZone() {
        Intent intent = new Intent(AppContext.getContext(), ExamRoomActivity.class)
                .putExtra("first_type", 2).putExtra("second_type", 21).putExtra("third_type", 212).putExtra("compatibleType", 5);
        ExamRoomActivity room = open(intent);
        assertEquals(Arrays.asList("管理学原理考前押题卷"), titles(room));
    }
}
