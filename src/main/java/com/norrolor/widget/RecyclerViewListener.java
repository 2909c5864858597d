package com.norrolor.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for more rows when a RecyclerView is scrolled to its last row, while more are allowed and
 * no earlier request is still loading. Callers build it before their layout manager exists, so the
 * manager is taken from the RecyclerView when it scrolls.
 */
public class RecyclerViewListener extends RecyclerView.OnScrollListener {

    public interface OnLoadListener {
        void onLoadMore();
    }

    public boolean isLoading;
    public boolean hasMorePage = true;
    private final OnLoadListener listener;

    public RecyclerViewListener(LinearLayoutManager layoutManager, OnLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int total = manager.getItemCount();
        if (hasMorePage && !isLoading && total > 0 && manager.findLastVisibleItemPosition() >= total - 1) {
            isLoading = true;
            listener.onLoadMore();
        }
    }
}
