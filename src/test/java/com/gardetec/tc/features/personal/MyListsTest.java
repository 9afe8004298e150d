/*
 * Robolectric tests for the My tab's lists (collected questions, wrong answers, practice history
 * and collected asks), run against the stub backend. The test logs in through TestUsers, which
 * sets the user field, and then seeds content with post, sending the same forms the exam screens
 * send. open, next, confirm and deleteAll then drive each list. Server state is checked through
 * the backend store after deletes. The guest test sets no user and posts nothing, since post reads
 * the user's credentials.
 */
package com.gardetec.tc.features.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardetec.tc.MyTab;
import com.gardetec.tc.R;
import com.gardetec.tc.features.recharge.VipChargeActivity;
import com.gardetec.tc.TestBackend;
import com.gardetec.tc.bean.user.StorageUser;
import com.gardetec.tc.features.exam.ExamRealActivity;
import com.gardetec.tc.features.question.QuestionDetailActivity;
import com.gardetec.tc.features.question.TestUsers;
import com.gardetec.tc.widget.BaseDialog;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The My tab's lists, opened from their rows. */
@RunWith(RobolectricTestRunner.class)
public class MyListsTest {

    /**
     * Set before each test and used by post to build URLs against the backend's port.
     */
    private BackendServer server;
    /**
     * Must be set by TestUsers.login before post is called, because post reads its userid,
     * username and token.
     */
    private StorageUser user;

    @Before
    public void setUp() {
        server = TestBackend.start();
    }

    /** what the exam screens send to the backend, for the lists to have content */
    private JSONObject post(String path, String... kv) throws Exception {
        // The credentials go into the form as they are, while only the extra values are
        // URL-encoded.
        StringBuilder form = new StringBuilder("userid=" + user.userid + "&username=" + user.username + "&token=" + user.token);
        // kv alternates keys and values, so ("stid", "1006") appends "&stid=1006". An odd count
        // would index past the end at kv[i + 1].
        for (int i = 0; i < kv.length; i += 2) form.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/" + path).openConnection();
        // Turning output on and writing a body makes HttpURLConnection send a POST.
        c.setDoOutput(true);
        try (OutputStream os = c.getOutputStream()) {
            os.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            in.transferTo(bo);
        }
        JSONObject r = new JSONObject(bo.toString("UTF-8"));
        // Any CodeID other than 0 fails the seeding step, and the whole JSON answer becomes the
        // failure message.
        assertEquals(r.toString(), 0, r.getInt("CodeID"));
        return r;
    }

