/*
 * Looks up the five views of a sales history row by resource id, casts each to its field's type
 * and stores it on the holder. `unbind` sets the same five fields back to null.
 */
package my.com.callanex.myzhulian.sales;

import android.view.View;

import butterknife.ButterKnife;

import my.com.callanex.myzhulian.R;

public class HistoryItemHolder$$ViewBinder<T extends my.com.callanex.myzhulian.sales.HistoryItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the id is absent from the source layout, `findRequiredView` throws, naming the quoted
    // field. `castView` then casts to the declared `TextView` type.
    view = finder.findRequiredView(source, R.id.product_code, "field 'productCode'");
    target.productCode = finder.castView(view, R.id.product_code, "field 'productCode'");
    view = finder.findRequiredView(source, R.id.val_qty, "field 'valQty'");
    target.valQty = finder.castView(view, R.id.val_qty, "field 'valQty'");
    view = finder.findRequiredView(source, R.id.val_dp, "field 'valDp'");
    target.valDp = finder.castView(view, R.id.val_dp, "field 'valDp'");
    view = finder.findRequiredView(source, R.id.txt_bv, "field 'txtBv'");
    target.txtBv = finder.castView(view, R.id.txt_bv, "field 'txtBv'");
    view = finder.findRequiredView(source, R.id.val_bv, "field 'valBv'");
    target.valBv = finder.castView(view, R.id.val_bv, "field 'valBv'");
  }

  /**
   * Clearing the fields stops the holder from keeping the row's views reachable after unbinding.
   */
  @Override public void unbind(T target) {
    target.productCode = null;
    target.valQty = null;
    target.valDp = null;
    target.txtBv = null;
    target.valBv = null;
  }
}
