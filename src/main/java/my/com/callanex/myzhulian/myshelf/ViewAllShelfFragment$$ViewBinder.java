/*
 * Wires seven views of a ViewAllShelfFragment for ButterKnife. bind looks up each id in the
 * inflated source through the finder and stores the view in the target's field. The string passed
 * alongside each id only names the field for ButterKnife's error message when the view is missing.
 * unbind nulls the same fields, so they match the view's lifetime.
 */
package my.com.callanex.myzhulian.myshelf;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import my.com.callanex.myzhulian.R;

public class ViewAllShelfFragment$$ViewBinder<T extends my.com.callanex.myzhulian.myshelf.ViewAllShelfFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails inside ButterKnife if the layout lacks that id, so all seven ids
   * must exist in whatever layout the fragment inflates.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    // The field is declared as a plain View, so no cast is needed here.
    target.mProgressContainer = view;
    view = finder.findRequiredView(source, R.id.ptr_layout, "field 'mPtrLayout'");
    target.mPtrLayout = finder.castView(view, R.id.ptr_layout, "field 'mPtrLayout'");
  }

  /**
   * Called from ButterKnife.unbind in the fragment's onDestroyView, which drops its references to
   * the destroyed views.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mEmpty = null;
    target.toolbar = null;
    target.tToolbar = null;
    target.progressbar = null;
    target.mProgressContainer = null;
    target.mPtrLayout = null;
  }
}
