/*
 * Fills a SalesHolder's date text, download button and root grid from a view hierarchy by id and
 * clears them again. bind throws when any id is missing from source. unbind nulls all three
 * fields.
 */
package my.com.callanex.myzhulian.sales;

import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import my.com.callanex.myzhulian.R;

public class SalesHolder$$ViewBinder<T extends SalesHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_date, "field 'txtDate'");
    target.txtDate = (TextView) finder.castView(view, R.id.txt_date, "field 'txtDate'");
    view = finder.findRequiredView(source, R.id.dl_btn, "field 'dlBtn'");
    target.dlBtn = (TextView) finder.castView(view, R.id.dl_btn, "field 'dlBtn'");
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = (GridLayout) finder.castView(view, R.id.root_view, "field 'rootView'");
  }

  /**
   * Clears exactly the three fields that bind set.
   */
  @Override public void unbind(T target) {
    target.txtDate = null;
    target.dlBtn = null;
    target.rootView = null;
  }
}
