package com.gardetec.tc.features.main;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.gardetec.tc.R;
import com.gardetec.tc.base.BaseActivity;
import com.gardetec.tc.bean.EvenBusBean;
import com.gardetec.tc.bean.resp.BaseResp;
import com.gardetec.tc.bean.resp.MessageCountResp;
import com.gardetec.tc.engine.ParamGenerator;
import com.gardetec.tc.manager.net.OkHttpManager;
import com.white.commonlib.engine.DoubleClickExit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Map;

/**
 * 主页：题库、搜题、我的 三个标签
 */
public class MainActivity extends BaseActivity {

    private static final int[] TABS = {R.id.tab_exam, R.id.tab_search, R.id.tab_personal};

    private TextView msgBadge;
    private Fragment current;
    private int msgCount;
    private DoubleClickExit doubleClickExit;

    @Override
    public int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 缓存的 Fragment 属于上一个主页，换了宿主要重新创建
        FragmentManager.clear();
        doubleClickExit = new DoubleClickExit(this);
        msgBadge = findViewById(R.id.msg_badge);
        RadioGroup tabs = findViewById(R.id.main_tabs);
        tabs.setOnCheckedChangeListener((group, checkedId) -> {
            for (int i = 0; i < TABS.length; i++) {
                if (TABS[i] == checkedId) showTab(i);
            }
        });
        tabs.check(R.id.tab_exam);
    }

    private void showTab(int position) {
        Fragment fragment = FragmentManager.getFragment(position);
        // RadioGroup.check() reports the same tab twice
        if (fragment == current) return;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (current != null) ft.hide(current);
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(R.id.main_container, fragment);
        }
        // 立即提交，新建的“我的”页已注册事件，能收到未读提示
        ft.commitNow();
        current = fragment;
        rxPost("msg2PersonalFrag", msgCount > 0 ? "show" : "hide");
    }

    /**
     * 登录用户每次回到主页时取未读消息总数，游客不显示
     */
    @Override
    protected void onResume() {
        super.onResume();
        user = application.getUser_2();
        if (user == null) {
            showMsgCount(0);
            return;
        }
        Map<String, String> params = new ParamGenerator().genTemplateParam();
        params.put("userid", String.valueOf(user.getUserid()));
        params.put("token", user.getToken());
        String url = "https://api.learnhub.example/" + "BaDaYuan/BDY_USys_AppPushMsgCount.ashx";
        okManager.doPost(url, params, new OkHttpManager.ResultCallback<BaseResp<MessageCountResp>>() {
            @Override
            public void onError(String err, int errno, Exception ex) {
            }

            @Override
            public void onSuccess(BaseResp<MessageCountResp> resp) {
                showMsgCount(resp.data.pushCount);
            }
        });
    }

    /**
     * 主页角标显示未读数，并告知“我的”页
     */
    private void showMsgCount(int count) {
        msgCount = Math.max(0, count);
        msgBadge.setText(String.valueOf(msgCount));
        msgBadge.setVisibility(msgCount > 0 ? View.VISIBLE : View.GONE);
        rxPost("msg2PersonalFrag", msgCount > 0 ? "show" : "hide");
    }

    /**
     * 未读消息数变化，data 为增量
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rxMsgX(EvenBusBean bean) {
        if (!bean.isTag("msgs")) return;
        showMsgCount(msgCount + (int) bean.getData());
    }

    /**
     * 进入消息中心后隐藏角标
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rxMsgRequestHideTmp(EvenBusBean bean) {
        if (!bean.isTag("hideTmp")) return;
        msgBadge.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        doubleClickExit.onBackPressed();
    }
}
