/*
 * Finds the DP, BV and total views of a sales history totals row by id and assigns them to the
 * holder. `unbind` resets all three references to null.
 */
package my.com.callanex.myzhulian.sales;

import android.view.View;

import butterknife.ButterKnife;

import my.com.callanex.myzhulian.R;

public class HistoryItemTotal$$ViewBinder<T extends my.com.callanex.myzhulian.sales.HistoryItemTotal> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if the id is missing, and the quoted field name appears in the error
    // message.
    view = finder.findRequiredView(source, R.id.val_dp, "field 'valDp'");
    target.valDp = finder.castView(view, R.id.val_dp, "field 'valDp'");
    view = finder.findRequiredView(source, R.id.val_bv, "field 'valBv'");
    target.valBv = finder.castView(view, R.id.val_bv, "field 'valBv'");
    view = finder.findRequiredView(source, R.id.txt_total, "field 'txtTotal'");
    target.txtTotal = finder.castView(view, R.id.txt_total, "field 'txtTotal'");
  }

  @Override public void unbind(T target) {
    target.valDp = null;
    target.valBv = null;
    target.txtTotal = null;
  }
}
