/*
 * Holds the views and data of one bill row. The constructor binds the @Bind TextViews from the row
 * view and keeps the context and click listener that HistoryAdapter reads when it binds the row.
 */
package my.com.callanex.myzhulian.sales;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import my.com.callanex.myzhulian.R;
import my.com.callanex.myzhulian.model.History;

/**
 * Holder of a bill row in the history list.
 */
public class HistoryBillHolder extends RecyclerView.ViewHolder {

  /**
   * Set by HistoryAdapter on every bind, so a click always reports the row currently shown.
   */
  History bill;

  Context context;

  OnClickListener listener;

  @Bind(R.id.txt_day) TextView txtDay;

  @Bind(R.id.txt_mth) TextView txtMth;

  @Bind(R.id.inv_num) TextView invNum;

  @Bind(R.id.val_qty) TextView valQty;

  @Bind(R.id.val_dp) TextView valDp;

  @Bind(R.id.txt_bv) TextView txtBv;

  @Bind(R.id.val_bv) TextView valBv;

  @Bind(R.id.agent_name) TextView agentName;

  @Bind(R.id.bill_no) TextView billNo;

  public HistoryBillHolder(View itemView, Context context, OnClickListener listener) {
    super(itemView);
    ButterKnife.bind(this, itemView);
    this.context= context;
    this.listener = listener;
  }

  /**
   * Called with the bound History when the bill number is clicked, which the adapter wires up only
   * for Malaysia.
   */
  public interface OnClickListener {
    void onBillClick(History history);
  }
}
