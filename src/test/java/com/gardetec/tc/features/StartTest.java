/*
 * Checks the launch path. On a first run the welcome screen hands over to the candidate screen
 * with its confirm button off. With an area and a subject stored, the candidate screen passes
 * straight to the main screen, whose three tabs each show their own fragment.
 */
package com.gardetec.tc.features;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.gardetec.tc.R;
import com.gardetec.tc.TestBackend;
import com.gardetec.tc.features.exam.ExamEntryFragment;
import com.gardetec.tc.features.main.HomeFragment;
import com.gardetec.tc.features.main.MainActivity;
import com.gardetec.tc.features.main.PersonalFragment;
import com.gardetec.tc.features.route.CandidateActivity;
import com.white.commonlib.AppConfig;
import com.white.commonlib.base.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherLeadsToCandidateOnFirstRun() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The welcome screen finishes asynchronously, so the main looper is run until it does,
        // failing after ten seconds.
        TestBackend.waitFor(welcome::isFinishing);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(CandidateActivity.class.getName(), next.getComponent().getClassName());

        CandidateActivity candidate = Robolectric.buildActivity(CandidateActivity.class, next).setup().get();
        assertTrue(!candidate.isFinishing());
        assertTrue(!candidate.findViewById(R.id.ok).isEnabled());
    }

    @Test
    public void storedAreaAndSubjectGoStraightToMainWithThreeTabs() {
        // Starting the backend points the app's requests at the local server before any screen is
        // built.
        TestBackend.start();
        AppConfig config = AppContext.getContext().getAppConfig();
        config.set("area_id", "1");
        config.set("area_name", "北京");
        config.set("subject_parent_name", "公共课");

        // With these three values stored, the candidate screen finishes during setup and starts
        // the main screen.
        CandidateActivity candidate = Robolectric.buildActivity(CandidateActivity.class).setup().get();
        assertTrue(candidate.isFinishing());
        Intent next = shadowOf(candidate).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The exam entry tab is shown first. Each tab click is checked only after the looper has
        // run the fragment switch.
        assertTab(main, ExamEntryFragment.class);
        main.findViewById(R.id.tab_search).performClick();
        assertTab(main, HomeFragment.class);
        main.findViewById(R.id.tab_personal).performClick();
        assertTab(main, PersonalFragment.class);
    }

    private static void assertTab(MainActivity main, Class<? extends Fragment> shown) {
        // Queued fragment transactions commit only when the main looper runs. The last visible
        // fragment in the manager's list is taken; if none is visible, the getClass call on null
        // fails the test.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment visible = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) visible = f;
        }
        assertEquals(shown, visible.getClass());
    }
}
