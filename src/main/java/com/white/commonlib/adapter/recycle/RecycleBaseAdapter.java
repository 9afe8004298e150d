/*
 * Base RecyclerView adapter that wraps a subclass's data list with an optional header row at
 * position 0 and a load-more footer after the last data row, and starts paging when the footer is
 * bound. onAttachedToRecyclerView records which layout manager is in use, so the header and footer
 * can span a full row and the last completely visible position can be read. getItemCount and
 * getItemViewType map adapter positions onto data indices. Binding the footer drives a small state
 * machine (DEFAULT, LOADING, FAILED, DATA_DRAIN) that callers advance through setLoadSuccess,
 * setLoadFailed and setDataDrain, which are forwarded to the last bound footer holder.
 */
package com.white.commonlib.adapter.recycle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.List;

public abstract class RecycleBaseAdapter<T> extends RecyclerView.Adapter {
    /**
     * Reserved view types at the extreme int values; getCustomViewType must return other values,
     * or data rows would be treated as footer or header.
     */
    private final int MORE_TYPE = Integer.MAX_VALUE; // 设置头和加载更多的viewType
    private final int HEADER_TYPE = Integer.MIN_VALUE;
    public static final int LOADING = 0;
    public static final int DEFAULT = 1;
    public static final int FAILED = 2;
    public static final int DATA_DRAIN = 3;
    /**
     * 0 for LinearLayoutManager, 1 for GridLayoutManager, 2 for StaggeredGridLayoutManager; set in
     * onAttachedToRecyclerView and used to pick which cached manager to query.
     */
    private int layoutManagerType;
    private boolean dataNotFull; // 数据是否充满屏幕

    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private RecyclerView.OnScrollListener scrollListener;
    private BaseLoadMoreViewHolder moreHolder;
    /**
     * Adapter position of the last data row when it was bound, or -1 once the scroll listener has
     * consumed it.
     */
    private int currentPosition;
    /**
     * Only a move from DEFAULT into LOADING fires loadMore, so callers must reset the state after
     * each page arrives.
     */
    private int state = DEFAULT; // 默认状态
    protected Context mContext;

