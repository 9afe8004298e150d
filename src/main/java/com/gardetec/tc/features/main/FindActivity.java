/*
 * Shows a pull-to-refresh list of news items and opens the tapped one. The presenter reports each
 * load through loadSuccess or loadFailed, which stop the spinner and switch between the list and
 * the no-data view. The datas list is cleared and refilled in place on every successful load, and
 * the click handler reads items from it by position, so taps always see the latest result. Swiping
 * down calls the presenter's getList again.
 */
package com.gardetec.tc.features.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.gardetec.tc.R;
import com.gardetec.tc.base.BaseMvpActivity;
import com.gardetec.tc.bean.news.FindNewsBean;
import com.gardetec.tc.features.main.adapter.FindAdapter;
import com.gardetec.tc.features.news.NewsContentActivity;
import com.gardetec.tc.features.recharge.VipChargeActivity;
import com.gardetec.tc.mvp_p.BasePresenter;
import com.gardetec.tc.mvp_p.main.FindPresenter;
import com.gardetec.tc.mvp_v.main.IFindView;
import com.gardetec.tc.widget.BaseDialog;
import com.gardetec.tc.widget.EmptyRelativeLayout;
import com.white.commonlib.adapter.recycle.RecycleBaseAdapter;
import com.white.commonlib.utils.AppUtils;
import com.white.commonlib.widget.CustomToolbar;
import com.white.commonlib.widget.NewSwipeRefresh;

import java.util.ArrayList;
import java.util.List;

public class FindActivity extends BaseMvpActivity implements IFindView, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.recycle_news)
    RecyclerView recycleNews;
    @BindView(R.id.empty_rl)
    EmptyRelativeLayout emptyRl;
    @BindView(R.id.swipe)
    NewSwipeRefresh swipe;

    /**
     * Created once in onCreate and reused for every load.
     */
    List<FindNewsBean> datas;
    FindAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar.setNavigationOnClickListener(v -> finish());

        datas = new ArrayList<>();

        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(getResources().getColor(R.color.main));
        // The spinner shows from the start and is turned off only by loadSuccess or loadFailed.
        swipe.setRefreshing(true);
    }

    @Override
    public int getContentView() {
        return R.layout.frag_find;
    }

    @Override
    public BasePresenter getPresenter() {
        return new FindPresenter();
    }

    @Override
    public void loadSuccess(List<FindNewsBean> newsBeans, Object o) {
        // The bound views can be null after unbinding, so each view access is guarded.
        if (swipe != null) {
            swipe.setRefreshing(false);
        }
        // Clearing first and notifying at once empties the list, even when the new result is
        // empty. For example, 5 items followed by a refresh that returns none leaves 0 rows and
        // the no-data view.
        datas.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (newsBeans != null && newsBeans.size() > 0) {
            if (emptyRl != null) {
                emptyRl.hideNoData();
            }
            datas.addAll(newsBeans);
            configAdapter();
        } else {
            if (emptyRl != null) {
                emptyRl.showNoData();
            }
        }
    }

    /**
     * The first non-empty result creates the adapter, the vertical layout manager and the click
     * listener. Later results only notify the existing adapter, so the listener is attached once.
     */
    private void configAdapter() {
        if (adapter == null) {
            adapter = new FindAdapter(mContext, datas);
            LinearLayoutManager llm = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
            recycleNews.setLayoutManager(llm);
            recycleNews.setAdapter(adapter);

            adapter.setOnItemClickListener(new RecycleBaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, long id) {
                    // The position is looked up in datas at click time. Negative positions are
                    // ignored. Types other than 0 to 3 do nothing.
                    if (position >= 0) {
                        FindNewsBean bean = datas.get(position);
                        int type = bean.type;
                        // type 0 opens the in-app article, types 1-3 open the link in a browser
                        if (type == 0) {
                            Intent intent = new Intent(mContext, NewsContentActivity.class);
                            // The news id is passed under the "nid" key for the article screen.
                            intent.putExtra("nid", bean.id);
                            startActivity(intent);
                        } else if (type == 1 || type == 2 || type == 3) {
                            AppUtils.jumpToBroswer(mContext, bean.href);
                        }
                    }
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadFailed(int i, String s, Object data, Throwable throwable) {
        if (swipe != null) {
            swipe.setRefreshing(false);
        }
        if (emptyRl != null) {
            emptyRl.showNoData();
        }
        toast(s);
    }

    /**
     * Builds a dialog with the given message. The positive button starts VipChargeActivity and the
     * negative button dismisses the dialog.
     */
    private void popVipCharge(String msg) {
        new BaseDialog.Builder(mContext, R.style.ShareDialogStyle)
                .setTitle("充值提示")
                .setMessage(msg)
                .setPositiveButton("立即开通", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(mContext, VipChargeActivity.class));
                    }
                })
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .show();
    }

    @Override
    public void onRefresh() {
        ((FindPresenter) presenter).getList();
    }
}
