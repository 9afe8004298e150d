package com.gardetec.tc.features.exam;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.gardetec.tc.R;
import com.gardetec.tc.TestBackend;
import com.gardetec.tc.base.BaseApplication;
import com.gardetec.tc.bean.user.StorageUser;
import com.gardetec.tc.features.XSPayActivity;
import com.gardetec.tc.features.personal.RegistLoginHelper;
import com.gardetec.tc.widget.BaseDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import stub.backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the paper tests: a registered user logged in through the app's RegistLoginHelper,
 * the activity an Intent starts, and clicks on the answering screen's views.
 */
final class PaperTestSupport {

    private static final AtomicLong PHONE = new AtomicLong(13900000000L + (System.nanoTime() % 1000000) * 100);

    private PaperTestSupport() {
    }

    /** Registers a new user on the backend (optionally paid) and logs it in through the app. */
    static StorageUser login(boolean paid) throws Exception {
        BackendServer server = TestBackend.start();
        String mobile = String.valueOf(PHONE.incrementAndGet());
        post(server, "user/SendSMS.ashx", "mobile=" + mobile);
        String code = server.store().smsCodes.get("reg:" + mobile)[0];
        post(server, "user/Register.ashx", "mobile=" + mobile + "&pass=abc123&mcode=" + code);
        if (paid) {
            for (Map.Entry<Long, stub.backend.Store.User> e : server.store().users.entrySet()) {
                if (mobile.equals(e.getValue().username)) {
                    TestBackend.setPaid(server, e.getKey(), System.currentTimeMillis() + 86_400_000L);
                }
            }
        }
        Activity host = Robolectric.buildActivity(XSPayActivity.class,
                new Intent().putExtra("url", "about:blank")).setup().get();
        RegistLoginHelper helper = new RegistLoginHelper(host, "user/Login.ashx", false);
        Map<String, String> param = new HashMap<>();
        param.put("username", mobile);
        param.put("pass", "abc123");
        helper.setReqParam(param);
        StorageUser[] out = new StorageUser[1];
        helper.start(new RegistLoginHelper.Callback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(StorageUser user) {
                out[0] = user;
            }

            @Override
            public void onFailed(String erroMsg, int errorCode, Exception exception) {
                throw new AssertionError(erroMsg);
            }
        });
        TestBackend.waitFor(() -> out[0] != null);
        host.finish();
        return BaseApplication.getAppContext().getUser_2();
    }

    private static void post(BackendServer server, String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream o = c.getOutputStream()) {
            o.write(form.getBytes(StandardCharsets.UTF_8));
        }
        if (c.getResponseCode() != 200) throw new AssertionError(path);
        c.getInputStream().close();
    }

    /** The activity the given one asked to start, built and resumed. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !cls.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + " but got " + intent);
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The page of the answering screen now shown. */
    static View page(ExamRealActivity a) {
        Object f = a.paperPager.getAdapter().instantiateItem(a.paperPager, a.paperPager.getCurrentItem());
        return ((ExamRealFragment) f).getView();
    }

    /** Clicks option {@code index} of the first option row on the current page. */
    static void choose(ExamRealActivity a, int index) {
        choose(a, 0, index);
    }

    /** Clicks option {@code index} of option row {@code rowIndex} on the current page. */
    static void choose(ExamRealActivity a, int rowIndex, int index) {
        LinearLayout rows = page(a).findViewById(R.id.generated_options);
        RecyclerView row = rows.getChildAt(rowIndex).findViewById(R.id.container);
        row.measure(0, 0);
        row.layout(0, 0, 1000, 1000);
        row.findViewHolderForAdapterPosition(index).itemView.performClick();
    }

    /** The detail page as an exam room row opens it (ExamRoomActivity's item click). */
    static ExamPaperDetailActivity openPaper(int pid, String name, boolean daily) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamPaperDetailActivity.class)
                .putExtra("compatibleType", daily ? 2 : 1).putExtra("pid", pid).putExtra("name", name);
        ExamPaperDetailActivity a = Robolectric.buildActivity(ExamPaperDetailActivity.class, intent).setup().get();
        TestBackend.waitFor(() -> a.paperAllScore.getText().length() > 0);
        return a;
    }

    /** Taps "start" on a paper's detail page and returns the answering screen it opens. */
    static ExamRealActivity startPaper(int pid, boolean daily) {
        ExamPaperDetailActivity d = openPaper(pid, null, daily);
        d.findViewById(R.id.btn_do_paper).performClick();
        TestBackend.waitFor(d::isFinishing);
        return next(d, ExamRealActivity.class);
    }

    /** The dialog a screen shows, once its text is set. */
    static BaseDialog latestDialog() {
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof BaseDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (BaseDialog) ShadowDialog.getLatestDialog();
    }

    /** Opens the answer card from the bottom bar, submits, and returns the score report. */
    static ExamScoreResultActivity submitFromCard(ExamRealActivity real) {
        real.findViewById(R.id.exam_post_card).performClick();
        answerCard().getContentView().findViewById(R.id.post_card).performClick();
        TestBackend.waitFor(real::isFinishing);
        ExamScoreResultActivity result = next(real, ExamScoreResultActivity.class);
        TestBackend.waitFor(() -> result.correctPercent.getText().length() > 0);
        return result;
    }

    /** Waits for the answer card (SubjectCardPop) to show. */
    static PopupWindow answerCard() {
        TestBackend.waitFor(() -> {
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && p.isShowing() && p.getContentView().findViewById(R.id.post_card) != null;
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
