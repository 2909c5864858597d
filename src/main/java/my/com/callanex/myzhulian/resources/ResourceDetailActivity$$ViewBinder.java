/*
 * Binds the detail screen's toolbar, web view, PDF view and progress container from the given
 * source into ResourceDetailActivity's fields, failing through findRequiredView when an ID is
 * absent. unbind nulls the same four fields.
 */
package my.com.callanex.myzhulian.resources;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.github.barteksc.pdfviewer.PDFView;

import my.com.callanex.myzhulian.R;

public class ResourceDetailActivity$$ViewBinder<T extends ResourceDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.web_view, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.pdfview, "field 'pdfView'");
    target.pdfView = finder.castView(view, R.id.pdfview, "field 'pdfView'");
    view = finder.findRequiredView(source, R.id.progress_container, "field 'progressContainer'");
    // A plain View field, so no cast is needed.
    target.progressContainer = view;
  }

  /**
   * Afterwards the fields are null, so code that uses them must not run after unbinding.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.mWebView = null;
    target.pdfView = null;
    target.progressContainer = null;
  }
}
