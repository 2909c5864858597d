/*
 * Finds the web view by id and assigns it to the webView field, failing if the id is absent.
 * unbind sets the field back to null.
 */
package my.com.callanex.myzhulian.profile;

import android.view.View;

import butterknife.ButterKnife;

import my.com.callanex.myzhulian.R;

public class WebViewActivity$$ViewBinder<T extends my.com.callanex.myzhulian.profile.WebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = finder.castView(view, R.id.web_view, "field 'webView'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
  }
}
