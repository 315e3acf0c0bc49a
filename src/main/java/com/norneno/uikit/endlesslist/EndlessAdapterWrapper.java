package com.norneno.uikit.endlesslist;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.norneno.uikit.recyclerlist.RecyclerListAdapter;

import java.util.List;

/**
 * Shows the items of a RecyclerListAdapter followed by one loading row. When that row is bound
 * (the list is scrolled to its end) the listener is asked for the page after the last item; a page
 * shorter than visibleThreshold is the last one. A failed page turns the row into an error with
 * retry.
 */
public class EndlessAdapterWrapper<T, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_LOADING = Integer.MIN_VALUE;

    private final RecyclerListAdapter<T, VH> adapter;
    private final RecyclerView recyclerView;
    private final LoadingStatusHolder loadingHolder;
    private final int visibleThreshold = 20;

    private OnLoadMoreListener<T> onLoadMoreListener;
    private boolean autoLoadingEnabled = true;
    private boolean lastItemLoaded;
    private boolean loading;
    private String loadingError;

    public EndlessAdapterWrapper(RecyclerListAdapter<T, VH> adapter, RecyclerView recyclerView,
                                 LoadingStatusHolder loadingHolder) {
        this.adapter = adapter;
        this.recyclerView = recyclerView;
        this.loadingHolder = loadingHolder;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener<T> onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /** The page size that callers ask for. */
    public int getVisibleThreshold() {
        return visibleThreshold;
    }

    public boolean getAutoLoadingEnabled() {
        return autoLoadingEnabled;
    }

    public void setAutoLoadingEnabled(boolean autoLoadingEnabled) {
        this.autoLoadingEnabled = autoLoadingEnabled;
        notifyDataSetChanged();
    }

    public void setLastItemLoaded(boolean lastItemLoaded) {
        this.lastItemLoaded = lastItemLoaded;
        loading = false;
        notifyDataSetChanged();
    }

    public void setLoadingError(String loadingError) {
        this.loadingError = loadingError;
        loading = false;
        notifyDataSetChanged();
    }

    /** Replaces the items with the first page and starts paging again. */
    public void addFirstItems(List<T> items) {
        adapter.clear();
        adapter.addAll(items);
        autoLoadingEnabled = true;
        loading = false;
        loadingError = null;
        lastItemLoaded = items.size() < visibleThreshold;
        notifyDataSetChanged();
    }

    public void addOldItems(List<T> items) {
        adapter.addAll(items);
        loading = false;
        lastItemLoaded = items.size() < visibleThreshold;
        notifyDataSetChanged();
    }

    public void clearAll() {
        adapter.clear();
        loading = false;
        loadingError = null;
        lastItemLoaded = false;
        notifyDataSetChanged();
    }

    private boolean isLoadingRowShown() {
        return autoLoadingEnabled && !lastItemLoaded;
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount() + (isLoadingRowShown() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position == adapter.getItemCount() ? TYPE_LOADING : adapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_LOADING ? loadingHolder : adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != loadingHolder) {
            adapter.onBindViewHolder(holder, position);
        } else if (loadingError != null) {
            loadingHolder.getLoadingView().showError(loadingError, v -> {
                loadingError = null;
                notifyDataSetChanged();
            });
        } else {
            loadingHolder.getLoadingView().showLoading();
            if (!loading) {
                loading = true;
                // An empty list has no item to page from: the listener gets null.
                final T lastItem = adapter.getItemCount() == 0 ? null : adapter.getItem(adapter.getItemCount() - 1);
                // Posted: the listener may change this adapter, which is not allowed during a layout.
                recyclerView.post(() -> onLoadMoreListener.onLoadMore(lastItem));
            }
        }
    }

    public interface OnLoadMoreListener<T> {
        void onLoadMore(T item);
    }
}
