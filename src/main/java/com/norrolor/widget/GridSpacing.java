/*
 * Gives each cell of the grid its share of an 8dp gap, based on the cell's column, so the gaps
 * between columns and at both outer edges all come out equal.
 */
package com.norrolor.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps between the cells of a grid with the given number of columns.
 */
public class GridSpacing extends RecyclerView.ItemDecoration {
    private final int spanCount;

    public GridSpacing(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spacing = (int) (8 * view.getResources().getDisplayMetrics().density);
        int column = parent.getChildAdapterPosition(view) % spanCount;
        // With 3 columns and a 24px gap, column 0 gets 24 left and 8 right, column 1 gets 16 and
        // 16, and column 2 gets 8 and 24, so each gap adds up to 24.
        outRect.left = spacing - column * spacing / spanCount;
        outRect.right = (column + 1) * spacing / spanCount;
        outRect.top = spacing / 2;
        outRect.bottom = spacing / 2;
    }
}
