/*
 * Sets a BannerHolder's bannerImg to the view with id banner_img found under the given source, and
 * sets it back to null on unbind. findRequiredView fails when the id is absent, naming the field
 * in its message.
 */
package my.com.callanex.myzhulian.home;

import android.view.View;

import butterknife.ButterKnife;

import my.com.callanex.myzhulian.R;

public class BannerHolder$$ViewBinder<T extends my.com.callanex.myzhulian.home.BannerHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.banner_img, "field 'bannerImg'");
    target.bannerImg = finder.castView(view, R.id.banner_img, "field 'bannerImg'");
  }

  @Override
  public void unbind(T target) {
    target.bannerImg = null;
  }
}
