/*
 * Holds the three `TextView` fields of the totals row in a sales history list. They are filled by
 * ButterKnife from the item view when the holder is built.
 */
package my.com.callanex.myzhulian.sales;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import my.com.callanex.myzhulian.R;

public class HistoryItemTotal extends RecyclerView.ViewHolder {

    Context context;

    @Bind(R.id.val_dp)
    TextView valDp;
    @Bind(R.id.val_bv)
    TextView valBv;
    @Bind(R.id.txt_total)
    TextView txtTotal;

    public HistoryItemTotal(View itemView, Context context) {
        super(itemView);
        this.context = context;
        // This fills `valDp`, `valBv` and `txtTotal`, so callers can read them as soon as the
        // constructor returns.
        ButterKnife.bind(this,itemView);
    }
}
