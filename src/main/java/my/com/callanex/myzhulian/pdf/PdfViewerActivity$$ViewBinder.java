/*
 * Looks up the PDF screen's toolbar, PDF view and progress bar by id in the source and stores each
 * in the matching field of the target, cast to that field's type. unbind sets the same three
 * fields back to null.
 */
package my.com.callanex.myzhulian.pdf;

import android.view.View;

import butterknife.ButterKnife;

import my.com.callanex.myzhulian.R;

public class PdfViewerActivity$$ViewBinder<T extends my.com.callanex.myzhulian.pdf.PdfViewerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout without one of these ids makes binding fail with the
    // quoted field name in the message.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.pdfview, "field 'pdfview'");
    target.pdfview = finder.castView(view, R.id.pdfview, "field 'pdfview'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress, "field 'progressBar'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.pdfview = null;
    target.progressBar = null;
  }
}
