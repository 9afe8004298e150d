/*
 * Robolectric tests for the notification centre, run against the stub backend: the unread badge,
 * opening a message, and bulk deletion in one channel's message list. The first test walks from
 * the main screen through the channel list and the message list to one message. It checks that the
 * message is marked read in the backend store and that the badge count drops. The second test
 * opens a channel's message list directly and checks the server's deleted set. The backend store
 * keys per-user data as "u" plus the user id passed to MyTab.signIn.
 */
package com.gardetec.tc.features.notify;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.gardetec.tc.MyTab;
import com.gardetec.tc.R;
import com.gardetec.tc.TestBackend;
import com.gardetec.tc.features.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NotifyTest {

    /**
     * Reads a TextView's current text by id. The message content is filled in after a request, so
     * callers poll with this.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aMessageOpenedFromItsChannelIsShownAndMarkedRead() {
        BackendServer b = TestBackend.start();
        // User 72001 shows up in the backend store under the key "u72001".
        MyTab.signIn(72001);
        MainActivity main = MyTab.main();
        TextView badge = main.findViewById(R.id.msg_badge);
        // the backend's three messages are unread for a new user
        TestBackend.waitFor(() -> badge.getVisibility() == View.VISIBLE);
        // The badge shows the unread count as text, starting at "3" for the three unread messages.
        assertEquals("3", badge.getText().toString());
        MyTab.click(main.findViewById(R.id.tab_personal));
        assertEquals(View.VISIBLE, main.findViewById(R.id.msg_count).getVisibility());
        MyTab.click(main.findViewById(R.id.rl_noti));
        NotifyEntryActivity entry = MyTab.next(main, NotifyEntryActivity.class);
        // The badge is hidden once the channel entry screen has opened, although no message has
        // been read yet.
        assertEquals(View.GONE, badge.getVisibility());
        MyTab.click(MyTab.row(entry, R.id.notify, 0));
        NotifyMsgActivity msgs = MyTab.next(entry, NotifyMsgActivity.class);
        MyTab.click(MyTab.row(msgs, R.id.recycle_msg, 0));

        NotifyContentActivity content = MyTab.next(msgs, NotifyContentActivity.class);
        TestBackend.waitFor(() -> text(content, R.id.content).length() > 0);
        assertEquals("题库更新", text(content, R.id.msg_title));
        assertEquals("题库已新增2023年10月行政管理学真题，欢迎练习。", text(content, R.id.content));
        // Opening the first message of the first channel adds message id 2 to this user's read set
        // on the server.
        assertTrue(b.store().readMsgs.get("u72001").contains(2));
        // The badge is not hidden here but shows the new unread count, one less than the starting
        // 3.
        assertEquals("2", badge.getText().toString());

        // back on the channels, which reload: the list is dragged before their answer arrives
        MyTab.dragWhileReloading(entry.findViewById(R.id.notify), 20,
                () -> InstrumentationRegistry.getInstrumentation().callActivityOnResume(entry));
        // Fetching row 0 after the reload shows the channel list still holds its first channel
        // after being dragged mid-reload.
        MyTab.row(entry, R.id.notify, 0);
    }

    @Test
    public void selectAllAndDeleteRemovesTheChannelsMessagesOnTheServer() {
        BackendServer b = TestBackend.start();
        MyTab.signIn(72002);
        // Opens channel type 1 directly, with its title, instead of walking there from the main
        // screen.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), NotifyMsgActivity.class)
                .putExtra("channelMsgtype", 1).putExtra("title", "系统通知");
        NotifyMsgActivity msgs = Robolectric.buildActivity(NotifyMsgActivity.class, i).setup().get();
        // Waiting for row 1 makes sure both of the channel's messages are loaded before edit mode
        // selects them.
        MyTab.row(msgs, R.id.recycle_msg, 1);
        View edit = msgs.findViewById(R.id.edit);
        // The first click on edit enters edit mode and relabels the button "全选" (select all). The
        // second click selects every row and relabels it "取消全选" (cancel select all).
        MyTab.click(edit);
        assertEquals("全选", text(msgs, R.id.edit));
        MyTab.click(edit);
        assertEquals("取消全选", text(msgs, R.id.edit));

        MyTab.click(msgs.findViewById(R.id.delete));
        // Deletion only goes ahead after the positive button of the confirmation dialog is
        // pressed.
        MyTab.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive));
        TestBackend.waitFor(() -> "删除成功!".equals(ShadowToast.getTextOfLatestToast()));
        // The server's deleted set for u72002 must be exactly {1, 2}, the channel's two messages,
        // with nothing more and nothing less.
        assertEquals(new HashSet<>(Arrays.asList(1, 2)), b.store().deletedMsgs.get("u72002"));
        // With the list emptied, the edit button is hidden.
        assertEquals(View.GONE, edit.getVisibility());
    }
}
