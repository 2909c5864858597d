/*
 * Binds the web activity's toolbar and WebView fields by id, requiring both views and casting each
 * to its field type. The unbind method nulls the same two fields.
 */
package my.com.callanex.myzhulian.events;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import my.com.callanex.myzhulian.R;

public class AgendaWebActivity$$ViewBinder<T extends AgendaWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.mWebView = (WebView) finder.castView((View) finder.findRequiredView(source, R.id.web_view, "field 'mWebView'"), R.id.web_view, "field 'mWebView'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.mWebView = null;
  }
}
