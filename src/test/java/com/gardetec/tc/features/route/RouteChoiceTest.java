/*
 * Robolectric tests for the first-run choice of exam area and subject. CandidateActivity starts
 * ProvinceListActivity with request 111 and SubjectListActivity with request 222 for a result.
 * Each test builds the child from the recorded intent, clicks a row, then passes the finished
 * child's result back by hand with receiveResult. Accepted choices land in AppConfig under keys
 * such as area_id and subject_tid. Two tests skip the backend and call loadSuccess directly to
 * check pinyin grouping and the subject list modes, using data built by child and parent.
 */
package com.gardetec.tc.features.route;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardetec.tc.R;
import com.gardetec.tc.TestBackend;
import com.gardetec.tc.bean.exam.EntryChildClass;
import com.gardetec.tc.bean.exam.EntryParentClass;
import com.gardetec.tc.bean.resp.EntryClassWrapper;
import com.gardetec.tc.bean.route.Province;
import com.gardetec.tc.features.main.MainActivity;
import com.white.commonlib.AppConfig;
import com.white.commonlib.base.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RouteChoiceTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    /**
     * The app config that the chosen area and subject are stored in.
     */
    static AppConfig config() {
        return AppContext.getContext().getAppConfig();
    }

    /** Lays every row out so that each adapter position has a view. */
    static List<String> rows(RecyclerView rv) {
        // An exact 1000×5000 size lays out these short lists in full, so each position has a bound
        // holder to read.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 5000);
        List<String> l = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // Reads each row's text view, letter header rows included.
            l.add(((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.text)).getText().toString());
        }
        return l;
    }

    static void clickRow(RecyclerView rv, String text) {
        // The text must be one of the rows; otherwise the index is -1 and no holder is found.
        int i = rows(rv).indexOf(text);
        rv.findViewHolderForAdapterPosition(i).itemView.performClick();
    }

    /**
     * Asserts that the child closed with RESULT_OK, and returns its data for the parent.
     */
    static Intent finishedWith(Activity a) {
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        return shadowOf(a).getResultIntent();
    }

    // first run, area by pinyin list, posted to the server and stored; then the subject in two levels
    @Test
    public void firstRunPicksAreaThenSubjectThenStarts() {
        CandidateActivity candidate = Robolectric.buildActivity(CandidateActivity.class).setup().get();
        assertFalse(candidate.isFinishing());
        // Until an area is chosen, the subject chooser is hidden and the start button is disabled.
        assertEquals(View.GONE, candidate.findViewById(R.id.choose_subject).getVisibility());
        assertFalse(candidate.findViewById(R.id.ok).isEnabled());

        candidate.findViewById(R.id.choose).performClick();
        ShadowActivity.IntentForResult area = shadowOf(candidate).getNextStartedActivityForResult();
        assertEquals(111, area.requestCode);
        ProvinceListActivity provinces = Robolectric.buildActivity(ProvinceListActivity.class, area.intent).setup().get();
        RecyclerView cities = provinces.findViewById(R.id.cities);
        TestBackend.waitFor(() -> cities.getAdapter() != null && cities.getAdapter().getItemCount() > 0);
        // Provinces are sorted by pinyin under letter header rows; 上海 and 四川 share the single "S"
        // header.
        assertEquals(Arrays.asList("B", "北京", "G", "广东", "J", "江苏", "S", "上海", "四川", "Z", "浙江"), rows(cities));

        // Clicking a header row must not close the list.
        clickRow(cities, "G");                      // a letter row is no pick
        assertFalse(provinces.isFinishing());
        clickRow(cities, "广东");
        shadowOf(candidate).receiveResult(area.intent, Activity.RESULT_OK, finishedWith(provinces));
        // The area reaches the config after the server accepts it; 广东 has id 3 in the stub data.
        TestBackend.waitFor(() -> "3".equals(config().get("area_id")));
        assertEquals("广东", config().get("area_name"));
        assertEquals("广东", ((TextView) candidate.findViewById(R.id.address)).getText().toString());
        assertEquals(View.VISIBLE, candidate.findViewById(R.id.choose_subject).getVisibility());

        candidate.findViewById(R.id.choose_subject).performClick();
        ShadowActivity.IntentForResult subject = shadowOf(candidate).getNextStartedActivityForResult();
        assertEquals(222, subject.requestCode);
        SubjectListActivity subjects = Robolectric.buildActivity(SubjectListActivity.class, subject.intent).setup().get();
        RecyclerView two = subjects.findViewById(R.id.subject_two);
        RecyclerView three = subjects.findViewById(R.id.subject_three);
        // Two second-level subjects load, and the third-level list is shown beside them.
        TestBackend.waitFor(() -> two.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, three.getVisibility());
        clickRow(two, "行政管理专业(专科)");
        assertFalse(subjects.isFinishing());
        // Picking a second-level subject loads its third level and keeps the page open.
        TestBackend.waitFor(() -> three.getAdapter().getItemCount() == 2);
        clickRow(three, "管理学原理");
        shadowOf(candidate).receiveResult(subject.intent, Activity.RESULT_OK, finishedWith(subjects));

        assertEquals("管理学原理", ((TextView) candidate.findViewById(R.id.subject)).getText().toString());
        // Picking 管理学原理 stores its ids, tid 212, sid 21 and cid 2, plus the parent's name.
        assertEquals("212", config().get("subject_tid"));
        assertEquals("21", config().get("subject_sid"));
        assertEquals("2", config().get("subject_cid"));
        assertEquals("行政管理专业(专科)", config().get("subject_parent_name"));
        assertTrue(candidate.findViewById(R.id.ok).isEnabled());
        candidate.findViewById(R.id.ok).performClick();
        // The start button opens MainActivity and closes the chooser.
        assertEquals(MainActivity.class.getName(), shadowOf(candidate).getNextStartedActivity().getComponent().getClassName());
        assertTrue(candidate.isFinishing());
    }

    // the area reaches the config only when the server accepts it
    @Test
    public void refusedAreaIsNotStored() {
        CandidateActivity candidate = Robolectric.buildActivity(CandidateActivity.class).setup().get();
        candidate.findViewById(R.id.choose).performClick();
        Intent started = shadowOf(candidate).getNextStartedActivityForResult().intent;
        // a cancelled pick changes nothing
        shadowOf(candidate).receiveResult(started, Activity.RESULT_CANCELED, null);
        assertEquals("请选择", ((TextView) candidate.findViewById(R.id.address)).getText().toString());

        // Province 99 with an empty name is refused by the stub server; a toast shows, nothing is
        // stored and the subject chooser stays hidden.
        shadowOf(candidate).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("data", new Province(99, "")));
        TestBackend.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertNull(config().get("area_id"));
        assertEquals(View.GONE, candidate.findViewById(R.id.choose_subject).getVisibility());
    }

    // names whose first letter is not A-Z go under "#", last; the index finds only letters that have rows
    @Test
    public void pinyinGroupsAndIndex() {
        // Only created, then filled by calling loadSuccess directly, with no backend data in play.
        ProvinceListActivity provinces = Robolectric.buildActivity(ProvinceListActivity.class).create().get();
        provinces.loadSuccess(Arrays.asList(new Province(7, "1号考区"), new Province(1, "北京"), new Province(8, "安徽")), null);
        RecyclerView cities = provinces.findViewById(R.id.cities);
        // "1号考区" starts with a digit, so it goes under "#", after every letter group.
        assertEquals(Arrays.asList("A", "安徽", "B", "北京", "#", "1号考区"), rows(cities));

        LinearLayout index = provinces.findViewById(R.id.pinyin);
        // The index has 27 children, one tagged per letter A–Z plus one more.
        assertEquals(27, index.getChildCount());
        // "C" has no rows, so the index shows "没找到" instead of scrolling.
        index.findViewWithTag("C").performClick();
        assertEquals("没找到", ShadowToast.getTextOfLatestToast());
    }

    // flat subjects (hometype false): all third-level rows in one list, a tap returns at once;
    // an empty third level shows the chosen second-level name
    @Test
    public void subjectListModes() {
        SubjectListActivity subjects = Robolectric.buildActivity(SubjectListActivity.class).create().get();
        EntryClassWrapper flat = new EntryClassWrapper();
        flat.SubClassList = Arrays.asList(parent(21, "甲", child(211, "一"), child(212, "二")), parent(22, "乙", child(221, "三")));
        // hometype is left false, so the third list is hidden and every child of each parent shows
        // in one list: 一, 二, 三.
        subjects.loadSuccess(flat, 3);
        RecyclerView two = subjects.findViewById(R.id.subject_two);
        assertEquals(View.GONE, subjects.findViewById(R.id.subject_three).getVisibility());
        assertEquals(Arrays.asList("一", "二", "三"), rows(two));
        clickRow(two, "三");
        // In flat mode, a tap returns at once with the chosen child; here that is 三, with tid 221.
        assertEquals(221, ((EntryChildClass) finishedWith(subjects).getParcelableExtra("data")).tid);

        SubjectListActivity tree = Robolectric.buildActivity(SubjectListActivity.class).create().get();
        EntryClassWrapper nested = new EntryClassWrapper();
        // Two-level mode; parent 甲 has no children.
        nested.hometype = true;
        nested.SubClassList = Arrays.asList(parent(21, "甲"));
        tree.loadSuccess(nested, 3);
        RecyclerView treeTwo = tree.findViewById(R.id.subject_two);
        rows(treeTwo);
        // Clicks 甲, then feeds an empty third level, which must show the chosen parent's name as
        // its only row.
        treeTwo.findViewHolderForAdapterPosition(0).itemView.performClick();
        tree.loadSuccess(new ArrayList<EntryChildClass>(), 0);
        assertEquals(Arrays.asList("甲"), rows(tree.findViewById(R.id.subject_three)));
    }

    /**
     * cid is always 2, and sid is tid / 10; for example, tid 212 gives sid 21, the id of its
     * parent.
     */
    static EntryChildClass child(int tid, String name) {
        EntryChildClass c = new EntryChildClass();
        c.cid = 2;
        c.sid = tid / 10;
        c.tid = tid;
        c.tname = name;
        return c;
    }

    static EntryParentClass parent(int sid, String name, EntryChildClass... children) {
        EntryParentClass p = new EntryParentClass();
        p.cid = 2;
        p.sid = sid;
        p.sname = name;
        // Copied into an ArrayList, so the list can change size, unlike the fixed list from
        // Arrays.asList.
        p.ThreeClassList = new ArrayList<>(Arrays.asList(children));
        return p;
    }
}
