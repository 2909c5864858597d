/*
 * Holds the header row's profit label, which the adapter sets according to the stored country.
 */
package my.com.callanex.myzhulian.sales;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import my.com.callanex.myzhulian.R;

public class BonusDetailHeader extends RecyclerView.ViewHolder {
    @Bind(R.id.text_profit)
    TextView mTxtProfit;

    /**
     * Package-visible so the adapter can read it for the country preference lookup.
     */
    Context context;
    public BonusDetailHeader(View itemView, Context context) {
        super(itemView);
        this.context = context;
        ButterKnife.bind(this, itemView);
    }
}
