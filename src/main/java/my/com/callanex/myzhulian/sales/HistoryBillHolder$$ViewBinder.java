/*
 * Copies each of HistoryBillHolder's nine @Bind TextView fields out of the row view by id, and
 * clears them again on unbind. bind looks up every id with findRequiredView, which throws naming
 * the quoted field if the row layout lacks it, and then castView converts the view to TextView.
 * The lookups use the row view passed as source, so each holder gets its own row's views. unbind
 * nulls all nine fields so the holder keeps no references to them.
 */
package my.com.callanex.myzhulian.sales;

import android.view.View;

import butterknife.ButterKnife;

import my.com.callanex.myzhulian.R;

public class HistoryBillHolder$$ViewBinder<T extends my.com.callanex.myzhulian.sales.HistoryBillHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_day, "field 'txtDay'");
    target.txtDay = finder.castView(view, R.id.txt_day, "field 'txtDay'");
    view = finder.findRequiredView(source, R.id.txt_mth, "field 'txtMth'");
    target.txtMth = finder.castView(view, R.id.txt_mth, "field 'txtMth'");
    view = finder.findRequiredView(source, R.id.inv_num, "field 'invNum'");
    target.invNum = finder.castView(view, R.id.inv_num, "field 'invNum'");
    view = finder.findRequiredView(source, R.id.val_qty, "field 'valQty'");
    target.valQty = finder.castView(view, R.id.val_qty, "field 'valQty'");
    view = finder.findRequiredView(source, R.id.val_dp, "field 'valDp'");
    target.valDp = finder.castView(view, R.id.val_dp, "field 'valDp'");
    view = finder.findRequiredView(source, R.id.txt_bv, "field 'txtBv'");
    target.txtBv = finder.castView(view, R.id.txt_bv, "field 'txtBv'");
    view = finder.findRequiredView(source, R.id.val_bv, "field 'valBv'");
    target.valBv = finder.castView(view, R.id.val_bv, "field 'valBv'");
    view = finder.findRequiredView(source, R.id.agent_name, "field 'agentName'");
    target.agentName = finder.castView(view, R.id.agent_name, "field 'agentName'");
    view = finder.findRequiredView(source, R.id.bill_no, "field 'billNo'");
    target.billNo = finder.castView(view, R.id.bill_no, "field 'billNo'");
  }

  /**
   * Every field set in bind is cleared here, in the same order.
   */
  @Override public void unbind(T target) {
    target.txtDay = null;
    target.txtMth = null;
    target.invNum = null;
    target.valQty = null;
    target.valDp = null;
    target.txtBv = null;
    target.valBv = null;
    target.agentName = null;
    target.billNo = null;
  }
}
