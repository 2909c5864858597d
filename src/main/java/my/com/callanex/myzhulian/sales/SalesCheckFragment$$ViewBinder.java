/*
 * Finds the ten views of the sales check screen by id, covering the toolbar, profile header, tabs,
 * pager, progress bar and previous button. It casts each view to its field's type and assigns it
 * to the fragment. `unbind` nulls all ten fields. A single missing id makes `bind` throw, naming
 * the quoted field.
 */
package my.com.callanex.myzhulian.sales;

import android.view.View;

import butterknife.ButterKnife;

import my.com.callanex.myzhulian.R;

public class SalesCheckFragment$$ViewBinder<T extends SalesCheckFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The assignments follow the lookup order, so each `castView` uses the view just found. A view
   * of the wrong class fails at the cast, with the field name in the message.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.profile_image, "field 'profileImage'");
    target.profileImage = finder.castView(view, R.id.profile_image, "field 'profileImage'");
    view = finder.findRequiredView(source, R.id.tv_drn, "field 'tvDrn'");
    target.tvDrn = finder.castView(view, R.id.tv_drn, "field 'tvDrn'");
    view = finder.findRequiredView(source, R.id.tv_rcm, "field 'tvRcm'");
    target.tvRcm = finder.castView(view, R.id.tv_rcm, "field 'tvRcm'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_since, "field 'tvSince'");
    target.tvSince = finder.castView(view, R.id.tv_since, "field 'tvSince'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.btn_previous, "field 'btnPrevious'");
    target.btnPrevious = finder.castView(view, R.id.btn_previous, "field 'btnPrevious'");
  }

  /**
   * After this the fragment's view fields are null, so any code that still touches them, such as
   * the page listener, would fail.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.profileImage = null;
    target.tvDrn = null;
    target.tvRcm = null;
    target.tvName = null;
    target.tvSince = null;
    target.tabs = null;
    target.viewpager = null;
    target.progressBar = null;
    target.btnPrevious = null;
  }
}