    /**
     * Takes the Intent for a My-tab row, checks that it targets the expected screen, builds that
     * screen, and idles the main looper so work it posted during setup has run.
     */
    private static <T extends Activity> T open(int row, Class<T> cls) {
        Intent i = MyTab.open(row);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        T a = Robolectric.buildActivity(cls, i).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /**
     * Waits for the confirmation dialog and presses its positive button. Deletes and the
     * non-member prompt both go through it.
     */
    private static void confirm() {
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof BaseDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
    }

    /** edit, select all, delete, confirm */
    private static void deleteAll(Activity a) {
        // Edit is clicked twice, first to enter edit mode and then to select all, before delete.
        // Idling after each click lets the screen update before the next one.
        for (int id : new int[]{R.id.edit, R.id.edit, R.id.delete}) {
            a.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        confirm();
    }

    /** the activity {@code from} starts once its request returns */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        // A one-element array lets the lambda keep the intent it polled, because the screen starts
        // the next activity only after its request returns.
        Intent[] i = new Intent[1];
        TestBackend.waitFor(() -> (i[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), i[0].getComponent().getClassName());
        return Robolectric.buildActivity(cls, i[0]).setup().get();
    }

    /**
     * Treats a list as empty when the last child of its container is visible and is not the
     * RecyclerView, so some other view such as an empty placeholder is showing.
     */
    private static boolean emptyShown(Activity a, int id) {
        ViewGroup v = a.findViewById(id);
        View last = v.getChildAt(v.getChildCount() - 1);
        return !(last instanceof RecyclerView) && last.getVisibility() == View.VISIBLE;
    }

    @Test
    public void guestSeesTheEmptyViews() {
        assertTrue(emptyShown(open(R.id.rl_collect, PersonalCollectActivity.class), R.id.empty_rl));
        assertTrue(emptyShown(open(R.id.rl_error_subject, ErrorSubjectActivity.class), R.id.data_layout));
        assertTrue(emptyShown(open(R.id.rl_history, PricticeHistoryActivity.class), R.id.empty_rl));
        // The asks list shows emptiness through its own rl_nodata view instead of a trailing
        // child.
        assertEquals(View.VISIBLE, open(R.id.rl_collect_ask, AskCollectActivity.class).findViewById(R.id.rl_nodata).getVisibility());
    }

    @Test
    public void collectedQuestionShowsItsAnswerAndIsDeleted() throws Exception {
        // The second argument is true here and false in the non-member test, which is offered
        // membership instead of the detail.
        user = TestUsers.login(server, true);
        post("BaDaYuan/BDY_UserMySavaItemsAdd.ashx", "stid", "1006");
        PersonalCollectActivity list = open(R.id.rl_collect, PersonalCollectActivity.class);
        MyTab.row(list, R.id.recycle_done, 0).performClick();
        CollectionSubjectDetailActivity d = next(list, CollectionSubjectDetailActivity.class);
        assertEquals("收藏详情", ((TextView) d.findViewById(R.id.title)).getText().toString());
        // Collected question 1006 is a true/false question, and revealing it shows "√" as the
        // correct answer.
        assertTrue(((TextView) d.findViewById(R.id.subject_index)).getText().toString().contains("判断题"));
        d.findViewById(R.id.fast_prictice_see).performClick();
        assertEquals("正确答案  √", ((TextView) d.findViewById(R.id.right_answer)).getText().toString());

        deleteAll(list);
        TestBackend.waitFor(() -> emptyShown(list, R.id.empty_rl));
        // Deleting from the list removes every one of this user's favourites from the server
        // store.
        assertTrue(server.store().favourites.stream().noneMatch(i -> i.userid == user.userid));
    }

    @Test
    public void nonMemberIsOfferedMembershipInsteadOfTheDetail() throws Exception {
        user = TestUsers.login(server, false);
        post("BaDaYuan/BDY_UserMySavaItemsAdd.ashx", "stid", "1006");
        PersonalCollectActivity list = open(R.id.rl_collect, PersonalCollectActivity.class);
        MyTab.row(list, R.id.recycle_done, 0).performClick();
        // The non-member's row click brings up a dialog, and confirming it starts
        // VipChargeActivity instead of the detail screen.
        confirm();
        assertEquals(VipChargeActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongAnswerOfASubmittedPaperIsListed() throws Exception {
        user = TestUsers.login(server, true);
        // Signing up for paper 101 returns the record id that the submit request needs.
        String recid = post("BaDaYuan/BDY_TestExamPaperTest_Sign.ashx", "pid", "101").getJSONObject("data").get("recid").toString();
        // Answers B for question 1001 and A for question 1003, and only one of these counts as
        // wrong.
        post("BaDaYuan/BDY_TestExamPaperSubmit.ashx", "recid", recid,
                "itemMyAnsList", "{\"Data\":[{\"key\":\"itemMyAns_0_1001\",\"value\":\"B\"},{\"key\":\"itemMyAns_0_1003\",\"value\":\"A\"}]}");
        ErrorSubjectActivity list = open(R.id.rl_error_subject, ErrorSubjectActivity.class);
        RecyclerView rv = list.findViewById(R.id.recycle_subject);
        TestBackend.waitFor(() -> rv.getChildCount() > 0);
        // The adapter counts one item more than the wrong answers, so the count minus one gives
        // exactly one wrong answer.
        assertEquals(1, rv.getAdapter().getItemCount() - 1);
        rv.getChildAt(0).performClick();
        CollectionSubjectDetailActivity d = next(list, CollectionSubjectDetailActivity.class);
        assertEquals("错题详情", ((TextView) d.findViewById(R.id.title)).getText().toString());
        // question 3 of the paper, with the answer the user submitted
        assertTrue(((TextView) d.findViewById(R.id.subject_index)).getText().toString().startsWith("3["));
        ViewGroup options = d.findViewById(R.id.generated_options);
        // The last generated option row shows the answer the user submitted, "A".
        assertEquals("我的答案  A", ((TextView) options.getChildAt(options.getChildCount() - 1)).getText().toString());
    }

    @Test
    public void collectedSearchOpensItsAnswerPageAndIsDeleted() throws Exception {
        user = TestUsers.login(server, true);
        post("ask/Ask_Collect_MySavaItemsAdd.ashx", "askid", "5004");
        AskCollectActivity list = open(R.id.rl_collect_ask, AskCollectActivity.class);
        MyTab.row(list, R.id.recycle, 0).performClick();
        Intent i = shadowOf(list).getNextStartedActivity();
        assertEquals(QuestionDetailActivity.class.getName(), i.getComponent().getClassName());
        // A collected ask opens QuestionDetailActivity with its id passed as a string extra.
        assertEquals("5004", i.getStringExtra("qid"));

        deleteAll(list);
        TestBackend.waitFor(() -> list.findViewById(R.id.rl_nodata).getVisibility() == View.VISIBLE);
        assertTrue(server.store().askFavourites.stream().noneMatch(a -> a.userid == user.userid));
    }

    /** Deleting one ticked ask leaves the others unticked, so a second delete takes none of them. */
    @Test
    public void deletingOneCollectedSearchKeepsTheOthersUnticked() throws Exception {
        user = TestUsers.login(server, true);
        post("ask/Ask_Collect_MySavaItemsAdd.ashx", "askid", "5004");
        post("ask/Ask_Collect_MySavaItemsAdd.ashx", "askid", "5005");
        AskCollectActivity list = open(R.id.rl_collect_ask, AskCollectActivity.class);
        // Waiting for row 1 makes sure both collected asks are listed before one is ticked.
        MyTab.row(list, R.id.recycle, 1);
        MyTab.click(list.findViewById(R.id.edit));
        MyTab.click(MyTab.row(list, R.id.recycle, 0));
        MyTab.click(list.findViewById(R.id.delete));
        confirm();
        TestBackend.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the delete, the edit button is back to "全选", so no leftover rows are ticked, and
        // one of the two asks remains on the server.
        assertEquals("全选", ((TextView) list.findViewById(R.id.edit)).getText().toString());
        assertEquals(1, server.store().askFavourites.stream().filter(a -> a.userid == user.userid).count());
    }

    @Test
    public void historyReviewsSubmittedAndRedoesUnsubmittedPapers() throws Exception {
        user = TestUsers.login(server, true);
        String done = post("BaDaYuan/BDY_TestExamPaperTest_Sign.ashx", "pid", "101").getJSONObject("data").get("recid").toString();
        // The first record is submitted with no answers, and the second is only signed up, so it
        // stays unsubmitted.
        post("BaDaYuan/BDY_TestExamPaperSubmit.ashx", "recid", done, "itemMyAnsList", "{\"Data\":[]}");
        String open = post("BaDaYuan/BDY_TestExamPaperTest_Sign.ashx", "pid", "101").getJSONObject("data").get("recid").toString();
        PricticeHistoryActivity list = open(R.id.rl_history, PricticeHistoryActivity.class);

        // Row 1, the submitted paper, opens for review with paperMode 3 and the pricticeHistory
        // marker.
        MyTab.row(list, R.id.recycle_pricetice, 1).performClick();
        Intent[] review = new Intent[1];
        TestBackend.waitFor(() -> (review[0] = shadowOf(list).getNextStartedActivity()) != null);
        assertEquals(ExamRealActivity.class.getName(), review[0].getComponent().getClassName());
        assertEquals(3, review[0].getIntExtra("paperMode", 0));
        assertEquals("pricticeHistory", review[0].getStringExtra("pricticeHistory"));

        // Row 0, the unsubmitted paper, asks for confirmation and then starts a redo with
        // paperMode 1.
        MyTab.row(list, R.id.recycle_pricetice, 0).performClick();
        confirm();
        Intent[] redo = new Intent[1];
        TestBackend.waitFor(() -> (redo[0] = shadowOf(list).getNextStartedActivity()) != null);
        assertEquals(1, redo[0].getIntExtra("paperMode", 0));

        deleteAll(list);
        // the two listed records; the redo started a third one
        TestBackend.waitFor(() -> !server.store().records.containsKey(Integer.parseInt(done))
                && !server.store().records.containsKey(Integer.parseInt(open)));
    }
}
