/*
 * Tests the exam tab, the first fragment of MainActivity: its dashboard, the area popup, the
 * subject popup and the grid tiles that open the exam room. setUp starts the stub backend, stores
 * a default area and subject, builds the activity and waits until grid, ticker, count and area
 * list have all loaded. The static helpers storeArea, layout, texts, click and popup are also used
 * by ExamRoomTest and ExamDailyTest. popupRows dismisses any open popup and idles the main looper
 * before each button click, because otherwise a repeated click would not get through.
 */
package com.gardetec.tc.features.exam;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.gardetec.tc.Accounts;
import com.gardetec.tc.R;
import com.gardetec.tc.TestBackend;
import com.gardetec.tc.features.main.FindActivity;
import com.gardetec.tc.features.main.MainActivity;
import com.gardetec.tc.features.personal.LoginRegistActivity;
import com.white.commonlib.AppConfig;
import com.white.commonlib.base.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExamEntryTest {

    /**
     * Kept so the tile test can pause and resume the same activity around a login.
     */
    ActivityController<MainActivity> controller;
    MainActivity main;
    View tab;

    /** An area and a subject as the first-run choice stores them. */
    static void storeArea() {
        AppConfig c = AppContext.getContext().getAppConfig();
        c.set("area_id", "1");
        c.set("area_name", "北京");
        c.set("subject_cid", "2");
        c.set("subject_sid", "21");
        c.set("subject_tid", "211");
        c.set("subject_name", "行政管理学");
        c.set("subject_parent_name", "行政管理专业(专科)");
    }

    @Before
    public void setUp() {
        TestBackend.start();
        storeArea();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // The first fragment's view is the exam tab that every lookup below searches.
        tab = main.getSupportFragmentManager().getFragments().get(0).getView();
        // the first load: grid, counts, ticker and the area list behind the area button
        TestBackend.waitFor(() -> grid().getAdapter().getItemCount() == 9 && ticker().getChildCount() == 3
                && "4".equals(text(R.id.all_count)) && popupRows(R.id.current_city).size() == 6);
    }

    RecyclerView grid() {
        return tab.findViewById(R.id.gv_big_class);
    }

    ViewFlipper ticker() {
        return tab.findViewById(R.id.find_news);
    }

    String text(int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    /**
     * A RecyclerView binds no holders until it is measured and laid out. Without this,
     * findViewHolderForAdapterPosition returns null. The fixed 1000 by 5000 size is tall enough
     * for the lists these tests read.
     */
    static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 5000);
    }

    /**
     * Reads the text view of each row in adapter order. A row that did not bind within the layout
     * height gives a null holder and throws.
     */
    static List<String> texts(RecyclerView rv, int textId) {
        layout(rv);
        List<String> l = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            l.add(((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(textId)).getText().toString());
        }
        return l;
    }

    /**
     * If the text is absent, indexOf gives -1, no holder is found and the click fails with a
     * NullPointerException.
     */
    static void click(RecyclerView rv, int textId, String text) {
        rv.findViewHolderForAdapterPosition(texts(rv, textId).indexOf(text)).itemView.performClick();
    }

    /**
     * The shadow application returns the most recently created popup even after it was dismissed,
     * so callers check isShowing themselves.
     */
    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Opens the popup of the button and reads its first list; the popup stays open. */
    List<String> popupRows(int button) {
        if (popup() != null) popup().dismiss();
        shadowOf(Looper.getMainLooper()).idle();   // lets ButterKnife's debounced click through again
        tab.findViewById(button).performClick();
        // Only the left list, pop_list_two, is read. The subject test reads the right list
        // separately.
        return texts(popup().getContentView().findViewById(R.id.pop_list_two), R.id.text);
    }

    Intent tapTile(String name) {
        click(grid(), R.id.tv_des, name);
        // Returns null when the tap started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    // progress ring, function grid, discovery ticker
    @Test
    public void dashboardShowsProgressGridAndTicker() {
        // No questions done yet, hence zero count and zero progress.
        assertEquals("0", text(R.id.done_count));
        assertEquals("0%", text(R.id.progress_tv));
        assertEquals("北京", text(R.id.current_city));
        assertEquals("行政管理学", text(R.id.current_title));
        assertEquals(Arrays.asList("模拟考场", "历年真题", "每日一练", "快速刷题", "知识点练习", "VIP专区", "考试押题", "练习记录", "错题重做"),
                texts(grid(), R.id.tv_des));
        assertEquals("2024年4月自学考试报名通知", ((TextView) ticker().getChildAt(0).findViewById(R.id.recommand_content)).getText().toString());
        ticker().getChildAt(0).findViewById(R.id.recommand_content).performClick();
        // Tapping a ticker entry opens the discovery screen.
        assertEquals(FindActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    // another area from the popup is posted, stored and shown
    @Test
    public void switchArea() {
        assertEquals(Arrays.asList("北京", "上海", "广东", "江苏", "浙江", "四川"), popupRows(R.id.current_city));
        click(popup().getContentView().findViewById(R.id.pop_list_two), R.id.text, "上海");
        // Picking an area closes the popup and updates the label at once.
        assertTrue(!popup().isShowing());
        assertEquals("上海", text(R.id.current_city));
        // The area id is stored only after the backend call returns, so the test waits for it. 上海
        // has id 2 in the stub.
        TestBackend.waitFor(() -> "2".equals(AppContext.getContext().getAppConfig().get("area_id")));
        assertEquals("上海", AppContext.getContext().getAppConfig().get("area_name"));
    }

    // second level on the left loads the third level on the right; a pick is stored and reloads the tab
    @Test
    public void switchSubject() {
        assertEquals(Arrays.asList("行政管理专业(专科)", "行政管理专业(本科)"), popupRows(R.id.current_type));
        RecyclerView three = popup().getContentView().findViewById(R.id.pop_list_three);
        // Before any left pick, the right list shows the courses under the stored major.
        assertEquals(Arrays.asList("行政管理学", "管理学原理"), texts(three, R.id.text));
        click(popup().getContentView().findViewById(R.id.pop_list_two), R.id.text, "行政管理专业(本科)");
        // Picking the other major reloads the right list from the backend.
        TestBackend.waitFor(() -> texts(three, R.id.text).contains("政治学概论"));
        click(three, R.id.text, "政治学概论");
        assertEquals("政治学概论", text(R.id.current_title));
        assertEquals("222", AppContext.getContext().getAppConfig().get("subject_tid"));
        assertEquals("行政管理专业(本科)", AppContext.getContext().getAppConfig().get("subject_parent_name"));
        // The reloaded tab shows the new course's total, 0 instead of the 4 seen in setUp.
        TestBackend.waitFor(() -> "0".equals(text(R.id.all_count)));
    }

    // a grid tile opens the exam room with the subject and the type; the third-party tile needs a
    // login, and opens the room once the guest has signed in, back on the same main screen
    @Test
    public void tilesOpenTheExamRoom() throws Exception {
        Intent room = tapTile("模拟考场");
        assertEquals(ExamRoomActivity.class.getName(), room.getComponent().getClassName());
        // The mock-exam tile opens the room as type 1 and passes the stored subject ids as ints.
        assertEquals(1, room.getIntExtra("compatibleType", 0));
        assertEquals(2, room.getIntExtra("first_type", 0));
        assertEquals(21, room.getIntExtra("second_type", 0));
        assertEquals(211, room.getIntExtra("third_type", 0));
        assertEquals(5, tapTile("VIP专区").getIntExtra("compatibleType", 0));
        // A guest tapping the daily tile is sent to login.
        assertEquals(LoginRegistActivity.class.getName(), tapTile("每日一练").getComponent().getClassName());
        // The login intent was the only start, so nothing else is queued.
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        String phone = Accounts.newPhone();
        Accounts.register(phone, "secret1");
        // Logging in between pause and resume mirrors a return from the login screen, so the tab
        // sees the new session when it resumes.
        controller.pause();
        Accounts.login(phone, "secret1");
        controller.resume();
        Intent daily = tapTile("每日一练");
        assertEquals(ExamRoomActivity.class.getName(), daily.getComponent().getClassName());
        // Once logged in, the daily tile opens the room as type 2.
        assertEquals(2, daily.getIntExtra("compatibleType", 0));
    }
}
