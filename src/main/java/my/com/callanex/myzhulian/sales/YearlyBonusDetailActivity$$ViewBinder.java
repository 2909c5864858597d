/*
 * Connects the bonus detail screen's four fields to its inflated layout and clears them again in
 * unbind. Every lookup is required and throws if its id is missing.
 */
package my.com.callanex.myzhulian.sales;

import android.view.View;

import butterknife.ButterKnife;

import my.com.callanex.myzhulian.R;

public class YearlyBonusDetailActivity$$ViewBinder<T extends my.com.callanex.myzhulian.sales.YearlyBonusDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.web_view, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.pdfview, "field 'pdfView'");
    target.pdfView = finder.castView(view, R.id.pdfview, "field 'pdfView'");
    view = finder.findRequiredView(source, R.id.progress_container, "field 'progressContainer'");
    // The field is declared as a plain View, so the found view is stored without the cast the
    // other fields go through.
    target.progressContainer = view;
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.mWebView = null;
    target.pdfView = null;
    target.progressContainer = null;
  }
}
