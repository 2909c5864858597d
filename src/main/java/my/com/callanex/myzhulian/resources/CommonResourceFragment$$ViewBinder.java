/*
 * Binds the views of CommonResourceFragment's layout into its fields and clears them again. bind
 * looks up each view by ID in the given source, casts it to the field's type and stores it, and
 * unbind sets every field back to null. The fragment calls bind from onCreateView and unbind from
 * onDestroyView, so the fields can be used only between those two points.
 */
package my.com.callanex.myzhulian.resources;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import my.com.callanex.myzhulian.R;

public class CommonResourceFragment$$ViewBinder<T extends CommonResourceFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, quoting the field description, when the layout lacks the ID, so
    // every one of these IDs must exist in the layout.
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.empty, "field 'mEmpty'");
    target.mEmpty = finder.castView(view, R.id.empty, "field 'mEmpty'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.t_toolbar, "field 'tToolbar'");
    target.tToolbar = finder.castView(view, R.id.t_toolbar, "field 'tToolbar'");
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
    target.progressbar = finder.castView(view, R.id.progressbar, "field 'progressbar'");
    view = finder.findRequiredView(source, R.id.progress_container, "field 'mProgressContainer'");
    // Stored without castView because the field is declared as a plain View.
    target.mProgressContainer = view;
    view = finder.findRequiredView(source, R.id.ptr_layout, "field 'ptrLayout'");
    target.ptrLayout = finder.castView(view, R.id.ptr_layout, "field 'ptrLayout'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mEmpty = null;
    target.toolbar = null;
    target.tToolbar = null;
    target.progressbar = null;
    target.mProgressContainer = null;
    target.ptrLayout = null;
  }
}
