/*
 * Maps each listed subscriber class to a prebuilt record of its EventBus handler methods, so
 * EventBus can find handlers in this table instead of scanning classes by reflection. The static
 * block fills one shared map once, when the class loads, with each entry going through putIndex.
 * After that, getSubscriberInfo only reads the map. Every entry asks EventBus to check the
 * superclass too, and every handler listed here runs on the main thread.
 */
package org.greenrobot.eventbus;

import com.gardetec.tc.bean.EvenBusBean;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * Lookups key on the exact class object, so a subclass that isn't listed gets null even when its
 * parent class is listed.
 */
public class EventBusTestsIndex implements SubscriberInfoIndex {
    /**
     * Filled only inside the static block, which runs once when the class loads; nothing changes
     * it afterwards.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // The map must exist before the first putIndex call below, which writes into it.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The flag true makes EventBus also check the superclass of SettingActivity. Each
        // SubscriberMethodInfo pairs a method name with the one event type it takes, and that name
        // must match a method declared in the class with exactly that parameter, or the later
        // lookup fails. Both methods here take EvenBusBean, so one posted EvenBusBean reaches
        // both.
        putIndex(new SimpleSubscriberInfo(com.gardetec.tc.features.settings.SettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("rxChangeCity", EvenBusBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("rxReceived", EvenBusBean.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.gardetec.tc.features.personal.RegistFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("rxRecevedSmsCode", EvenBusBean.class, ThreadMode.MAIN),
        }));

        // SmsReceiver, BaseActivity, CacheInterceptor and BaseFragment are the four entries whose
        // handler takes a String, so only posted String events reach them.
        putIndex(new SimpleSubscriberInfo(com.gardetec.tc.receiver.SmsReceiver.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", String.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.gardetec.tc.features.question.SearchActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("wxReceive", EvenBusBean.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.gardetec.tc.features.exam.ExamRealActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("rxRequestUpdateAndJump", EvenBusBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("rxRequestUpdate", EvenBusBean.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.gardetec.tc.base.BaseActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", String.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.gardetec.tc.base.BaseApplication.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("rxReceive", EvenBusBean.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.gardetec.tc.features.recharge.VipChargeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("wxReceive", EvenBusBean.class, ThreadMode.MAIN),
        }));

        // MainActivity and PersonalFragment both declare rxMsgX, so one posted EvenBusBean calls
        // both if both are registered.
        putIndex(new SimpleSubscriberInfo(com.gardetec.tc.features.main.MainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("rxMsgX", EvenBusBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("rxMsgRequestHideTmp", EvenBusBean.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.gardetec.tc.features.main.HomeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("rxStopRipple", EvenBusBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("wxReceive", EvenBusBean.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.gardetec.tc.features.question.QuestionDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("rxModifyPwd", EvenBusBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("rxPurchesOk", EvenBusBean.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.gardetec.tc.features.settings.SubjectManagerActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("rxReceived", EvenBusBean.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.gardetec.tc.features.exam.ExamEntryFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("rxReceived", EvenBusBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("rxNeedFreshScoreBack", EvenBusBean.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.gardetec.tc.features.personal.FindPwdActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("rxRecevedSmsCode", EvenBusBean.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.gardetec.tc.features.personal.PersonalInfoActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("modifyOk", EvenBusBean.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.gardetec.tc.features.main.PersonalFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("rxNotifyUpdate", EvenBusBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("rxMsgX", EvenBusBean.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.gardetec.tc.features.exam.ExamRealFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("rxChargeSuccess", EvenBusBean.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.gardetec.tc.manager.net.CacheInterceptor.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", String.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.gardetec.tc.features.exam.TikuEntryChildFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("rxNeedBack", EvenBusBean.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.gardetec.tc.features.personal.LoginRegistActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("finishIfLoginSuccess", EvenBusBean.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.gardetec.tc.base.BaseFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", String.class, ThreadMode.MAIN),
        }));

    }

    /**
     * A second call with the same class would replace the earlier entry, since the map keeps one
     * value per key.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Returns the stored record for that exact class, or null when the class was never put in
        // the map.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
