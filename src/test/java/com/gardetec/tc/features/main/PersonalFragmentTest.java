package com.gardetec.tc.features.main;

import android.view.View;

import com.gardetec.tc.Accounts;
import com.gardetec.tc.R;
import com.gardetec.tc.TestBackend;
import com.gardetec.tc.bean.EvenBusBean;
import com.gardetec.tc.features.personal.LoginRegistActivity;
import com.gardetec.tc.features.personal.PersonalInfoActivity;
import com.gardetec.tc.features.recharge.VipChargeActivity;
import com.gardetec.tc.features.recommend.MyProfitActivity;
import com.gardetec.tc.features.recommend.MyRecommendActivity;
import com.gardetec.tc.features.settings.SettingActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalFragmentTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    private static String next(MainActivity main, int row) {
        Accounts.click(main.findViewById(row));
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    /** For a guest: sign-in prompt, both memberships to open, rows leading on, the message badge. */
    @Test
    public void guestSeesPromptsAndRows() {
        MainActivity main = Accounts.openMyTab();
        assertEquals(View.GONE, main.findViewById(R.id.msg_badge).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.msg_count).getVisibility());
        assertEquals("请登录", Accounts.text(main, R.id.tv_nick_name));
        assertEquals("去开通 > ", Accounts.text(main, R.id.exam_tiku));
        assertEquals("去开通 > ", Accounts.text(main, R.id.exam_zhaodaan));
        assertEquals(View.GONE, main.findViewById(R.id.rl_my_profit).getVisibility());

        assertEquals(LoginRegistActivity.class.getName(), next(main, R.id.rl_info));
        assertEquals(VipChargeActivity.class.getName(), next(main, R.id.tiku_vip));
        assertEquals(VipChargeActivity.class.getName(), next(main, R.id.zhaodaan_vip));
        assertEquals(SettingActivity.class.getName(), next(main, R.id.rl_setting));

        EventBus.getDefault().post(new EvenBusBean("msg2PersonalFrag", "show"));
        Accounts.idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.msg_count).getVisibility());
        EventBus.getDefault().post(new EvenBusBean("msg2PersonalFrag", "hide"));
        Accounts.idle();
        assertEquals(View.GONE, main.findViewById(R.id.msg_count).getVisibility());
    }

    /** A guest signs in from the My tab: the name, memberships still to open, the profile and promotion rows. */
    @Test
    public void signedInUserWithoutMembership() throws Exception {
        String phone = Accounts.newPhone();
        Accounts.register(phone, "secret1");
        ActivityController<MainActivity> c = Accounts.myTab();
        MainActivity main = c.get();
        assertEquals(LoginRegistActivity.class.getName(), next(main, R.id.rl_info));
        c.pause();
        Accounts.login(phone, "secret1");
        c.resume();
        assertEquals("用户" + phone.substring(7), Accounts.text(main, R.id.tv_nick_name));
        assertEquals("去开通 > ", Accounts.text(main, R.id.exam_tiku));
        assertEquals("去开通 > ", Accounts.text(main, R.id.exam_zhaodaan));
        assertEquals(PersonalInfoActivity.class.getName(), next(main, R.id.rl_info));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_bind_recommend).getVisibility());
        assertEquals(MyRecommendActivity.class.getName(), next(main, R.id.rl_my_recommend));
        assertEquals(MyProfitActivity.class.getName(), next(main, R.id.rl_my_profit));
    }
}
