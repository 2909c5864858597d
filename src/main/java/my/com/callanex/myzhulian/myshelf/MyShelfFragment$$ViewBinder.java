/*
 * Connects MyShelfFragment's six view fields to views in its layout and disconnects them again.
 * bind looks up each view by resource id inside source through the finder, and casts the toolbar,
 * recycler view, empty layout and progress bar to their types. unbind sets every field back to
 * null. The fragment binds in onCreateView and unbinds in onDestroyView, so the fields hold views
 * only between those two calls.
 */
package my.com.callanex.myzhulian.myshelf;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import my.com.callanex.myzhulian.R;

public class MyShelfFragment$$ViewBinder<T extends MyShelfFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws, naming the field in its message, when the layout lacks the id.
    target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"),
        R.id.toolbar, "field 'toolbar'");
    target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerview,
        "field 'mRecyclerView'"), R.id.recyclerview, "field 'mRecyclerView'");
    target.listContainer = (View) finder.findRequiredView(source, R.id.listContainer, "field 'listContainer'");
    target.empty = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.empty, "field 'empty'"),
        R.id.empty, "field 'empty'");
    target.progressbar = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.progressbar,
        "field 'progressbar'"), R.id.progressbar, "field 'progressbar'");
    target.mProgressContainer = (View) finder.findRequiredView(source, R.id.progress_container,
        "field 'mProgressContainer'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.mRecyclerView = null;
    target.listContainer = null;
    target.empty = null;
    target.progressbar = null;
    target.mProgressContainer = null;
  }
}
