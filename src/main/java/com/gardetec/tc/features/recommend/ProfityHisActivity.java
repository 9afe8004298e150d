/*
 * Paged list of earnings history records. page starts at 1. loadMore increments it and fetches,
 * onRefresh resets it to 1 and empties the list before fetching, and loadSuccess appends each
 * returned page to the list the adapter displays. loadFailed steps page back, so the next
 * load-more asks for the same page again.
 */
package com.gardetec.tc.features.recommend;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.gardetec.tc.R;
import com.gardetec.tc.base.BaseMvpActivity;
import com.gardetec.tc.bean.recommend.ProfityHisWrapper;
import com.gardetec.tc.bean.user.StorageUser;
import com.gardetec.tc.engine.DefaultRecycleViewSetter;
import com.gardetec.tc.mvp_p.BasePresenter;
import com.gardetec.tc.mvp_p.recommend.ProfityHisPresent;
import com.gardetec.tc.mvp_v.recommend.IProfityHisView;
import com.white.commonlib.adapter.recycle.OnLoadMoreListener;
import com.white.commonlib.widget.CustomToolbar;
import com.white.commonlib.widget.NewSwipeRefresh;

import java.util.ArrayList;
import java.util.List;

public class ProfityHisActivity extends BaseMvpActivity implements IProfityHisView, OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.swipe)
    NewSwipeRefresh swipe;
    private ProfityHisAdapter adapter;
    /**
     * The adapter holds this same instance, so every change here must be followed by
     * notifyDataSetChanged.
     */
    private List<ProfityHisWrapper.TGMoneyLogListBean> list;
    /**
     * 1-based page sent to the presenter; only loadMore, onRefresh and loadFailed change it.
     */
    int page = 1;

    @Override
    public BasePresenter getPresenter() {
        return new ProfityHisPresent();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar.setNavigationOnClickListener((view) -> finish());
        initView();
    }

    private void initView() {
        // Created before the adapter because the adapter is handed this exact list.
        list = new ArrayList<>();
        swipe.setOnRefreshListener(this);
        adapter = new ProfityHisAdapter(mContext, list);
        new DefaultRecycleViewSetter(mContext, recycle, adapter).set();
        adapter.setOnLoadMoreListener(this);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_profity_his;
    }

    @Override
    public void requestData() {
        ((ProfityHisPresent) presenter).getData(page);
    }

    @Override
    public void loadSuccess(Object o, Object o2) {
        hideProgress();
        swipe.setRefreshing(false);
        // The load-more footer is reset on every success, even when the payload has no records.
        adapter.setLoadSuccess();
        if (o instanceof ProfityHisWrapper) {
            ProfityHisWrapper profityHisWrapper = (ProfityHisWrapper) o;
            List<ProfityHisWrapper.TGMoneyLogListBean> gMoneyLogList = profityHisWrapper.TGMoneyLogList;
            // A null record list leaves the rows unchanged; an empty one appends nothing.
            if (gMoneyLogList != null) {
                list.addAll(gMoneyLogList);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void loadFailed(int i, String s, Object o, Throwable throwable) {
        hideProgress();
        swipe.setRefreshing(false);
        adapter.setLoadFailed();
        // Example: loading more from page 2 sets page to 3; if that fails, page returns to 2, and
        // the next load-more asks for 3 again. The floor of 1 keeps a failed refresh at page 1.
        if (page > 1) {
            page--;
        }
    }

    @Override
    public StorageUser getUser_2() {
        return user;
    }

    @Override
    public void loadMore() {
        page++;
        requestData();
    }

    @Override
    public void onRefresh() {
        page = 1;
        // Clearing and notifying before the request removes the old rows at once, so page 1 is not
        // appended after stale entries.
        list.clear();
        adapter.notifyDataSetChanged();
        requestData();
    }
}
