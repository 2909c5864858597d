/*
 * Connects a bonus row holder's year text and its clickable container to the row layout, and
 * clears both in unbind. Each lookup throws if its id is missing or the view has the wrong type.
 */
package my.com.callanex.myzhulian.sales;

import android.view.View;

import butterknife.ButterKnife;

import my.com.callanex.myzhulian.R;

public class YearlyStatementHolder$$ViewBinder<T extends my.com.callanex.myzhulian.sales.YearlyStatementHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_year, "field 'txtYear'");
    target.txtYear = finder.castView(view, R.id.txt_year, "field 'txtYear'");
    view = finder.findRequiredView(source, R.id.rl, "field 'rl'");
    target.rl = finder.castView(view, R.id.rl, "field 'rl'");
  }

  @Override
  public void unbind(T target) {
    target.txtYear = null;
    target.rl = null;
  }
}
