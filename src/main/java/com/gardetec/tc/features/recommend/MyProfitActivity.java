/*
 * Shows the profit totals and a paged list of money log rows, loaded through MyProfitPresent. Each
 * resume calls onRefresh, which sets page to 1, empties the shared list and requests that page.
 * Reaching the list end calls loadMore, which raises page and requests again. Answers come back to
 * loadSuccess, which fills the totals and appends rows, or to loadFailed, which steps page back.
 * The list object is shared with the adapter, and each change to it is followed by a notify call.
 */
package com.gardetec.tc.features.recommend;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardetec.tc.R;
import com.gardetec.tc.base.BaseMvpActivity;
import com.gardetec.tc.bean.recommend.MyProfitWrapper;
import com.gardetec.tc.bean.user.StorageUser;
import com.gardetec.tc.engine.DefaultRecycleViewSetter;
import com.gardetec.tc.mvp_p.BasePresenter;
import com.gardetec.tc.mvp_p.recommend.MyProfitPresent;
import com.gardetec.tc.mvp_v.recommend.IMyProfitView;
import com.white.commonlib.adapter.recycle.OnLoadMoreListener;
import com.white.commonlib.widget.NewSwipeRefresh;

import java.util.ArrayList;
import java.util.List;

public class MyProfitActivity extends BaseMvpActivity implements IMyProfitView, OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rl_back)
    ImageView rlBack;
    @BindView(R.id.tx_history)
    TextView txHistory;
    @BindView(R.id.expect_price)
    TextView expectPrice;
    @BindView(R.id.cur_price)
    TextView curPrice;
    @BindView(R.id.all_money)
    TextView allMoney;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.bottom_cur_price)
    TextView bottomCurPrice;
    @BindView(R.id.qx_now)
    TextView qxNow;
    @BindView(R.id.swipe)
    NewSwipeRefresh swipe;
    /**
     * Number of the last page requested; it starts at 1 and is moved by onRefresh, loadMore and
     * loadFailed.
     */
    int page =1;
    /**
     * Owned here and handed to the adapter; rows are only added or cleared in this class.
     */
    private List<MyProfitWrapper.TGMoneyLogListBean> list;
    private MyProfitAdapter adapter;


    @Override
    public int getContentView() {
        return R.layout.activity_my_profit;
    }

    @Override
    public BasePresenter getPresenter() {
        return new MyProfitPresent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        swipe.setOnRefreshListener(this);
        list = new ArrayList<>();
        adapter = new MyProfitAdapter(mContext, list);
        new DefaultRecycleViewSetter(mContext, recycle, adapter).set();
        // The adapter calls loadMore through this listener when more rows are wanted.
        adapter.setOnLoadMoreListener(this);
    }

    /**
     * Requests whatever page currently holds, so callers set page before calling.
     */
    public void getData() {
        ((MyProfitPresent) presenter).getData(page);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, and reloads from page 1
        // in place of the rows shown.
        onRefresh();
    }

    @Override
    public void loadSuccess(Object wrapper, Object extra) {
        // All three loading indicators are stopped before the type check, so they stop even when
        // the result is not usable.
        hideProgress();
        swipe.setRefreshing(false);
        adapter.setLoadSuccess();
        // If the result is null or of another type, nothing else changes: the totals and rows stay
        // as they were.
        if(wrapper!=null&&wrapper instanceof MyProfitWrapper){
            MyProfitWrapper wrapper1=(MyProfitWrapper)wrapper;
            allMoney.setText(String.valueOf(wrapper1.allmoney));
            expectPrice.setText(String.valueOf(wrapper1.yjmoney));
            curPrice.setText(String.valueOf(wrapper1.txmoney));
            // For txmoney 12.5 the text is the 4-character label plus "12.5", so the span covers
            // indices 4 to 8.
            String  tx = "可提现："+wrapper1.txmoney;
            SpannableString spannableString = new SpannableString(tx);
            ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
            // colour the amount after the 4-character label red
            spannableString.setSpan(span, 4, tx.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            bottomCurPrice.setText(spannableString);
            List<MyProfitWrapper.TGMoneyLogListBean>list1=wrapper1.TGMoneyLogList;
            // A null log list leaves the rows untouched. A page is added after the rows shown;
            // a reload from page 1 (onRefresh) has cleared them first.
            if(list1!=null){
                // Example: after page 1 gave 10 rows and page 2 gives 10 more, the list holds 20
                // rows in request order.
                list.addAll(list1);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void loadFailed(int requestCode, String result, Object wrapper, Throwable throwable) {
        hideProgress();
        swipe.setRefreshing(false);
        adapter.setLoadFailed();
        // Lets the next loadMore ask for the same page again: if page 3 fails, page goes back to 2
        // and the next load asks for 3. A failed page 1 stays at 1.
        if (page > 1) {
            page--;
        }
    }

    @Override
    public StorageUser getUser_2() {
        return user;
    }

    @OnClick({R.id.qx_now, R.id.rl_back, R.id.tx_history})
    public void onViewClicked(View view) {
        // Each bound id has its own case; the back view closes the screen and the other two open
        // new screens.
        switch (view.getId()) {
            case R.id.qx_now:
                startActivity(new Intent(this, ProfitNowActivity.class));
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.tx_history:
                startActivity(new Intent(this, ProfityHisActivity.class));
                break;
        }
    }

    @Override
    public void loadMore() {
        // The page is raised before the request; loadFailed lowers it again if that page does not
        // arrive.
        page++;
        getData();
    }

    @Override
    public void onRefresh() {
        page = 1;
        // Old rows are removed before the request, so page 1 starts from empty. The adapter is
        // told at once, so the list does not show rows that are gone while the answer is on its way.
        list.clear();
        adapter.notifyDataSetChanged();
        getData();
    }
}
