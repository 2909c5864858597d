/*
 * Shows an empty-state view while a RecyclerView has no adapter or zero items, and hides it
 * otherwise. Every insert, remove or full-change event recomputes this from the adapter's current
 * count.
 */
package com.norrolor.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class EmptyViewObserver extends RecyclerView.AdapterDataObserver {

    private View emptyView;
    private RecyclerView recyclerView;

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        updateEmptyView();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        updateEmptyView();
    }

    @Override
    public void onChanged() {
        updateEmptyView();
    }

    private void updateEmptyView() {
        // Without an empty view, every event is ignored.
        if (emptyView != null) {
            emptyView.setVisibility(recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() > 0
                    ? View.GONE
                    : View.VISIBLE);
        }
    }
}
