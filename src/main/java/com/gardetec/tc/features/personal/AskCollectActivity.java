package com.gardetec.tc.features.personal;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardetec.tc.R;
import com.gardetec.tc.base.BaseActivity;
import com.gardetec.tc.bean.question.AskCollectBean;
import com.gardetec.tc.bean.resp.AskCollectBeanWrapper;
import com.gardetec.tc.bean.resp.BaseResp;
import com.gardetec.tc.engine.ParamGenerator;
import com.gardetec.tc.features.personal.adapter.AskCollectAdapter;
import com.gardetec.tc.features.question.QuestionDetailActivity;
import com.gardetec.tc.manager.net.OkHttpManager;
import com.gardetec.tc.widget.BaseDialog;
import com.white.commonlib.adapter.recycle.LinearLayoutDivider;
import com.white.commonlib.adapter.recycle.OnLoadMoreListener;
import com.white.commonlib.adapter.recycle.RecycleBaseAdapter;
import com.white.commonlib.manager.LogManager;
import com.white.commonlib.widget.CustomToolbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AskCollectActivity extends BaseActivity implements OnLoadMoreListener {


    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.delete)
    ImageView ivDelete;
    @BindView(R.id.edit)
    TextView tvEdit;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    @BindView(R.id.rl_nodata)
    LinearLayout rlNodata;

    private OkHttpManager okManager;
    private List<AskCollectBean> collectList;
    private AskCollectAdapter adapter;
    private List<AskCollectBean> prepareDeleteList;

    private int page;

    @Override
    public int getContentView() {
        return R.layout.activity_ask_collect;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();

        okManager = OkHttpManager.getInstance();
        collectList = new ArrayList<>();
        prepareDeleteList = new ArrayList<>();
        page = 1;

        if (user == null) {
            rlNodata.setVisibility(View.VISIBLE);
            tvEdit.setVisibility(View.GONE);
        } else {
            requestSubjectList(); //第一次进入，加载分页数据
        }
    }

    //分页加载收集的数据
    private void requestSubjectList() {
        showProgress();
        okManager.doPost("https://api.asksite.example/" + "ask/Ask_Collect_MySavaItems.ashx", prepareParam(),
                new OkHttpManager.ResultCallback<BaseResp<AskCollectBeanWrapper>>() {
                    @Override
                    public void onError(String url, int code, Exception e) {
                        hideProgress();
                        if (page > 1) {//请求失败，回退到上一页
                            page--;
                        } else { //现在已经是真实的第一页
                            page = 1; //保持第一页
                        }
                        hideProgress();
                        if (adapter == null || collectList.size() == 0) { //一条数据都没有
                            rlNodata.setVisibility(View.VISIBLE);
                            tvEdit.setVisibility(View.GONE);
                        } else { //还有数据
                            adapter.setLoadFailed();
                        }
                    }

                    @Override
                    public boolean needVarifyResult() {
                        return true;
                    }

                    @Override
                    public void onSuccess(BaseResp<AskCollectBeanWrapper> baseResp) {
                        hideProgress();
                        List<AskCollectBean> askCollectList = baseResp.data.askCollectList;
                        if (askCollectList != null && askCollectList.size() > 0) { //加载数据成功
                            int start = collectList.size();
                            collectList.addAll(askCollectList);
                            configAdapter(start);
                        } else { //没有更多数据
                            if (adapter == null || collectList.size() == 0) { //一条数据都没有
                                rlNodata.setVisibility(View.VISIBLE);
                                tvEdit.setVisibility(View.GONE);
                                ivDelete.setVisibility(View.GONE);
                            } else { //还有数据
                                adapter.setDataDrain();
                            }
                        }
                    }
                });
    }


    private void configAdapter(int start) {
        if (adapter == null) {
            adapter = new AskCollectAdapter(mContext, collectList);
            LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            recycle.setLayoutManager(manager);
            recycle.setAdapter(adapter);
            LinearLayoutDivider divider = new LinearLayoutDivider(mContext, 1);
            divider.setDividerStyle(35, getResources().getColor(R.color.transparent)); //透明分隔
            recycle.addItemDecoration(divider);
            adapter.setOnLoadMoreListener(this);
            adapter.setLoadSuccess();
            adapter.setOnItemClickListener(new RecycleBaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, long id) {
                    if (adapter.isEdting()) { //无法进入详情，只能勾选and去掉勾选
                        AskCollectBean bean = collectList.get(position);
                        boolean flag = !bean.isSelected;
                        bean.isSelected = flag;
                        if (flag) {
                            if (!prepareDeleteList.contains(bean)) { //选中
                                prepareDeleteList.add(bean);
                            }
                        } else { //取消选中
                            if (prepareDeleteList.contains(bean)) {
                                prepareDeleteList.remove(bean);
                            }
                        }
                        adapter.notifyItemChanged(position);
                    } else { //进入详情
                        Intent intent = new Intent(mContext, QuestionDetailActivity.class);
                        intent.putExtra("qid", String.valueOf(collectList.get(position).askid));
                        startActivity(intent);
                    }
                }
            });
        } else {
            adapter.setLoadSuccess();
            adapter.notifyDataSetChanged();
        }
    }

    private Map<String, String> prepareParam() {
        Map<String, String> params = new HashMap<>();
        params.put("userid", String.valueOf(user.getUserid()));
        params.put("page", String.valueOf(page));
        params.put("iden", getDeviceToken());
        params.put("type", getDeviceModel());
        params.put("token", user.getToken());
        return params;
    }


    @Override
    protected void onResume() {
        super.onResume();
        user = application.getUser_2();
    }

    private void initToolbar() {
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    @OnClick({R.id.delete, R.id.edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.delete:
                doDelete();
                break;
            case R.id.edit:
                doSelectAll();
                break;
        }
    }

    //在编辑状态下才能执行删除
    private void doDelete() {
        if (prepareDeleteList.size() > 0) {
            BaseDialog.Builder builder = new BaseDialog.Builder(mContext, R.style.ShareDialogStyle);
            builder.setTitle("删除警告")
                    .setMessage("确认删除？")
                    .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //执行删除
                            String delIds = getIdsFromList(prepareDeleteList);
                            LogManager.e("待删除的ids = " + delIds);
                            deleteErrorSubject(delIds);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }
    }

    private String getIdsFromList(List<AskCollectBean> prepareDeleteList) {
        StringBuffer sb = new StringBuffer();
        for (AskCollectBean bean : prepareDeleteList) {
            sb.append(bean.id + ",");
        }
        sb.delete(sb.length() - 1, sb.length());
        return sb.toString();
    }

    private void doSelectAll() {
        if (adapter != null) {
            if (adapter.isEdting()) {
                if (!adapter.isSelectedAll()) {
                    tvEdit.setText("取消全选");
                    adapter.setSelectedAll(true);
                    for (AskCollectBean bean : collectList) {
                        bean.isSelected = true; //全部选中
                    }
                    prepareDeleteList.clear();
                    prepareDeleteList.addAll(collectList);
                } else {
                    tvEdit.setText("全选");
                    adapter.setSelectedAll(false);
                    for (AskCollectBean bean : collectList) {
                        bean.isSelected = false; //全部取消
                    }
                    prepareDeleteList.clear();
                }
                adapter.notifyDataSetChanged();
            } else { //进入编辑状态
                adapter.edit(true);
                tvEdit.setText("全选");
                ivDelete.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void deleteErrorSubject(String ids) {
        showProgress();
        okManager.doPost("https://api.asksite.example/" + "ask/Ask_Collect_MySavaItemsDel.ashx",
                new ParamGenerator(this).genParam(user, "userid", String.valueOf(user.getUserid()), "ids", ids),
                new OkHttpManager.ResultCallback<BaseResp<String>>() {
                    @Override
                    public void onError(String url, int code, Exception e) {
                        hideProgress();
                        toast(url);
                    }

                    @Override
                    public void onSuccess(BaseResp<String> baseResp) {
                        hideProgress();
                        for (int i = 0; i < prepareDeleteList.size(); i++) {
                            AskCollectBean bean = prepareDeleteList.get(i);
                            if (collectList.contains(bean)) {
                                collectList.remove(bean);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        prepareDeleteList.clear();
                        toast("删除成功");
                        if (adapter.isSelectedAll()) {
                            doSelectAll(); //切换全选状态
                        }
                        if (collectList.size() == 0) {
                            page = 1;
                            requestSubjectList();//重新请求
                        }
                    }
                });
    }

    @Override
    public void loadMore() {
        page++;
        requestSubjectList();
    }

    @Override
    public void onBackPressed() {
        if (adapter != null && adapter.isEdting()) {
            exitEditMode();
        } else {
            super.onBackPressed();
        }
    }

    //恢复整体到初始状态
    private void exitEditMode() {
        tvEdit.setText("编辑");
        ivDelete.setVisibility(View.GONE);
        adapter.edit(false);
        adapter.setSelectedAll(false);
        adapter.notifyDataSetChanged();
        prepareDeleteList.clear();
    }
}
