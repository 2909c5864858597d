/*
 * Fills the seven view fields of a SalesHistoryFragment from a view hierarchy and clears them
 * again. bind finds each view by id in source and casts it to the type of its field. unbind sets
 * the same fields back to null so the fragment keeps no view references once its view is gone.
 */
package my.com.callanex.myzhulian.sales;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import my.com.callanex.myzhulian.R;

public class SalesHistoryFragment$$ViewBinder<T extends SalesHistoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from source, and the quoted text names the
    // field in that error, so a layout change fails here rather than later as a null field.
    view = finder.findRequiredView(source, R.id.item_selection, "field 'itemSelection'");
    target.itemSelection = (TextView) finder.castView(view, R.id.item_selection, "field 'itemSelection'");
    view = finder.findRequiredView(source, R.id.month_picker_btn, "field 'monthPickerBtn'");
    target.monthPickerBtn = (Button) finder.castView(view, R.id.month_picker_btn, "field 'monthPickerBtn'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerview, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.ptr_layout, "field 'ptrLayout'");
    target.ptrLayout = (SwipeRefreshLayout) finder.castView(view, R.id.ptr_layout, "field 'ptrLayout'");
    view = finder.findRequiredView(source, R.id.listContainer, "field 'listContainer'");
    target.listContainer = (FrameLayout) finder.castView(view, R.id.listContainer, "field 'listContainer'");
    view = finder.findRequiredView(source, R.id.empty, "field 'mEmpty'");
    target.mEmpty = (RelativeLayout) finder.castView(view, R.id.empty, "field 'mEmpty'");
    view = finder.findRequiredView(source, R.id.progress_container, "field 'mProgressContainer'");
    // The field is declared as a plain View, so the found view is stored without a cast.
    target.mProgressContainer = view;
  }

  @Override public void unbind(T target) {
    // This runs through ButterKnife.unbind in the fragment's onDestroyView, and it clears every
    // field that bind set.
    target.itemSelection = null;
    target.monthPickerBtn = null;
    target.recyclerView = null;
    target.ptrLayout = null;
    target.listContainer = null;
    target.mEmpty = null;
    target.mProgressContainer = null;
  }
}
