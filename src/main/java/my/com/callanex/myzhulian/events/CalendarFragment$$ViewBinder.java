/*
 * Copies the six views of the calendar fragment's layout into its bound fields, then clears them
 * again. bind looks up each id with findRequiredView, which throws with the quoted field
 * description if the id is absent. castView then narrows the view to the field's type. unbind
 * nulls the same six fields so the fragment keeps no views after its view is gone.
 */
package my.com.callanex.myzhulian.events;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norrolor.widget.EndlessListView;

import my.com.callanex.myzhulian.R;

public class CalendarFragment$$ViewBinder<T extends CalendarFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.list, "field 'mListView'");
    target.mListView = finder.castView(view, android.R.id.list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.empty, "field 'mEmpty'");
    target.mEmpty = finder.castView(view, R.id.empty, "field 'mEmpty'");
    view = finder.findRequiredView(source, R.id.list_container, "field 'mListContainer'");
    // The two container fields are declared as plain View, so they are assigned directly with no
    // cast.
    target.mListContainer = view;
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
    target.progressbar = finder.castView(view, R.id.progressbar, "field 'progressbar'");
    view = finder.findRequiredView(source, R.id.progress_container, "field 'mProgressContainer'");
    target.mProgressContainer = view;
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progress_bar, "field 'mProgressBar'");
  }

  /**
   * Must clear the same set of fields that bind fills; any field added to bind should also be
   * nulled here.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.mEmpty = null;
    target.mListContainer = null;
    target.progressbar = null;
    target.mProgressContainer = null;
    target.mProgressBar = null;
  }
}
