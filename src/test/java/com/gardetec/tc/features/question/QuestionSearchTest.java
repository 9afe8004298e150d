/*
 * Robolectric tests drive the search screen and the answer page against the stub backend. They
 * read results from views, started intents, dialogs, toasts and the local GreenDao store. The
 * helpers build on each other: search types a keyword and clicks; openFirst waits for rows, clicks
 * the first, checks the started intent and builds the answer page from it; waitForAnswer waits for
 * that page's answer. Tests that need a user log one in through TestUsers before opening any page,
 * and the remaining test opens its first page as a guest.
 */
package com.gardetec.tc.features.question;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardetec.tc.R;
import com.gardetec.tc.bean.user.StorageUser;
import com.gardetec.tc.TestBackend;
import com.gardetec.tc.bean.question.SubjectSearchRecord;
import com.gardetec.tc.features.personal.LoginRegistActivity;
import com.gardetec.tc.features.recharge.VipChargeActivity;
import com.gardetec.tc.manager.GreenDaoManager;
import com.gardetec.tc.widget.BaseDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Typed search, the answer page (daily limit, VIP, local record), collecting. */
@RunWith(RobolectricTestRunner.class)
public class QuestionSearchTest {

    /**
     * Kept so tests can add users to its store and count the favourites it recorded.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        // Started before each test; the returned server is the one whose store the tests read and
        // write.
        server = TestBackend.start();
    }

    private SearchActivity search(String keyword) {
        // setup() runs the activity through create, start and resume, so its views exist before
        // the keyword is typed.
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) s.findViewById(R.id.et_search_keyword)).setText(keyword);
        // The click only sends the request; results arrive later, so callers must wait for them.
        s.findViewById(R.id.btn_search_key).performClick();
        return s;
    }

    /** the answer page of the first result for keyword */
    private QuestionDetailActivity openFirst(String keyword) {
        SearchActivity s = search(keyword);
        // The list fills only after the backend answers, so the first child is clicked only once
        // one exists.
        TestBackend.waitFor(() -> ((androidx.recyclerview.widget.RecyclerView) s.findViewById(R.id.line_recycler)).getChildCount() > 0);
        ((androidx.recyclerview.widget.RecyclerView) s.findViewById(R.id.line_recycler)).getChildAt(0).performClick();
        // Robolectric only records the started intent, so the answer page is built by hand from it
        // below.
        Intent i = shadowOf(s).getNextStartedActivity();
        assertEquals(QuestionDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(keyword, i.getStringExtra("keyword"));
        QuestionDetailActivity d = Robolectric.buildActivity(QuestionDetailActivity.class, i).setup().get();
        // A non-empty time field marks the question as loaded; the callers' checks depend on that.
        TestBackend.waitFor(() -> ((TextView) d.findViewById(R.id.tv_time)).length() > 0);
        return d;
    }

    private static void waitForAnswer(QuestionDetailActivity d) {
        LinearLayout answers = d.findViewById(R.id.aswer_layout);
        // Both conditions must hold: more than one child and a visible layout, so a filled but
        // still hidden layout does not pass.
        TestBackend.waitFor(() -> answers.getChildCount() > 1 && answers.getVisibility() == View.VISIBLE);
    }

    @Test
    public void noResultShowsTheKeyword() {
        // A keyword with no match in the stub data; the empty view must quote it back.
        SearchActivity s = search("量子色动力学");
        TestBackend.waitFor(() -> s.findViewById(R.id.rl_nodata).getVisibility() == View.VISIBLE);
        assertEquals("很抱歉！没有找到与\"量子色动力学\"相关的题目", ((TextView) s.findViewById(R.id.tv_nodata)).getText().toString());
    }

    /** A keyword not found whole marks only the letters it holds, in either case. */
    @Test
    public void highlightMarksOnlyTheKeywordsLetters() {
        // An empty list is enough, since filterByHashSet is called on the strings alone.
        SearchQuestionAdapter adapter = new SearchQuestionAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>());
        List<SearchQuestionAdapter.KeyValue> marks = new ArrayList<>();
        // Keyword "P" against text "pub": only the "p" at position 0 is marked, though the cases
        // differ, so one mark at position 0 is expected.
        adapter.filterByHashSet("P", "pub", marks);
        assertEquals(1, marks.size());
        assertEquals(0, marks.get(0).posi);
    }

