/*
 * Connects a ResourcesFragment's toolbar and four tab layouts to the views with matching ids
 * inside the inflated layout, and disconnects them again. bind looks up each view as required, so
 * a layout missing any of these ids fails at bind time instead of leaving a null field. It then
 * casts each view to the field's type.
 */
package my.com.callanex.myzhulian.resources;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import my.com.callanex.myzhulian.R;

public class ResourcesFragment$$ViewBinder<T extends ResourcesFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.catalogue_layout, "field 'catalogueLayout'");
    target.catalogueLayout = finder.castView(view, R.id.catalogue_layout, "field 'catalogueLayout'");
    view = finder.findRequiredView(source, R.id.magazine_layout, "field 'magazineLayout'");
    target.magazineLayout = finder.castView(view, R.id.magazine_layout, "field 'magazineLayout'");
    view = finder.findRequiredView(source, R.id.form_layout, "field 'formLayout'");
    target.formLayout = finder.castView(view, R.id.form_layout, "field 'formLayout'");
    view = finder.findRequiredView(source, R.id.other_layout, "field 'otherLayout'");
    target.otherLayout = finder.castView(view, R.id.other_layout, "field 'otherLayout'");
  }

  /**
   * Clearing the fields lets the destroyed view hierarchy be released while the fragment instance
   * lives on.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.catalogueLayout = null;
    target.magazineLayout = null;
    target.formLayout = null;
    target.otherLayout = null;
  }
}
