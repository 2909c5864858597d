/*
 * Binds HomeFragment's five view fields to views looked up by id in the given source and clears
 * them again in unbind. findRequiredView fails when an id is missing, castView converts the view
 * to the field's type, and the progress container is stored as a plain View.
 */
package my.com.callanex.myzhulian.home;

import android.view.View;

import butterknife.ButterKnife;

import my.com.callanex.myzhulian.R;

public class HomeFragment$$ViewBinder<T extends my.com.callanex.myzhulian.home.HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.progress_container, "field 'mProgressContainer'");
    target.mProgressContainer = view;
    view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmpty'");
    target.mEmpty = finder.castView(view, R.id.empty_view, "field 'mEmpty'");
  }

  /**
   * Reached through ButterKnife.unbind in onDestroyView; nulling every field stops the fragment
   * from holding the destroyed view hierarchy.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.viewPager = null;
    target.indicator = null;
    target.mProgressContainer = null;
    target.mEmpty = null;
  }
}