    /** A non-member sees answers on request, three questions a day; the fourth leads to the VIP page. */
    @Test
    public void dailyAnswerLimitForNonMembers() {
        // A logged-in user without membership, so the daily limit applies.
        TestUsers.login(server, false);
        String[] keywords = {"public administration", "father of public administration", "feedback control", "矩阵式组织结构"};
        // Four different questions: n = 0, 1 and 2 must show answers, and n = 3 must hit the
        // limit.
        for (int n = 0; n < keywords.length; n++) {
            QuestionDetailActivity d = openFirst(keywords[n]);
            // Runs pending main-thread work first, so the hidden answer layout is checked after
            // the page has settled.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.GONE, d.findViewById(R.id.aswer_layout).getVisibility());
            d.findViewById(R.id.btn_see_bstask).performClick();
            if (n < 3) {
                waitForAnswer(d);
            } else {
                // The limit dialog appears only after the backend replies to the fourth request.
                TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof BaseDialog);
                BaseDialog dialog = (BaseDialog) ShadowDialog.getLatestDialog();
                assertTrue(((TextView) dialog.findViewById(R.id.msg)).getText().toString().startsWith("您今日免费查看答案的限额次数用完啦"));
                // The positive button must lead to the VIP purchase page.
                dialog.findViewById(R.id.btn_positive).performClick();
                assertEquals(VipChargeActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
            }
        }
    }

    /** A member's answer loads at once and is stored once as a search record; collecting works. */
    @Test
    public void memberSeesAnswerRecordsItAndCollects() {
        // A paid user, so the answer loads without the limit check.
        StorageUser user = TestUsers.login(server, true);
        QuestionDetailActivity d = openFirst("public administration");
        waitForAnswer(d);
        // The record is written asynchronously; "5004" is the id of this keyword's first result in
        // the stub data.
        TestBackend.waitFor(() -> records("5004").size() == 1);
        SubjectSearchRecord r = records("5004").get(0);
        assertEquals("public administration", r.getSearchKeyWord());
        assertTrue(r.getAswer().contains("implementation of government policy"));

        // Opening the same question again must not add a second record; idling lets any pending
        // write land first.
        openFirst("public administration");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, records("5004").size());

        // Collecting is done on the first answer page, which is still open.
        d.findViewById(R.id.iv_collect).performClick();
        TestBackend.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one favourite for this question and user must reach the server, not just the
        // toast.
        assertEquals(1, server.store().askFavourites.stream().filter(a -> a.askid.equals("5004") && a.userid == user.userid).count());
    }

    @Test
    public void collectingNeedsLoginAndMembership() {
        // No login here, so this page is opened as a guest.
        QuestionDetailActivity guest = openFirst("public administration");
        guest.findViewById(R.id.iv_collect).performClick();
        assertEquals(LoginRegistActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        // A logged-in non-member gets the membership dialog rather than the login page.
        TestUsers.login(server, false);
        QuestionDetailActivity d = openFirst("public administration");
        d.findViewById(R.id.iv_collect).performClick();
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof BaseDialog);
        BaseDialog dialog = (BaseDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_positive).performClick();
        assertEquals(VipChargeActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Returns every row with this ask id, so callers can detect duplicates by the size.
     */
    private static List<SubjectSearchRecord> records(String askId) {
        return GreenDaoManager.getInstance("db_1.db").getDaoSession().getSubjectSearchRecordDao().queryBuilder()
                .where(com.gardetec.tc.green.SubjectSearchRecordDao.Properties.AskId.eq(askId)).list();
    }
}
