package com.gardetec.tc;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.gardetec.tc.base.BaseApplication;
import com.gardetec.tc.bean.user.StorageUser;
import com.gardetec.tc.features.main.MainActivity;
import com.white.commonlib.AppConfig;
import com.white.commonlib.base.AppContext;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import stub.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test fixture: a signed-in user on the backend and in the app, and the screen a row of the My tab opens.
 */
public final class MyTab {

    private MyTab() {
    }

    /** A user the backend knows (by id and token), stored as the app's logged-in user. */
    public static Store.User signIn(long userid) {
        Store.User u = new Store.User();
        u.userid = userid;
        u.username = "1390000" + userid;
        u.nichen = "u" + userid;
        u.token = "token" + userid;
        TestBackend.start().store().users.put(userid, u);
        StorageUser s = new StorageUser();
        s.setUserid(userid);
        s.setUsername(u.username);
        s.setToken(u.token);
        BaseApplication.getAppContext().getUserHelper().markLoginSuccess(s);
        return u;
    }

    /** The main screen, with an area and a subject already chosen. */
    public static MainActivity main() {
        TestBackend.start();
        AppConfig config = AppContext.getContext().getAppConfig();
        config.set("area_id", "1");
        config.set("area_name", "北京");
        config.set("subject_parent_name", "公共课");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens the main screen, switches to the My tab, clicks the row and returns the Intent it started. */
    public static Intent open(int rowId) {
        MainActivity main = main();
        click(main.findViewById(R.id.tab_personal));
        click(main.findViewById(rowId));
        return shadowOf(main).getNextStartedActivity();
    }

    /** Builds the activity that {@code from} started last, checking its class. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    /** Waits until the list shows at least one row and returns row {@code index}. */
    public static View row(Activity a, int listId, int index) {
        RecyclerView rv = a.findViewById(listId);
        TestBackend.waitFor(() -> rv.getChildCount() > index);
        return rv.getChildAt(index);
    }

    /**
     * Lays the list out 480 x {@code height} px and drags it 200 px while {@code reload} runs, with the
     * backend holding its answer back, as a user may drag before a reload's answer arrives.
     */
    public static void dragWhileReloading(RecyclerView rows, int height, Runnable reload) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, height);
        synchronized (TestBackend.start().store()) {
            reload.run();
            rows.scrollBy(0, 200);
        }
    }

    /** Clicks as a user does, one click per main-looper turn (ButterKnife drops a second one in the same turn). */
    public static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** FileProvider keeps the roots it resolved first for the whole run; each test has new folders. */
    public static void freshFileRoots() {
        try {
            Field f = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            f.setAccessible(true);
            ((java.util.Map<?, ?>) f.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
