/*
 * Shows a paged news list with pull-to-refresh and load-more, getting pages from the presenter and
 * opening the article screen for a tapped item. onRefresh asks for page 1 as a refresh, and
 * loadMore asks for the next page as an append. The presenter answers through loadSuccess or
 * loadFailed with that same flag, which decides whether the list is replaced or extended. The
 * datas list is shared with the adapter, so it is changed in place and then announced with
 * notifyDataSetChanged.
 */
package com.gardetec.tc.features.news;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.gardetec.tc.R;
import com.gardetec.tc.base.BaseMvpActivity;
import com.gardetec.tc.bean.news.ListBean;
import com.gardetec.tc.engine.DefaultRecycleViewSetter;
import com.gardetec.tc.features.news.adapter.NewsListAdapter;
import com.gardetec.tc.mvp_p.BasePresenter;
import com.gardetec.tc.mvp_p.news.NewsListPresenter;
import com.gardetec.tc.mvp_v.news.INewsListView;
import com.gardetec.tc.widget.EmptyRelativeLayout;
import com.white.commonlib.adapter.recycle.OnLoadMoreListener;
import com.white.commonlib.widget.CustomToolbar;
import com.white.commonlib.widget.NewSwipeRefresh;

import java.util.ArrayList;
import java.util.List;

public class NewsListActivity extends BaseMvpActivity implements INewsListView, OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;

    @BindView(R.id.swipe)
    NewSwipeRefresh swipe;

    @BindView(R.id.recycle_news)
    RecyclerView recycleNews;

    @BindView(R.id.empty_rl)
    EmptyRelativeLayout emptyRl;

    private List<ListBean> datas;

    private NewsListAdapter adapter;

    @Override
    public void requestData() {
        super.requestData();
        swipe.setRefreshing(true);
    }

    @Override
    public BasePresenter getPresenter() {
        return new NewsListPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toolbar.setNavigationOnClickListener(v -> finish());
        swipe.setOnRefreshListener(this);

        datas = new ArrayList<>();
        swipe.setColorSchemeColors(getResources().getColor(R.color.main));
    }

    @Override
    public void loadSuccess(List<ListBean> response, Object isRefresh) {
        // isRefresh must be a Boolean; any other object fails this cast, and null fails unboxing.
        boolean isShouldRefresh = (boolean) isRefresh;
        if (swipe != null) {
            swipe.setRefreshing(false);
        }
        if (response != null && response.size() > 0) {
            emptyRl.hideNoData();
            if (isShouldRefresh) {
                datas.clear();
            }
            datas.addAll(response);
            configAdapter(isShouldRefresh);
        } else {
            // An empty first page shows the empty view, while an empty later page tells the
            // adapter there is no more data.
            if (isShouldRefresh) {
                emptyRl.showNoData();
            } else {
                if (adapter != null) {
                    adapter.setDataDrain();
                }
            }
        }
    }

    private void configAdapter(boolean isShouldRefresh) {
        if (adapter == null) {
            // The adapter is built once over datas itself, so later clears and appends reach it
            // without a new adapter.
            adapter = new NewsListAdapter(mContext, datas);
            DefaultRecycleViewSetter setter = new DefaultRecycleViewSetter(mContext, recycleNews, adapter);
            setter.setDiverStyle(0, 1).set();
            adapter.setOnLoadMoreListener(this);
            adapter.setOnItemClickListener((view, position, id) -> {
                // Negative positions are ignored, so datas.get is never called with them.
                if (position >= 0) {
                    Intent intent = new Intent(mContext, NewsContentActivity.class);
                    intent.putExtra("nid", datas.get(position).id);
                    startActivity(intent);
                }
            });
        } else {
            if (isShouldRefresh) {
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyDataSetChanged();
            }
        }
        // Reports the finished load to the adapter after every non-empty page, the first one
        // included.
        adapter.setLoadSuccess();
    }

    @Override
    public void loadFailed(int code, String msg, Object isRefresh, Throwable e) {
        if (swipe != null) {
            swipe.setRefreshing(false);
        }
        boolean isShouldRefresh = (boolean) isRefresh;
        if (!isShouldRefresh) {
            // Rolls back the page counter so the next loadMore asks for the same page; e.g.
            // loading page 3 fails, page returns to 2, and the retry requests 3 again.
            page--;
        }
        if (adapter == null) {
            emptyRl.showNoData();
        } else {
            if (isShouldRefresh) {
                emptyRl.showNoData();
            } else {
                adapter.setLoadFailed();
            }
        }
    }

    @Override
    public void loadMore() {
        page++;
        ((NewsListPresenter) presenter).getList(page, false);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_news_list;
    }

    /**
     * Current page number: 1 after a refresh, one more for each loadMore, and one less when an
     * append fails.
     */
    int page;

    @Override
    public void onRefresh() {
        page = 1;
        ((NewsListPresenter) presenter).getList(page, true);
    }
}
