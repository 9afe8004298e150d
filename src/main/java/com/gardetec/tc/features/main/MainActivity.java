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
import com.white.commonlib.engine.DoubleClickExit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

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
        ft.commit();
        current = fragment;
    }

    /**
     * 未读消息数变化，data 为增量
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rxMsgX(EvenBusBean bean) {
        if (!bean.isTag("msgs")) return;
        msgCount = Math.max(0, msgCount + (int) bean.getData());
        msgBadge.setText(String.valueOf(msgCount));
        msgBadge.setVisibility(msgCount > 0 ? View.VISIBLE : View.GONE);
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
