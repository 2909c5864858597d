/*
 * Connects FilterActivity's view fields to its layout. bind looks up each required view by id in
 * the given source, casts it where the field has a narrower type and stores it in the matching
 * field. unbind sets the same five fields back to null. The message passed with each lookup names
 * the field that the id belongs to.
 */
package my.com.callanex.myzhulian.events;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norrolor.widget.EndlessListView;

import my.com.callanex.myzhulian.R;

public class FilterActivity$$ViewBinder<T extends FilterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, android.R.id.list, "field 'mListView'");
    target.mListView = finder.castView(view, android.R.id.list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.empty, "field 'mEmpty'");
    target.mEmpty = finder.castView(view, R.id.empty, "field 'mEmpty'");
    // The two containers are plain View fields, so no cast is needed.
    view = finder.findRequiredView(source, R.id.list_container, "field 'mListContainer'");
    target.mListContainer = view;
    view = finder.findRequiredView(source, R.id.progress_container, "field 'mProgressContainer'");
    target.mProgressContainer = view;
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.mListView = null;
    target.mEmpty = null;
    target.mListContainer = null;
    target.mProgressContainer = null;
  }
}