    public interface OnItemClickListener {
        void onItemClick(View v, int pos, long id);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View v, int pos, long id);
    }

    public RecycleBaseAdapter(Context context, List<T> data) {
        mContext = context;
        this.data = data;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Grids get full-width header and footer through the SpanSizeLookup, so only staggered
        // grids need per-view full-span flags.
        if (layoutManagerType != 2) { // 不是StaggeredGridLayoutManager
            return;
        }
        // 如果是头部或底部view，则展开一整行
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(holder.getItemViewType() == MORE_TYPE || holder.getItemViewType() == HEADER_TYPE);
        }
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // 当layoutManager为空时，抛出异常
        if (recyclerView.getLayoutManager() == null) {
            // onAttachedToRecyclerView runs when the adapter is set, so the layout manager must be
            // installed on the RecyclerView before setAdapter.
            throw new IllegalArgumentException("LayoutManager can't be null");
        }

        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        // GridLayoutManager is tested before LinearLayoutManager because it extends it; swapping
        // the order would treat grids as plain lists.
        if (lm instanceof GridLayoutManager) {
            layoutManagerType = 1;  // GridLayoutManager
            gridLayoutManager = (GridLayoutManager) lm;

            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // 如果是头部或底部，占一行
                    int type = getItemViewType(position);
                    // Example: with 3 spans, the header and footer return 3 and each data row
                    // returns 1, so they occupy a whole row.
                    return (type == MORE_TYPE || type == HEADER_TYPE) ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        } else if (lm instanceof LinearLayoutManager) {
            layoutManagerType = 0;
            linearLayoutManager = (LinearLayoutManager) lm;
        } else if (lm instanceof StaggeredGridLayoutManager) {
            layoutManagerType = 2;
            staggeredGridLayoutManager = (StaggeredGridLayoutManager) lm;
        }
        // Removed again in onDetachedFromRecyclerView, so attaching the adapter again does not
        // stack listeners.
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!needLoadMoreSupport()) {
                    return;
                }
                // 如果当前是底部Position
                int beforeLastPos;
                // With both a header and a footer, the last data row sits at adapter position
                // data.size() (3 items give rows 1 to 3); otherwise it is at data.size() - 1.
                if (isHeaderAndMoreSuppport()) {
                    beforeLastPos = data.size();
                } else {
                    beforeLastPos = data.size() -1;
                }
                // Resetting currentPosition to -1 makes this check run once per bind of the last
                // data row instead of on every scroll event.
                if (currentPosition == beforeLastPos) {
                    currentPosition = -1;
                    int lastVisPos = getLastVisiblePosition();
                    // 判断列表数据是否没有填满屏幕
                    switch (layoutManagerType) {
                        case 0:
                        case 2:
                            dataNotFull = (lastVisPos == beforeLastPos);
                            break;
                        // The grid case compares one position earlier than the list and staggered
                        // cases.
                        case 1:
                            // 有些时候data的长度和显示的控件长度有出入
                            dataNotFull = ((lastVisPos - 1) == beforeLastPos);
                            break;
                    }
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
            scrollListener = null;
        }
    }

    private boolean isHeaderAndMoreSuppport() {
        return needHeader() && needLoadMoreSupport();
    }

    /**
     * Returns the last completely visible adapter position for the recorded manager type, or 0 if
     * no case matched; staggered grids report one position per span, reduced to the largest.
     */
    private int getLastVisiblePosition() {
        int lastVisPos = 0;
        switch (layoutManagerType) {
            case 0:
                lastVisPos = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                break;
            case 1:
                lastVisPos = gridLayoutManager.findLastCompletelyVisibleItemPosition();
                break;
            case 2:
                int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                staggeredGridLayoutManager.findLastCompletelyVisibleItemPositions(lastPositions);
                lastVisPos = getMaxPosition(lastPositions);
                break;
        }
        return lastVisPos;
    }

    /**
     * Example: per-span positions {4, 6, 5} give 6.
     */
    private int getMaxPosition(int[] lastPosition) {
        int maxSize = Integer.MIN_VALUE;
        for (int pos : lastPosition) {
            maxSize = Math.max(maxSize, pos);
        }
        return maxSize;
    }

    protected List<T> data;

    /**
     * The header and footer each add one row only when data is non-empty, so an empty list shows
     * nothing; 3 items with both enabled give 5 rows.
     */
    @Override
    public int getItemCount() {
        int count = data.size();
        if ((needLoadMoreSupport() && !needHeader()) || (!needLoadMoreSupport() && needHeader())) {
            if (count == 0) {
                return 0;
            }
            count++;
        } else if (needLoadMoreSupport() && needHeader()) {
            if (count == 0) {
                return 0;
            }
            count += 2;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 3 items and both header and footer: position 0 is the header, 1 to 3 are
        // data, and 4 is the footer; with only a footer, position 3 is the footer.
        if (position == 0) {
            if (needHeader()) {
                return HEADER_TYPE;
            } else {
                return getCustomViewType(position);
            }
        } else if (position == data.size()) {
            if (needLoadMoreSupport() && !needHeader()) {
                return MORE_TYPE;
            } else {
                return getCustomViewType(position);
            }
        } else if (position > data.size()) {
            return MORE_TYPE;
        } else {
            return getCustomViewType(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // 根据viewType来改变layout
        RecyclerView.ViewHolder viewHolder;
        View view = null;
        if (viewType == MORE_TYPE) {
            dataNotFull = (getLastVisiblePosition() == (data.size() - 1));
            view = LayoutInflater.from(mContext).inflate(getLoadMoreView(), viewGroup, false);
            viewHolder = getMoreHolder(viewGroup, view);
        } else if (viewType == HEADER_TYPE) {
            view = LayoutInflater.from(mContext).inflate(getHeaderView(), viewGroup, false);
            viewHolder = getHeaderHolder(mContext, viewGroup, view);
        } else {
            view = LayoutInflater.from(mContext).inflate(getCustomView(viewType), viewGroup, false);
            // Custom holders receive a null parent group.
            viewHolder = getCustomHolder(mContext, null, viewType, view);
        }
        return viewHolder;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding the footer is what starts paging, and the bound footer becomes the holder that
        // the state setters update.
        if (holder instanceof BaseLoadMoreViewHolder) {
            moreHolder = (BaseLoadMoreViewHolder) holder;
            int lastPos = getLastVisiblePosition();
            // If the last data row is already the last completely visible row, the footer is
            // hidden and no load starts.
            if (isHeaderAndMoreSuppport()) {
                dataNotFull = (lastPos == data.size());
            } else {
                dataNotFull = (lastPos == (data.size() - 1));
            }
            if (dataNotFull) {
                // 如果数据不够填满一屏
                moreHolder.getItemView().setVisibility(View.GONE);
                return;
            }
            moreHolder.getItemView().setVisibility(View.VISIBLE);
            moreHolder.onStartLoaddingMore();
            moreHolder.onLoadingMore();
            // FAILED and DATA_DRAIN are applied again so a rebound footer shows the stored outcome
            // instead of the loading view; LOADING keeps the footer loading without a second
            // request.
            if (state == FAILED || state == DATA_DRAIN) {
                if (state == FAILED) {
                    setLoadFailed();
                } else {
                    setDataDrain();
                }
            } else if (state != LOADING) {
                // 仅当不是LOADING下允许触发加载更多
                state = LOADING;
                if (loadMoreListener != null) {
                        loadMoreListener.loadMore();
                }
            }
        } else if (holder instanceof BaseHeaderViewHolder) {
            BaseHeaderViewHolder baseHolder = (BaseHeaderViewHolder) holder;
            baseHolder.setContent(mContext);
        } else if (holder instanceof BaseViewHolder) {
            int adapterPosition = holder.getAdapterPosition();
            int pos = adapterPosition;
            // Both conditions reduce to needHeader(): a header shifts every data row down by one,
            // so adapter position 1 maps to data index 0.
            if ((needLoadMoreSupport() && needHeader()) || (!needLoadMoreSupport() && needHeader())) {
                pos -= 1;
            }
            BaseViewHolder baseHolder = (BaseViewHolder) holder;
            T item = data.get(pos);
            listenViewClick(baseHolder);
            baseHolder.setData(item, pos);
            // Records the last data row so the scroll listener can check its visibility once it is
            // on screen.
            if (isHeaderAndMoreSuppport()) {
                if (adapterPosition == data.size()) {
                    currentPosition = adapterPosition;
                }
            } else {
                if (adapterPosition == data.size() - 1) {
                    currentPosition = adapterPosition;
                }
            }
        }
    }

    /**
     * Returning to DEFAULT lets the next footer bind call loadMore again.
     */
    public void setLoadSuccess() {
        // 加载成功
        state = DEFAULT;
        if (moreHolder != null) {
            moreHolder.onLoadSuccess();
        }
    }

    /**
     * Unlike setLoadSuccess, this does not update the footer view.
     */
    public void setStateDefault() {
        state = DEFAULT;
    }

    public void setOnLoadingMore() {
        // 加载中
        state = LOADING;
        if (moreHolder != null) {
            moreHolder.onLoadingMore();
        }
    }

    public int getCurrentState() {
        return state;
    }

    public void setLoadFailed() {
        // 加载失败
        state = FAILED;
        if (moreHolder != null) {
            moreHolder.onLoadFailed();
        }
    }

    public void setDataDrain() {
        // 没有更多数据
        state = DATA_DRAIN;
        if (moreHolder != null) {
            moreHolder.onDataDrain();
        }
    }

    /**
     * Listeners are attached on each bind, and only if one is registered at that moment;
     * registering one later affects only rows bound afterwards.
     */
    private void listenViewClick(final BaseViewHolder viewHolder) {
        if (itemClickListener != null) {
            viewHolder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it stays correct after inserts or
                    // removals; the data index is passed as both the position and the id.
                    int adapterPos = viewHolder.getAdapterPosition();
                    if(needHeader()){
                        adapterPos--;
                    }
                    itemClickListener.onItemClick(v, adapterPos, adapterPos);
                }
            });
        }

        if (itemLongClickListener != null) {
            viewHolder.getItemView().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int adapterPos = viewHolder.getAdapterPosition();
                    if(needHeader()){
                        adapterPos--;
                    }
                    itemLongClickListener.onItemLongClick(v, adapterPos, adapterPos);
                    // Long clicks are always reported as consumed.
                    return true;
                }
            });
        }
    }

    /**
     * Ids equal adapter positions, not data indices.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The default 0 is no layout; subclasses that return true from needHeader must override this
     * and getHeaderHolder, which returns null.
     */
    @LayoutRes
    public int getHeaderView() {
        return 0;
    }

    @LayoutRes
    public abstract int getCustomView(int viewType);

    @LayoutRes
    public abstract int getLoadMoreView();

    public boolean needHeader() {
        return false;
    }

    /**
     * The footer is on unless a subclass turns it off.
     */
    public boolean needLoadMoreSupport() {
        return true;
    }

    public int getCustomViewType(int position) {
        return 0;
    }

    /**
     * Holders returned here must extend BaseViewHolder for onBindViewHolder to bind data to them.
     */
    public abstract RecyclerView.ViewHolder getCustomHolder(Context context, ViewGroup viewGroup, int viewType, View itemView);

    public abstract BaseLoadMoreViewHolder getMoreHolder(ViewGroup viewGroup, View view);

    public BaseHeaderViewHolder getHeaderHolder(Context context, ViewGroup viewGroup, View view) {
        return null;
    }

    /**
     * Called from onBindViewHolder when the footer moves the state into LOADING.
     */
    protected OnLoadMoreListener loadMoreListener;
    protected OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.itemLongClickListener = onItemLongClickListener;
    }
}
