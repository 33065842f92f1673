// Stand-in for XRecyclerView (com.jcodecraeer:xrecyclerview): pull-to-refresh / load-more RecyclerView.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class XRecyclerView extends RecyclerView {
    private static final int TYPE_REFRESH = 300000, TYPE_FOOT = 300001, TYPE_HEADER = 200000;
    private final List<View> headers = new ArrayList<>();
    private final TextView refreshHeader, loadingFoot;
    private View footView;
    private boolean pullRefreshEnabled = true, loadingMoreEnabled = true, refreshing, loadingData;
    private LoadingListener listener;
    private Wrap wrap;
    private float downY;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHeader = message("正在刷新...");
        loadingFoot = message("正在加载...");
    }

    /** A refresh / load-more row: hidden, it takes no height (the RecyclerView measures its rows whatever their visibility). */
    private TextView message(String text) {
        TextView tv = new TextView(getContext()) {
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                if (getVisibility() == GONE) setMeasuredDimension(0, 0);
                else super.onMeasure(widthSpec, heightSpec);
            }
        };
        tv.setText(text);
        tv.setGravity(android.view.Gravity.CENTER);
        tv.setPadding(0, 20, 0, 20);
        tv.setVisibility(GONE);
        return tv;
    }

    public void setLoadingListener(LoadingListener listener) {
        this.listener = listener;
    }

    /**
     * Ignored here, whereas the library switches the refresh indicator's animation style.
     */
    public void setRefreshProgressStyle(int style) {
    }

    /**
     * Ignored here, whereas the library switches the load-more indicator's animation style.
     */
    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) loadMoreComplete();
        if (wrap != null) wrap.notifyDataSetChanged();
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void addHeaderView(View view) {
        headers.add(view);
        if (wrap != null) wrap.notifyDataSetChanged();
    }

    public void setFootView(View view) {
        footView = view;
        if (wrap != null) wrap.notifyDataSetChanged();
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshing && pullRefreshEnabled && listener != null) {
            this.refreshing = true;
            refreshHeader.setVisibility(VISIBLE);
            listener.onRefresh();
        } else if (!refreshing) {
            refreshComplete();
        }
    }

    public void refreshComplete() {
        refreshing = false;
        refreshHeader.setVisibility(GONE);
    }

    public void loadMoreComplete() {
        loadingData = false;
        loadingFoot.setVisibility(GONE);
    }

    /** Starts loading more, as when the footer scrolls into view. */
    public void loadMore() {
        if (!loadingMoreEnabled || loadingData || refreshing || listener == null) return;
        loadingData = true;
        loadingFoot.setVisibility(VISIBLE);
        listener.onLoadMore();
    }

    /** Loads more once the last row before the footer shows (the idle footer has no height, so it never shows itself). */
    private void checkLoadMore() {
        LayoutManager lm = getLayoutManager();
        if (wrap != null && lm instanceof LinearLayoutManager
                && ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= wrap.getItemCount() - 2) loadMore();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) checkLoadMore();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy > 0) checkLoadMore();
    }

    /**
     * A downward swipe of more than 50 dp that ends at the top starts a refresh only on release,
     * whereas the library's header follows the finger and refreshes once it is pulled past its
     * height.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && !refreshing && atTop()
                && ev.getY() - downY > 50 * getResources().getDisplayMetrics().density) {
            setRefreshing(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    /** At the top: no row, or the refresh header first and not scrolled off (RecyclerView's scroll offset, behind canScrollVertically, skips the idle header of no height and is off by a row). */
    private boolean atTop() {
        return getChildCount() == 0 || getChildAt(0) == refreshHeader && refreshHeader.getTop() >= getPaddingTop();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (wrap != null) wrap.inner.unregisterAdapterDataObserver(wrap.observer);
        wrap = adapter == null ? null : new Wrap(adapter);
        super.setAdapter(wrap);
    }

    /** Rows: the refresh header (always at 0), the header views, the adapter's items, then the footer. */
    private class Wrap extends Adapter<ViewHolder> {
        final Adapter inner;
        final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                notifyDataSetChanged();
            }
        };

        Wrap(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(observer);
        }

        boolean hasFoot() {
            return loadingMoreEnabled || footView != null;
        }

        @Override
        public int getItemCount() {
            return 1 + headers.size() + inner.getItemCount() + (hasFoot() ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) return TYPE_REFRESH;
            if (position <= headers.size()) return TYPE_HEADER + position - 1;
            int p = position - 1 - headers.size();
            return p < inner.getItemCount() ? inner.getItemViewType(p) : TYPE_FOOT;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v;
            if (viewType == TYPE_REFRESH) v = refreshHeader;
            else if (viewType == TYPE_FOOT) v = footView != null ? footView : loadingFoot;
            else if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headers.size()) v = headers.get(viewType - TYPE_HEADER);
            else return inner.onCreateViewHolder(parent, viewType);
            if (v.getLayoutParams() == null) v.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            return new ViewHolder(v) {
            };
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            int p = position - 1 - headers.size();
            if (position > headers.size() && p < inner.getItemCount()) inner.onBindViewHolder(holder, p);
        }
    }

    public interface LoadingListener {
        /**
         * Empty by default here, whereas the library's listener declares both methods abstract.
         */
        default void onRefresh() {
        }

        void onLoadMore();
    }
}
