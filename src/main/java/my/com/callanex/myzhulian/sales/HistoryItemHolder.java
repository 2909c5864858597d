/*
 * Holds the views of one sales history row for a `RecyclerView`. The constructor binds five
 * `TextView` fields from the item view through ButterKnife and keeps the caller's context.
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

public class HistoryItemHolder extends RecyclerView.ViewHolder {

    Context context;
    History history;

    @Bind(R.id.product_code)
    TextView productCode;
    @Bind(R.id.val_qty)
    TextView valQty;
    @Bind(R.id.val_dp)
    TextView valDp;
    @Bind(R.id.txt_bv)
    TextView txtBv;
    @Bind(R.id.val_bv)
    TextView valBv;

    public HistoryItemHolder(View itemView, Context context) {
        super(itemView);
        // Binding must happen after `super`, since it fills the `@Bind` fields from the item view
        // passed in. A layout missing any of these ids makes this call throw.
        ButterKnife.bind(this, itemView);
        this.context = context;
    }
}
