package com.gardetec.tc.features.route;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardetec.tc.R;
import com.gardetec.tc.TestBackend;
import com.gardetec.tc.features.WelcomeActivity;
import com.gardetec.tc.features.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not part of the test suite): the backend replacement, then the
 * launcher under Robolectric, printing each screen as a user moves on through the first run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        System.out.println("backend listening on 127.0.0.1:" + TestBackend.start().port());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        show(welcome);
        TestBackend.waitFor(welcome::isFinishing);

        CandidateActivity candidate = Robolectric.buildActivity(CandidateActivity.class,
                shadowOf(welcome).getNextStartedActivity()).setup().get();
        show(candidate);

        candidate.findViewById(R.id.choose).performClick();
        ShadowActivity.IntentForResult area = shadowOf(candidate).getNextStartedActivityForResult();
        ProvinceListActivity provinces = Robolectric.buildActivity(ProvinceListActivity.class, area.intent).setup().get();
        RecyclerView cities = provinces.findViewById(R.id.cities);
        TestBackend.waitFor(() -> cities.getAdapter() != null && cities.getAdapter().getItemCount() > 0);
        show(provinces);
        RouteChoiceTest.clickRow(cities, "北京");
        shadowOf(candidate).receiveResult(area.intent, Activity.RESULT_OK, shadowOf(provinces).getResultIntent());
        TestBackend.waitFor(() -> candidate.findViewById(R.id.choose_subject).getVisibility() == View.VISIBLE);

        candidate.findViewById(R.id.choose_subject).performClick();
        ShadowActivity.IntentForResult subject = shadowOf(candidate).getNextStartedActivityForResult();
        SubjectListActivity subjects = Robolectric.buildActivity(SubjectListActivity.class, subject.intent).setup().get();
        RecyclerView two = subjects.findViewById(R.id.subject_two);
        RecyclerView three = subjects.findViewById(R.id.subject_three);
        TestBackend.waitFor(() -> two.getAdapter() != null && two.getAdapter().getItemCount() > 0);
        show(subjects);
        RouteChoiceTest.clickRow(two, RouteChoiceTest.rows(two).get(0));
        TestBackend.waitFor(() -> three.getAdapter() != null && three.getAdapter().getItemCount() > 0);
        RouteChoiceTest.clickRow(three, RouteChoiceTest.rows(three).get(0));
        shadowOf(candidate).receiveResult(subject.intent, Activity.RESULT_OK, shadowOf(subjects).getResultIntent());
        show(candidate);

        candidate.findViewById(R.id.ok).performClick();
        Intent next = shadowOf(candidate).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        for (int tab : new int[]{R.id.tab_exam, R.id.tab_search, R.id.tab_personal}) {
            main.findViewById(tab).performClick();
            TestBackend.waitFor(() -> true);
            try {
                Thread.sleep(1500);
            } catch (InterruptedException e) {
                return;
            }
            show(main);
        }
    }

    private static void show(Activity a) {
        TestBackend.waitFor(() -> true);
        List<String> texts = new ArrayList<>();
        collect(a.getWindow().getDecorView(), texts);
        System.out.println("== " + a.getClass().getSimpleName() + " ==");
        System.out.println(String.join(" | ", texts));
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString().replace('\n', ' '));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
