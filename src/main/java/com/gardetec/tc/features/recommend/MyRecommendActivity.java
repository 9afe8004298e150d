/*
 * Lists referral entries in an ExpandableListView inside a SwipeToLoadLayout, fetching pages
 * through MyRecommendPresent. Pulling down calls onRefresh, which sets page to 1, clears the list
 * and fetches. Pulling up calls onLoadMore, which raises page and fetches. requestData fetches the
 * current page as it is. Results arrive in loadSuccess, which appends rows, or loadFailed, which
 * steps page back. The my_profit view opens MyProfitActivity.
 */
package com.gardetec.tc.features.recommend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.gardetec.tc.R;
import com.gardetec.tc.base.BaseMvpActivity;
import com.gardetec.tc.bean.recommend.MyRecommendWrapper;
import com.gardetec.tc.bean.user.StorageUser;
import com.gardetec.tc.mvp_p.BasePresenter;
import com.gardetec.tc.mvp_p.recommend.MyRecommendPresent;
import com.gardetec.tc.mvp_v.recommend.IMyRecommendView;
import com.gardetec.tc.widget.LoadMoreFooterView;
import com.gardetec.tc.widget.RefreshHeaderView;

import java.util.ArrayList;
import java.util.List;

public class MyRecommendActivity extends BaseMvpActivity implements IMyRecommendView , OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.rl_back)
    ImageView rlBack;
    @BindView(R.id.my_profit)
    TextView myProfit;
    @BindView(R.id.swipe_target)
    ExpandableListView swipe_target;
    @BindView(R.id.swipe)
    SwipeToLoadLayout swipe;
    @BindView(R.id.swipe_refresh_header)
    RefreshHeaderView swipeRefreshHeader;
    @BindView(R.id.swipe_load_more_footer)
    LoadMoreFooterView swipeLoadMoreFooter;
    private MyRecommendAdapter adapter;
    /**
     * Shared with the adapter; rows are appended on success and cleared on refresh, each time
     * followed by a notify call.
     */
    private ArrayList<MyRecommendWrapper.TGTuijianListBean> list;
    /**
     * Last page requested; it starts at 1.
     */
    int page =1;
    @Override
    public int getContentView() {
        return R.layout.activity_my_recommend;
    }

    @Override
    public BasePresenter getPresenter() {
        return new MyRecommendPresent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swipe.setOnRefreshListener(this);
        swipe.setOnLoadMoreListener(this);
        list=new ArrayList<>();
        adapter=new MyRecommendAdapter(this,list);
        // The adapter is given the same list, so changes to list appear after
        // notifyDataSetChanged.
        swipe_target.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        // Nothing is fetched here; fetching starts from requestData, onRefresh or onLoadMore.
        super.onResume();
    }

    @OnClick({R.id.rl_back, R.id.my_profit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.my_profit:
                startActivity(new Intent(this, MyProfitActivity.class));
                break;
        }
    }

    @Override
    public void loadSuccess(Object wrapper, Object extra) {
        hideProgress();
        // Expects a non-null MyRecommendWrapper; the result is cast without a check.
        MyRecommendWrapper wrapper1=(MyRecommendWrapper)wrapper;
        List<MyRecommendWrapper.TGTuijianListBean>list1= wrapper1.TGTuijianList;
        if(list1!=null){
            list.addAll(list1);
        }
        // Called even when no rows arrived, so any clear made by onRefresh still shows.
        adapter.notifyDataSetChanged();
        // The same callback answers both a refresh and a load-more, so both indicators are
        // stopped.
        swipe.setRefreshing(false);
        swipe.setLoadingMore(false);
    }

    @Override
    public void loadFailed(int requestCode, String result, Object wrapper, Throwable throwable) {
        // Example: a failed page 4 sets page back to 3, so the next pull-up asks for 4 again. Page
        // 1 stays at 1.
        if (page > 1) {
            page--;
        }
        swipe.setRefreshing(false);
        swipe.setLoadingMore(false);
        hideProgress();
    }

    @Override
    public StorageUser getUser_2() {
        return user;
    }

    @Override
    public void requestData() {
        getData();
    }

    @Override
    public void onRefresh() {
        page = 1;
        // Old rows are removed before the request; the list is told at once, since it may lay out
        // before the response arrives.
        list.clear();
        adapter.notifyDataSetChanged();
        getData();
    }

    @Override
    public void onLoadMore() {
        // Raised before the request; loadFailed undoes this if the page does not arrive.
        page++;
        getData();
    }

    public void getData() {
        ((MyRecommendPresent) presenter).getData(page);
    }
}
