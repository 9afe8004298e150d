/*
 * Lists the notification channels for the current user and opens a channel's message list when a
 * row is tapped. Each onResume refreshes the user and calls requestList. requestList clears the
 * shared list and posts the user id and token; on a non-empty reply it appends the entries and
 * hands them to configAdapter. configAdapter builds the adapter and its layout once, and on later
 * loads only notifies it. The list object is created once in onCreate and never replaced, so the
 * adapter, the click handler and requestList all see the same rows.
 */
package com.gardetec.tc.features.notify;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gardetec.tc.R;
import com.gardetec.tc.base.BaseActivity;
import com.gardetec.tc.bean.notify.NotifyEntryBean;
import com.gardetec.tc.bean.resp.BaseResp;
import com.gardetec.tc.bean.resp.NotifyEntryWrapper;
import com.gardetec.tc.engine.ParamGenerator;
import com.gardetec.tc.features.notify.adapter.NotifyMsgEntryAdapter;
import com.gardetec.tc.manager.net.OkHttpManager;
import com.gardetec.tc.widget.EmptyRelativeLayout;
import com.white.commonlib.adapter.recycle.LinearLayoutDivider;
import com.white.commonlib.adapter.recycle.RecycleBaseAdapter;
import com.white.commonlib.utils.AppUtils;
import com.white.commonlib.widget.CustomToolbar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 公告类型入口
 */

public class NotifyEntryActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.notify)
    RecyclerView notify;

    NotifyMsgEntryAdapter adapter;
    List<NotifyEntryBean> list;

    @BindView(R.id.rl_empty)
    EmptyRelativeLayout rlNodata;

    @Override
    public int getContentView() {
        return R.layout.activity_notify_entry;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();

        list = new ArrayList<>();

        rxPost("hideTmp", "");
        rxPost("msg2PersonalFrag", "hide");
    }

    private Map<String, String> prepareParam() {
        Map<String, String> params = new ParamGenerator().genTemplateParam();
        String iden = params.get("iden");
        // Without a user, the request uses id "0" and a token from AppUtils.getParamSign over that
        // id and the template's "iden" value.
        String useridStr = user != null ? String.valueOf(user.getUserid()) : "0";
        String token = user != null ? user.getToken() : AppUtils.getParamSign(mContext, useridStr, iden);

        params.put("userid", useridStr);
        params.put("token", token);

        return params;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because this runs on every resume, the list is fetched again when the user returns from
        // a channel's message list.
        user = application.getUser_2();
        requestList();
    }

    private void requestList() {
        showProgress();

        // Cleared so that each reload replaces the rows rather than appending to them; the list is
        // told at once, since it may lay out before the response arrives.
        list.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        String url = "https://api.learnhub.example/" + "BaDaYuan/BDY_USys_AppPushMsgindex.ashx";
        okManager.doPost(url, prepareParam(), new OkHttpManager.ResultCallback<BaseResp<NotifyEntryWrapper>>() {
            @Override
            public boolean needVarifyResult() {
                return true;
            }

            @Override
            public void onError(String err, int errno, Exception ex) {
                hideProgress();
                // A null adapter means no load has ever succeeded, so the empty view is shown.
                // Once rows have been shown, the error only appears as a toast.
                if (NotifyEntryActivity.this.adapter == null) {
                    rlNodata.showNoData();
                } else {
                    toast(err);
                }
            }

            @Override
            public void onSuccess(BaseResp<NotifyEntryWrapper> baseResp) {
                hideProgress();
                NotifyEntryWrapper wrapper = baseResp.data;
                List<NotifyEntryBean> beans = wrapper.MsgList;
                // A null or empty MsgList counts as no data.
                if (beans != null && beans.size() > 0) {
                    rlNodata.hideNoData();
                    list.addAll(beans);
                    configAdapter();
                } else {
                    // With an adapter present, the empty view is left as it is, and the rows
                    // cleared in requestList stay cleared.
                    if (NotifyEntryActivity.this.adapter == null) {
                        rlNodata.showNoData();
                    }
                }
            }
        });
    }

    private void initToolbar() {
        toolbar.setNavigationOnClickListener(view -> finish());
    }

    private void configAdapter() {
        // The adapter is given the list itself, so later addAll calls show up after
        // notifyDataSetChanged without re-creating anything.
        if (adapter == null) {
            adapter = new NotifyMsgEntryAdapter(mContext, list);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            notify.setLayoutManager(layoutManager);
            notify.setAdapter(adapter);
            // 默认分割线
            LinearLayoutDivider dividerItemDecoration = new LinearLayoutDivider(mContext, DividerItemDecoration.VERTICAL);
            dividerItemDecoration.setDividerStyle(DividerItemDecoration.VERTICAL, getResources().getColor(R.color.PersonalDivider));
            notify.addItemDecoration(dividerItemDecoration);

            adapter.setOnItemClickListener(new RecycleBaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position, long id) {
                    // position indexes the same list the adapter displays, so the tapped row's
                    // bean is found directly.
                    NotifyEntryBean bean = list.get(position);
                    Intent intent = new Intent(mContext, NotifyMsgActivity.class);
                    // NotifyMsgActivity receives the channel's type as "channelMsgtype" and its
                    // title as "title".
                    intent.putExtra("channelMsgtype", bean.type);
                    intent.putExtra("title", bean.title);
                    startActivity(intent);
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
