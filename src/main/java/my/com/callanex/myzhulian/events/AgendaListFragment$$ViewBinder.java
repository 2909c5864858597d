/*
 * Binds the agenda list fragment's six view fields to views looked up by id in a source, and
 * clears them again. The bind method fetches each id as a required view, casting only where the
 * field is narrower than View. The unbind method nulls the same six fields so the fragment stops
 * holding views that are gone.
 */
package my.com.callanex.myzhulian.events;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norrolor.widget.EndlessListView;

import my.com.callanex.myzhulian.R;

public class AgendaListFragment$$ViewBinder<T extends AgendaListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The list uses the platform id android.R.id.list, not an id from the app's own R class; the
    // quoted field name only labels the error if the view is absent.
    target.mListView = (EndlessListView) finder.castView((View) finder.findRequiredView(source, android.R.id.list, "field 'mListView'"), android.R.id.list, "field 'mListView'");
    target.mEmpty = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.empty, "field 'mEmpty'"), R.id.empty, "field 'mEmpty'");
    // The list and progress containers stay plain View fields, so no cast is needed for them.
    target.mListContainer = (View) finder.findRequiredView(source, R.id.list_container, "field 'mListContainer'");
    target.progressbar = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'"), R.id.progressbar, "field 'progressbar'");
    target.mProgressContainer = (View) finder.findRequiredView(source, R.id.progress_container, "field 'mProgressContainer'");
    target.mPullToRefreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.ptr_layout, "field 'mPullToRefreshLayout'"), R.id.ptr_layout, "field 'mPullToRefreshLayout'");
  }

  /**
   * Nulls exactly the fields that bind set; a field added to bind must also be cleared here.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.mEmpty = null;
    target.mListContainer = null;
    target.progressbar = null;
    target.mProgressContainer = null;
    target.mPullToRefreshLayout = null;
  }
}
